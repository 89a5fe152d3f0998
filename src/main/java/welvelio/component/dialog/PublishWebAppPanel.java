/*
 * Builds a form for publishing a service reached by an HTTP GET request. The constructor's service
 * name and ontology are shown read-only, and the user enters the request URL and a variables
 * string. Getters return each field's current text, and setWebAppURL can prefill the URL row. The
 * variables text is passed back as one raw string, and nothing here splits or checks it.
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

class PublishWebAppPanel extends JPanel {
    private JTextField textPSMName;
    private JTextField textPSMOntology;
    private JTextField textWebAppURL;
    private JTextField textQueryVars;

    /**
     * Both arguments are locked into their rows, so getPSMName and getPSMOntology return them as
     * passed.
     */
    PublishWebAppPanel(String psmName, String psmOntology) {
        setLayout(new BorderLayout());
        JPanel North = new JPanel();
        North.setLayout(new BorderLayout());
        JPanel container_psmname = new JPanel();
        container_psmname.setBackground(new Color(0x99ccff));
        JLabel label_psmName = new JLabel("Web Service Name: ");
        container_psmname.add(label_psmName);
        textPSMName = new JTextField(32);
        textPSMName.setText(psmName);
        textPSMName.setEditable(false);
        container_psmname.add(textPSMName);
        North.add(container_psmname, BorderLayout.NORTH);

        JPanel container_psmOntology = new JPanel();
        container_psmOntology.setBackground(new Color(0x99ccff));
        JLabel label_psmOntology = new JLabel("Web Service Ontology: ");
        container_psmOntology.add(label_psmOntology);
        textPSMOntology = new JTextField(31);
        textPSMOntology.setText(psmOntology);
        textPSMOntology.setEditable(false);
        container_psmOntology.add(textPSMOntology);
        North.add(container_psmOntology, BorderLayout.CENTER);

        JPanel container_webAppURL = new JPanel();
        container_webAppURL.setBackground(new Color(0x99ccff));
        JLabel label_webAppURL = new JLabel("HTTP Get Request URL: ");
        container_webAppURL.add(label_webAppURL);
        textWebAppURL = new JTextField(27);
        container_webAppURL.add(textWebAppURL);
        // The request URL row takes North's SOUTH slot, completing the three-row top group.
        North.add(container_webAppURL, BorderLayout.SOUTH);


        add(North, BorderLayout.NORTH);
        JPanel Center = new JPanel();
        Center.setLayout(new BorderLayout());
        JPanel container_queryVars = new JPanel();
        container_queryVars.setBackground(new Color(0x99ccff));
        JLabel label_queryVars = new JLabel("Variables: ");
        container_queryVars.add(label_queryVars);
        textQueryVars = new JTextField(33);
        container_queryVars.add(textQueryVars);
        Center.add(container_queryVars, BorderLayout.NORTH);
        // Center fills only its NORTH slot and is placed in the outer SOUTH region. The variables
        // row therefore sits at the bottom of the panel, and the outer CENTER stays empty.
        add(Center, BorderLayout.SOUTH);
    }

    String getPSMName() {
        return textPSMName.getText();
    }

    String getQueryVars() {
        return textQueryVars.getText();
    }

    String getPSMOntology() {
        return textPSMOntology.getText();
    }

    String getWebAppURL() {
        return textWebAppURL.getText();
    }

    void setWebAppURL(String s) {
        textWebAppURL.setText(s);
    }


}
