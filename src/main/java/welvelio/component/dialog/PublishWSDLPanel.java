/*
 * Builds the form for publishing a service described by a WSDL document, arranged as three stacked
 * groups of rows. The top group shows the constructor's service name and ontology read-only and
 * takes the WSDL filename. The middle group takes the operation name, port type and port type
 * namespace. The bottom group holds the provider type and the publisher URL, both prefilled but
 * editable. Each getter returns its field's current text on demand, and only the publisher URL has
 * a setter; no field is checked, and blank ones come back as empty strings.
 */
package welvelio.component.dialog;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 *
 * This class builds the GUI for entering the info required to publish an IRS Web service published using WSDL
 */

class PublishWSDLPanel extends JPanel {
    private JTextField textPSMName;
    private JTextField textPSMOntology;
    private JTextField textWSDLFilename;
    private JTextField textOperationName;
    private JTextField textPortType;
    private JTextField textPortTypeNS;
    private JTextField textProviderType;
    private JTextField textWSDLPublisherURL;


    /**
     * The two arguments fill the first two rows and are locked, so getPSMName and getPSMOntology
     * return them unchanged.
     */
    PublishWSDLPanel(String psmName, String psmOntology) {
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

        // The WSDL filename row takes the SOUTH slot of North, below the two read-only rows, and
        // getWSDL_Filename reads it.
        JPanel container_webServiceFilename = new JPanel();
        container_webServiceFilename.setBackground(new Color(0x99ccff));
        JLabel label_webService = new JLabel("WSDL filename: ");
        container_webServiceFilename.add(label_webService);
        textWSDLFilename = new JTextField(30);
        container_webServiceFilename.add(textWSDLFilename);
        North.add(container_webServiceFilename, BorderLayout.SOUTH);

        add(North, BorderLayout.NORTH);
        JPanel Center = new JPanel();
        Center.setLayout(new BorderLayout());
        JPanel container_operationName = new JPanel();
        container_operationName.setBackground(new Color(0x99ccff));
        JLabel label_operationName = new JLabel("Operation Name: ");
        container_operationName.add(label_operationName);
        textOperationName = new JTextField(30);
        container_operationName.add(textOperationName);
        Center.add(container_operationName, BorderLayout.NORTH);
        JPanel container_portType = new JPanel();
        container_portType.setBackground(new Color(0x99ccff));
        JLabel label_portType = new JLabel("Port Type: ");
        container_portType.add(label_portType);
        textPortType = new JTextField(33);
        container_portType.add(textPortType);
        Center.add(container_portType, BorderLayout.CENTER);
        JPanel container_portTypeNS = new JPanel();
        container_portTypeNS.setBackground(new Color(0x99ccff));
        JLabel label_portTypeNS = new JLabel("Port Type Name Space: ");
        container_portTypeNS.add(label_portTypeNS);
        textPortTypeNS = new JTextField(26);
        container_portTypeNS.add(textPortTypeNS);
        Center.add(container_portTypeNS, BorderLayout.SOUTH);
        // This layout uses all three outer regions: North, Center and South each hold a group of
        // rows.
        add(Center, BorderLayout.CENTER);
        JPanel South = new JPanel();
        South.setLayout(new BorderLayout());
        JPanel container_providerType = new JPanel();
        container_providerType.setBackground(new Color(0x99ccff));
        JLabel label_providerType = new JLabel("Web Service Provider Type: ");
        container_providerType.add(label_providerType);
        // This field is 24 columns wide against 33 for the port type row. Label length plus column
        // count sets each row's preferred width.
        textProviderType = new JTextField(24);
        // getWebServiceProviderType returns this prefilled value unless the user edits it. There
        // is no setter, so only typing changes it.
        textProviderType.setText("APACHE_SOAP");
        container_providerType.add(textProviderType);
        South.add(container_providerType, BorderLayout.NORTH);
        JPanel container_wsdlPublisherURL = new JPanel();
        container_wsdlPublisherURL.setBackground(new Color(0x99ccff));
        JLabel label_wsdlPublisher = new JLabel("IRS WSDL Publisher ");
        container_wsdlPublisherURL.add(label_wsdlPublisher);
        textWSDLPublisherURL = new JTextField(28);
        // This is the default publisher address. setWSDLPublisherURL replaces it, and
        // getWSDLPublisherURL reads whatever the field holds.
        textWSDLPublisherURL.setText("http://irs-host.example:8080/IRSPublisher/WSDLRegister");
        container_wsdlPublisherURL.add(textWSDLPublisherURL);
        South.add(container_wsdlPublisherURL, BorderLayout.SOUTH);
        add(South, BorderLayout.SOUTH);
    }

    String getPSMName() {
        return textPSMName.getText();
    }

    String getPSMOntology() {
        return textPSMOntology.getText();
    }

    String getOperationName() {
        return textOperationName.getText();
    }

    String getPortType() {
        return textPortType.getText();
    }

    String getPortTypeNS() {
        return textPortTypeNS.getText();
    }

    String getWSDL_Filename() {
        return textWSDLFilename.getText();
    }

    String getWebServiceProviderType() {
        return textProviderType.getText();
    }

    String getWSDLPublisherURL() {
        return textWSDLPublisherURL.getText();
    }

    void setWSDLPublisherURL(String s) {
        textWSDLPublisherURL.setText(s);
    }


}
