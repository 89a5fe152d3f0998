package welvelio.component.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A row of buttons, one a label. A click fires a property change named by the button's label,
 * with this panel as its source.
 */
public class IEButtonsPanel extends JPanel {

	private JButton first = null;

	public IEButtonsPanel(String[] labels) {
		for (int i = 0; i < labels.length; i++) {
			final JButton button = new JButton(labels[i]);
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					firePropertyChange(button.getText(), false, true);
				}
			});
			add(button);
			if (first == null)
				first = button;
		}
	}

	public void setFocusOnFirstButton() {
		first.requestFocusInWindow();
	}
}
