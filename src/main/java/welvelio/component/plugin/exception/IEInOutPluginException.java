package welvelio.component.plugin.exception;

/**
 * Failure of a plugin call, wrapping its cause.
 */
public class IEInOutPluginException extends Exception {

	public IEInOutPluginException(Throwable cause) {
		super(cause);
	}
}
