package welvelio.component.panel;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A label above a text area; a right click on the area offers cut, copy and paste.
 */
public class IELabelledTextArea extends JPanel {

	private final JTextArea text;

	public IELabelledTextArea(String label, int rows) {
		super(new BorderLayout());
		setOpaque(false);
		text = new JTextArea(rows, 40);
		add(new JLabel(label), BorderLayout.NORTH);
		add(new JScrollPane(text), BorderLayout.CENTER);
		IELabelledTextField.addPopup(text);
	}

	public String getText() {
		return text.getText();
	}

	public void setText(String s) {
		text.setText(s);
	}
}
