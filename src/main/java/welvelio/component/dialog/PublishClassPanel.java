/*
 * Builds a form for publishing a Java class method as a service. The top group shows the service
 * name and ontology passed to the constructor as read-only fields. The bottom group takes a class
 * name, a method name and a publisher URL. The getters read each field's current text when called,
 * so they return whatever the user has typed at that moment, and setJavaPublisherURL can replace
 * the prefilled publisher address at any time. No input is checked here, and a blank field comes
 * back as an empty string.
 */
package welvelio.component.dialog;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 *
 * This class builds the GUI for entering the info required to publish an IRS Java service
 */

class PublishClassPanel extends JPanel {
    private JTextField textPSMName;
    private JTextField textPSMOntology;
    private JTextField textJavaPublisherURL;
    private JTextField textClassName;
    private JTextField textMethodName;

    /**
     * Both arguments are shown as given and locked against editing, so getPSMName and
     * getPSMOntology return the constructor values unchanged.
     */
    PublishClassPanel(String psmName, String psmOntology) {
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

        // North stacks its two rows in its own NORTH and CENTER regions and is then placed in the
        // outer NORTH region.
        add(North, BorderLayout.NORTH);
        JPanel Center = new JPanel();
        Center.setLayout(new BorderLayout());
        JPanel container_subjectOntology = new JPanel();
        container_subjectOntology.setBackground(new Color(0x99ccff));
        JLabel label_subjectOntology = new JLabel("Class Name: ");
        container_subjectOntology.add(label_subjectOntology);
        // Whatever the container's name, this row holds the class name that getClassName returns.
        textClassName = new JTextField(32);
        container_subjectOntology.add(textClassName);
        Center.add(container_subjectOntology, BorderLayout.NORTH);
        JPanel container_methodName = new JPanel();
        container_methodName.setBackground(new Color(0x99ccff));
        JLabel label_methodName = new JLabel("Method Name: ");
        container_methodName.add(label_methodName);
        textMethodName = new JTextField(31);
        container_methodName.add(textMethodName);
        Center.add(container_methodName, BorderLayout.CENTER);
        JPanel container_publisherURL = new JPanel();
        container_publisherURL.setBackground(new Color(0x99ccff));
        JLabel label_publisher = new JLabel("Java Publisher URL: ");
        container_publisherURL.add(label_publisher);
        textJavaPublisherURL = new JTextField(28);

        // This default publisher address can be overwritten in place. Besides the two
        // constructor-filled fields, it is the only field that starts with text.
        textJavaPublisherURL.setText("http://irs-host.example:8080/IRSPublisher/JavaClassRegister");
        container_publisherURL.add(textJavaPublisherURL);
        Center.add(container_publisherURL, BorderLayout.SOUTH);
        // Center goes into the outer SOUTH region, so the outer CENTER stays empty and the two
        // groups sit at the top and bottom of the panel.
        add(Center, BorderLayout.SOUTH);
    }

    String getPSMName() {
        return textPSMName.getText();
    }

    String getClassName() {
        return textClassName.getText();
    }

    String getMethodName() {
        return textMethodName.getText();
    }

    String getPSMOntology() {
        return textPSMOntology.getText();
    }

    String getJavaPublisherURL() {
        return textJavaPublisherURL.getText();
    }

    void setJavaPublisherURL(String s) {
        textJavaPublisherURL.setText(s);
    }


}
