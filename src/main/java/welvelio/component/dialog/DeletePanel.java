/*
 * Builds a two-row form of read-only fields: the ontology name is fixed when the panel is built,
 * while the item name is filled later through setNodeName, and both are read back by the getters.
 */
package welvelio.component.dialog;

import welvelio.component.panel.IELabelledTextField;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JPanel;

/**
 * Shows the name and ontology of the item to delete, both read-only.
 */
class DeletePanel extends JPanel {
	private IELabelledTextField textName;
	private IELabelledTextField textOntology;

	DeletePanel(String ontology) {
		// Two rows in one column with 4 pixels between them: name above ontology.
		setLayout(new GridLayout(2, 1, 0, 4));
		setBackground(new Color(153, 204, 255));
		textName = new IELabelledTextField("Name", 30);
		textName.disableText();
		add(textName);
		textOntology = new IELabelledTextField("Ontology", 30);
		textOntology.setText(ontology);
		textOntology.disableText();
		add(textOntology);
	}

	void setNodeName(String name) {
		textName.setText(name);
	}

	String getNodeName() {
		return textName.getText();
	}

	String getOntologyName() {
		return textOntology.getText();
	}
}
