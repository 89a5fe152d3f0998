package kmi.irsIII;

/**
 * Stand-in for the knowledge server's client library (see README): a request the server refused,
 * with its message.
 */
public class IRSIIIException extends Exception {

	public IRSIIIException(String message) {
		super(message);
	}
}
