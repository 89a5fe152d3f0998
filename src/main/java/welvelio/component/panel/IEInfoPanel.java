package welvelio.component.panel;

import java.awt.BorderLayout;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import welvelio.component.plugin.IEInOutPlugin;

/**
 * The Details pane: the server's HTML description of the node last selected.
 */
public class IEInfoPanel extends JPanel {

	private IEInOutPlugin plugin = null;

	private String ontologyName = null;

	private final JEditorPane info = new JEditorPane("text/html", "");

	public IEInfoPanel() {
		super(new BorderLayout());
		info.setEditable(false);
		add(new JScrollPane(info), BorderLayout.CENTER);
	}

	public void setInput(IEInOutPlugin plugin) {
		this.plugin = plugin;
	}

	/**
	 * Shows the info of a node of the given ontology.
	 */
	public void updateInfoPanel(Object ontology, Object html) {
		ontologyName = (String) ontology;
		info.setText(html == null ? "" : (String) html);
		info.setCaretPosition(0);
	}

	public String getOntologyName() {
		return ontologyName;
	}
}
