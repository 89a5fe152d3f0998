package welvelio.component.panel;

import javax.swing.JPanel;

/**
 * Panel of a class's slots; the dialogs only declare it.
 */
public class IESlotsPanel extends JPanel {
}
