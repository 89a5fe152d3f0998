/*
 * Shows a modal information box with the program's name and purpose; the null parent centres it on
 * the screen.
 */
package welvelio.component.panel;

import javax.swing.JOptionPane;

/**
 * The Help > About message.
 */
public class IEAboutPanel {

	public static void showAboutMessage() {
		JOptionPane.showMessageDialog(null,
				"IRS-III Browser/Editor\n"
				+ "Browses and edits the ontologies, goals, web services and mediators\n"
				+ "of a knowledge server, publishes web services and achieves goals.",
				"About", JOptionPane.INFORMATION_MESSAGE);
	}
}
