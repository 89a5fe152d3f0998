package welvelio.component.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A graphical component for controlling the Ontology Properties
 * Contains five fields
 * --Ontology Name
 * --Ontology Type: 4 types: domain, goal, application, web-service
 * --Ontology Parents
 * --Allowed Editors
 * --Author
 */
class OntPropertiesPanel extends JPanel {
    private JTextField textOntologyName;
    private JComboBox comboOntologyType;
    private JTextField textParents;
    private JTextField textEditors; //allowed editors
    private JTextField textAuthor; //ontology author

    /**
     * Construct an Ontology Properties Panel
     * Layout of the Panel
     *    |---------------------------|
     *    | Ontology Type: [   ].     |
     *    |           |_______|       |
     *    | Ontology Name: [         ]|
     *    |---------------------------|
     *    | Parent(s): [            ] |
     *    |                           |
     *    | Allowed Editors: [        ]|
     *    |                           |
     *    | Author: [              ]  |
     *    |---------------------------|
     *
     */
    OntPropertiesPanel() {
        // North holds the type and name rows, and Center holds parents, editors and author. Each
        // row takes its own BorderLayout region, so each gets its own line.
        setLayout(new BorderLayout());
        JPanel North = new JPanel();
        North.setLayout(new BorderLayout());

        //The Ontology Type field
        JPanel container_ontologyType = new JPanel();
        container_ontologyType.setBackground(new Color(0x99ccff));
        JLabel labelOntologyType = new JLabel("Ontology Type : ");
        container_ontologyType.add(labelOntologyType);
        comboOntologyType = getOntologyTypes();
        container_ontologyType.add(comboOntologyType);
        North.add(container_ontologyType, BorderLayout.NORTH);

        //The Ontology Name field
        JPanel container_ontologyName = new JPanel();
        container_ontologyName.setBackground(new Color(0x99ccff));
        JLabel label_psmName = new JLabel("Ontology Name:");
        container_ontologyName.add(label_psmName);
        // A column count only sets preferred width. The counts differ per row along with label
        // length, so renaming a label changes that row's width.
        textOntologyName = new JTextField(27);
        container_ontologyName.add(textOntologyName);
        North.add(container_ontologyName, BorderLayout.SOUTH);
        add(North, BorderLayout.NORTH);

        //The Parents field
        JPanel Center = new JPanel();
        Center.setLayout(new BorderLayout());
        JPanel container_parents = new JPanel();
        container_parents.setBackground(new Color(0x99ccff));
        JLabel labelParents = new JLabel("Parent(s):");
        container_parents.add(labelParents);
        textParents = new JTextField(30);
        container_parents.add(textParents);
        Center.add(container_parents, BorderLayout.NORTH);

        //The Allowed Editors field
        JPanel container_editor = new JPanel();
        container_editor.setBackground(new Color(0x99ccff));
        JLabel labelEditors = new JLabel("Allowed Editors:");
        container_editor.add(labelEditors);
        textEditors = new JTextField(27);
        container_editor.add(textEditors);
        Center.add(container_editor, BorderLayout.CENTER);

        //The Author field
        JPanel container_author = new JPanel();
        container_author.setBackground(new Color(0x99ccff));
        JLabel labelAuthor = new JLabel("Author:");
        container_author.add(labelAuthor);
        textAuthor = new JTextField(32);
        container_author.add(textAuthor);
        Center.add(container_author, BorderLayout.SOUTH);

        add(Center, BorderLayout.CENTER);
    }


    /**
     * List order decides the default, since a new JComboBox selects its first item; a fresh panel
     * therefore reports "goal". The box is not editable, so only these four strings can be chosen.
     */
    private static JComboBox getOntologyTypes() {
        Vector types = new Vector();
        types.add("goal");
        types.add("web-service");
        types.add("application");
        types.add("domain");
        return new JComboBox(types);
    }

    /**
     * Get the ontology name submitted
     * @return ontology name
     */
    String getOntologyName() {
        return textOntologyName.getText();
    }

    /**
     * Get the ontology type submitted
     * @return ontology type
     */
    String getOntologyType() {
        // The cast holds because every list item is a String. This returns null only after
        // setOntologyType(null) has cleared the selection.
        return (String) comboOntologyType.getSelectedItem();
    }

    /**
     * Get the ontology parents submitted
     * @return ontology parents
     */
    String getOntologyParents() {
        return textParents.getText();
    }

    /**
     * Get the ontology's allowed editors submitted
     * @return ontologyd's allowed editors
     */
    String getOntAllowedEditors() {
        return textEditors.getText();
    }

    /**
     * Get the ontology's author submitted
     * @return ontology's author
     */
    String getOntologyAuthor() {
        return textAuthor.getText();
    }

    /**
     * Set the Ontology name
     * @param s
     */
    void setOntologyName(String s) {
        textOntologyName.setText(s);
    }

    /**
     * Set the Ontology type
     * @param s
     */
    void setOntologyType(String s) {
        // A non-editable JComboBox ignores a value that is not in its list and keeps the previous
        // type. Matching uses equals, so case must match exactly.
        comboOntologyType.setSelectedItem(s);
    }

    /**
     * Set the ontology parents
     * @param s
     */
    void setOntologyParents(String s) {
        textParents.setText(s);
    }

    /**
     * Set the allowed editos
     * @param s
     */
    void setOntAllowedEditors(String s) {
        textEditors.setText(s);
    }

    /**
     * Set the ontology author
     * @param s
     */
    void setOntologyAuthor(String s) {
        textAuthor.setText(s);
    }
}
