/*
 * Shows a failure in a modal error box; for a wrapper such as IEInOutPluginException, the box
 * shows its cause's class and message.
 */
package welvelio.component.panel;

import javax.swing.JOptionPane;

/**
 * Reports a failure to the user.
 */
public class IEErrorPanel {

	public static void showErrorMessage(Exception e) {
		Throwable cause = e.getCause() != null ? e.getCause() : e;
		JOptionPane.showMessageDialog(null, cause.toString(), "Error",
				JOptionPane.ERROR_MESSAGE);
	}
}
