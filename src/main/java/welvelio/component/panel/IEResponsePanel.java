/*
 * Shows the answer in a modal box as a read-only, line-wrapped text area of 8 rows and 40 columns
 * inside a scroll pane, so long replies scroll.
 */
package welvelio.component.panel;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the answer of an achieved goal.
 */
public class IEResponsePanel {

	public static void showMessage(String response) {
		JTextArea text = new JTextArea(response, 8, 40);
		text.setLineWrap(true);
		text.setEditable(false);
		JOptionPane.showMessageDialog(null, new JScrollPane(text), "Response",
				JOptionPane.INFORMATION_MESSAGE);
	}
}
