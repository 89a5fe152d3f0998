package welvelio.component.panel;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import welvelio.component.menu.IECCPPopup;

/**
 * A label beside a text field; a right click on the field offers cut, copy and paste.
 */
public class IELabelledTextField extends JPanel {

	private final JTextField text;

	public IELabelledTextField(String label, int columns) {
		super(new BorderLayout(4, 0));
		setOpaque(false);
		text = new JTextField(columns);
		add(new JLabel(label), BorderLayout.WEST);
		add(text, BorderLayout.CENTER);
		addPopup(text);
	}

	/**
	 * Hangs an IECCPPopup on the text component, shown at its popup trigger.
	 */
	static void addPopup(JTextComponent component) {
		component.setComponentPopupMenu(new IECCPPopup(component));
	}

	public String getText() {
		return text.getText();
	}

	public void setText(String s) {
		text.setText(s);
	}

	public void enableText() {
		text.setEditable(true);
	}

	public void disableText() {
		text.setEditable(false);
	}

	public JTextField getTextComponent() {
		return text;
	}
}
