/*
 * Builds a three-row form for publishing a service by URL. The service name and ontology from the
 * constructor are shown read-only. The third row takes the service URL, which setWSurl can prefill
 * and getWSurl reads back as currently typed. No check is made on the URL text.
 */
package welvelio.component.dialog;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 *
 * This class builds the GUI for entering the info required to publish an IRS service
 */

class PublishPanel extends JPanel {
    private JTextField textPSMName;
    private JTextField textPSMOntology;
    private JTextField textWSURL;

    /**
     * All three rows live in one North panel using its NORTH, CENTER and SOUTH regions, so the
     * outer CENTER and SOUTH regions stay empty.
     */
    PublishPanel(String psmName, String psmOntology) {
        setLayout(new BorderLayout());
        JPanel North = new JPanel();
        North.setLayout(new BorderLayout());
        JPanel container_psmname = new JPanel();
        container_psmname.setBackground(new Color(0x99ccff));
        JLabel label_psmName = new JLabel("Web Service Name:   ");
        container_psmname.add(label_psmName);
        textPSMName = new JTextField(30);
        // The field is locked after being filled, and the class has no setter for it. As a result,
        // getPSMName and getPSMOntology always return the constructor arguments.
        textPSMName.setText(psmName);
        textPSMName.setEditable(false);
        container_psmname.add(textPSMName);
        North.add(container_psmname, BorderLayout.NORTH);

        JPanel container_psmOntology = new JPanel();
        container_psmOntology.setBackground(new Color(0x99ccff));
        JLabel label_psmOntology = new JLabel("Web Service Ontology:   ");
        container_psmOntology.add(label_psmOntology);
        textPSMOntology = new JTextField(30);
        textPSMOntology.setText(psmOntology);
        textPSMOntology.setEditable(false);
        container_psmOntology.add(textPSMOntology);
        North.add(container_psmOntology, BorderLayout.CENTER);

        JPanel container_webService = new JPanel();
        container_webService.setBackground(new Color(0x99ccff));
        JLabel label_webService = new JLabel("Web Service URL : ");
        container_webService.add(label_webService);
        textWSURL = new JTextField(30);
        container_webService.add(textWSURL);
        North.add(container_webService, BorderLayout.SOUTH);


        add(North, BorderLayout.NORTH);
    }

    String getPSMName() {
        return textPSMName.getText();
    }

    String getPSMOntology() {
        return textPSMOntology.getText();
    }

    String getWSurl() {
        return textWSURL.getText();
    }

    void setWSurl(String s) {
        textWSURL.setText(s);
    }


}
