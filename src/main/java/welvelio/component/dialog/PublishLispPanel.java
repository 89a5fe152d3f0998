/*
 * Builds a form for publishing a Lisp function as a service. The service name and ontology arrive
 * through the constructor and are shown read-only. The user supplies a function name and may
 * change the prefilled Lisp publisher URL. Getters read the fields' current text on each call, and
 * setFunctionName lets a caller prefill the one editable name field. Nothing is validated, and
 * empty fields return empty strings.
 */
package welvelio.component.dialog;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 *
 * This class builds the GUI for entering the info required to publish an IRS lisp service
 */

class PublishLispPanel extends JPanel {
    private JTextField textPSMName;
    private JTextField textPSMOntology;
    private JTextField textLispPublisherURL;
    private JTextField textFunctionName;


    /**
     * The two arguments become the fixed text of the top two rows, and getPSMName and
     * getPSMOntology return them as passed.
     */
    PublishLispPanel(String psmName, String psmOntology) {
        setLayout(new BorderLayout());
        JPanel North = new JPanel();
        North.setLayout(new BorderLayout());
        JPanel container_psmname = new JPanel();
        container_psmname.setBackground(new Color(0x99ccff));
        JLabel label_psmName = new JLabel("Web Service Name: ");
        container_psmname.add(label_psmName);
        textPSMName = new JTextField(33);
        textPSMName.setText(psmName);
        textPSMName.setEditable(false);
        container_psmname.add(textPSMName);
        North.add(container_psmname, BorderLayout.NORTH);

        JPanel container_psmOntology = new JPanel();
        container_psmOntology.setBackground(new Color(0x99ccff));
        JLabel label_psmOntology = new JLabel("Web Service Ontology: ");
        container_psmOntology.add(label_psmOntology);
        textPSMOntology = new JTextField(32);
        textPSMOntology.setText(psmOntology);
        textPSMOntology.setEditable(false);
        container_psmOntology.add(textPSMOntology);
        North.add(container_psmOntology, BorderLayout.CENTER);

        add(North, BorderLayout.NORTH);
        JPanel Center = new JPanel();
        Center.setLayout(new BorderLayout());
        JPanel container_functionName = new JPanel();
        container_functionName.setBackground(new Color(0x99ccff));
        // The trailing spaces in this label widen it, which together with the 30-column field sets
        // this row's preferred width.
        JLabel label_functionName = new JLabel("Function Name:   ");
        container_functionName.add(label_functionName);
        textFunctionName = new JTextField(30);
        container_functionName.add(textFunctionName);
        Center.add(container_functionName, BorderLayout.NORTH);
        JPanel container_publisherURL = new JPanel();
        container_publisherURL.setBackground(new Color(0x99ccff));
        JLabel label_publisher = new JLabel("Lisp Publisher URL : ");
        container_publisherURL.add(label_publisher);
        textLispPublisherURL = new JTextField(28);
        // This default publisher address is editable by the user. The class has no setter for it,
        // so after construction only typing changes it.
        textLispPublisherURL.setText("http://irs-host.example:3001/soap");
        container_publisherURL.add(textLispPublisherURL);
        Center.add(container_publisherURL, BorderLayout.SOUTH);
        // Center holds its rows in its NORTH and SOUTH regions and sits in the outer SOUTH region,
        // leaving the outer CENTER empty.
        add(Center, BorderLayout.SOUTH);
    }


    String getPSMName() {
        return textPSMName.getText();
    }

    String getFunctionName() {
        return textFunctionName.getText();
    }

    String getPSMOntology() {
        return textPSMOntology.getText();
    }

    String getLispPublisherURL() {
        return textLispPublisherURL.getText();
    }

    void setFunctionName(String s) {
        textFunctionName.setText(s);
    }

}
