/*
 * Builds a tabbed Swing form for describing a web service's inputs and output, capability,
 * interface and used mediators, and exposes every entry through package getters and public
 * setters. The constructor stores the frame and the two NonFunctionalProperties objects, then
 * calls the create methods one by one; each builds one tab's contents and keeps its input
 * components in fields. The getters and setters later read and write those fields directly. Table
 * contents come back as raw ArrayLists built from rows whose needed cells are non-null, while text
 * fields and areas come back as their current text.
 */
package welvelio.component.dialog;

import welvelio.component.panel.IELabelledTextArea;
import welvelio.component.panel.IELabelledTextField;
import welvelio.utils.IETableFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import kmi.irsIII.wsmo.NonFunctionalProperties;
import kmi.irsIII.wsmo.WebServiceDescription.WSRole;

class MethodPanel extends JPanel {

    /**
     * Static, so constructing another MethodPanel replaces the frame for every instance; it is
     * read while the interface and capability tabs are built, when it is handed to each
     * IdentificationPanel.
     */
    static JFrame frame;

    private JTextField ontology;
    private JTextField psmType;
    private JTextArea rArea;
    private JPanel nvPanel;
    private List nvList;
    private String ontoName = null;

    /**
     * Name/type row built by addNameValuePair; getOutputRole and setOutputRole reach its two text
     * fields by component index.
     */
    private JPanel output;

    /**
     * Each table is assigned only by its create method during construction. The mediator tables
     * have a single Name column and tableInputs has Name then Type, and the readers below address
     * those columns by index.
     */
    private IETableFrame tableMediators;
    private IETableFrame tableCapabilityMediators;
    private IETableFrame tableInterfaceMediators;
    private IETableFrame tableInputs;

    private JTabbedPane tabbedPane = null;
    private JTabbedPane tabbedCapability = null;
    private JTabbedPane tabbedInterface = null;

    private MethodPanel mPanel;

    // Interface Panel Elements
    private IELabelledTextArea txaChoreography;
    private IELabelledTextArea txaOrchestration;

    // Capability Panel Elements
    private IELabelledTextArea appCond;
    private IELabelledTextArea precond;
    private IELabelledTextArea postcond;
    private IELabelledTextArea assumption;

    private Border borderInput;

    private IELabelledTextField capabilityParent;
    private IELabelledTextField interfaceParent;
    private IELabelledTextField effect;
    private IELabelledTextField psmTacklesTask;
    private IELabelledTextField choreographyName;
    private IELabelledTextField orchestrationName;

    private JTextField mediator1;
    private JTextField mediator2;
    private JTextField mediator3;
    private JTextField mediator4;
    private JTextField mediator5;
    private JTextField mediator6;
    private JTextField mediator7;
    private JTextField mediator8;

    private IdentificationPanel identPanelInterface;
    private IdentificationPanel identPanelCapability;


    /**
     * Kept exactly as passed to the constructor, handed to the matching IdentificationPanel, and
     * returned as the same objects by the getters.
     */
    private NonFunctionalProperties interfaceNonFuncProperties;
    private NonFunctionalProperties capabilityNonFuncProperties;


    /**
     * Fields are assigned before any create method runs, because createInterfacePanel and
     * createCapabilityPanel read frame and the properties objects, and every create method applies
     * borderInput.
     */
    MethodPanel(String n, NonFunctionalProperties ip, NonFunctionalProperties cp, JFrame jf) {
        ontoName = n;
        frame = jf;
        interfaceNonFuncProperties = ip;
        capabilityNonFuncProperties = cp;
        setLayout(new BorderLayout());

        borderInput = new EtchedBorder(EtchedBorder.RAISED, Color.white,
                new Color(148, 145, 140));

//  Roles Tab Pane

        tabbedPane = new JTabbedPane();
        // setMnemonicAt takes a tab index that must already exist, so each call uses the count of
        // tabs added so far: Inputs and Output is 0, Capability 1, Interface 2, Used Mediators 3.
        tabbedPane.addTab("Inputs and Output", null, createRolesPanel(), "Web Service Roles");
        tabbedPane.setMnemonicAt(0, KeyEvent.VK_1);

        // Nested pane: Main is tab 0 and Used Mediators tab 1, and the whole pane then becomes the
        // outer Capability tab.
        tabbedCapability = new JTabbedPane();
        tabbedCapability.addTab("Main", null, createCapabilityPanel(), "Web Service Capability");
        tabbedCapability.setMnemonicAt(0, KeyEvent.VK_1);
        tabbedCapability.addTab("Used Mediators", null, createCapabilityMediatorPanel(), "Capability Mediators");
        tabbedCapability.setMnemonicAt(1, KeyEvent.VK_1);
        tabbedPane.addTab("Capability", null, tabbedCapability, "Web Service Capability");
        tabbedPane.setMnemonicAt(1, KeyEvent.VK_1);

        tabbedPane.addTab("Interface", null, createInterfacePanel(), "Web Service Interface");
        tabbedPane.setMnemonicAt(2, KeyEvent.VK_1);

        // The pane is placed before its last tab is added, and that tab still appears as index 3.
        add(tabbedPane, BorderLayout.CENTER);

//  Mediator Tab Pane
        tabbedPane.addTab("Used Mediators", null, createMediatorPanel(), "Web Service Mediators");
        tabbedPane.setMnemonicAt(3, KeyEvent.VK_1);
    }

    /**
     * The top holds the identification panel and a Parent field prefilled with "interface". Below
     * it is a nested pane with Choreography (0), Orchestration (1) and Used Mediators (2).
     */
    private JPanel createInterfacePanel() {
        JPanel imPanel = new JPanel();
        imPanel.setLayout(new BorderLayout());
        imPanel.setBackground(new Color(0x99ccff));

        // Passes 'i' here where the capability panel passes 'c'.
        identPanelInterface = new IdentificationPanel(frame, interfaceNonFuncProperties, 'i');
        JPanel namePanel = new JPanel(new BorderLayout());
        namePanel.setBackground(new Color(0x99ccff));

        JPanel im2Panel = new JPanel(new BorderLayout());
        im2Panel.setBackground(new Color(0x99ccff));
        interfaceParent = new IELabelledTextField("Parent:", 40);
        interfaceParent.setText("interface");
        im2Panel.add(interfaceParent, BorderLayout.CENTER);
        im2Panel.setBorder(borderInput);
        namePanel.add(identPanelInterface, BorderLayout.NORTH);
        namePanel.add(im2Panel, BorderLayout.CENTER);
        imPanel.add(namePanel, BorderLayout.NORTH);

        tabbedInterface = new JTabbedPane();
        tabbedInterface.addTab("Choreography", null, createChoreographyPanel(), "Web Service Choreography");
        tabbedInterface.setMnemonicAt(0, KeyEvent.VK_1);
        tabbedInterface.addTab("Orchestration", null, createOrchestrationPanel(), "Web Service Orchestration");
        tabbedInterface.setMnemonicAt(1, KeyEvent.VK_1);
        tabbedInterface.addTab("Used Mediators", null, createInterfaceMediatorPanel(), "Interface Mediators");
        tabbedInterface.setMnemonicAt(2, KeyEvent.VK_1);
        imPanel.add(tabbedInterface, BorderLayout.CENTER);
        return imPanel;

    }

    /**
     * The identification panel goes north, the Parent field (prefilled "capability") and Effect go
     * in the centre, and the assumption, precondition and postcondition areas are stacked in the
     * south.
     */
    private JPanel createCapabilityPanel() {
        JPanel cPanel = new JPanel();  //capability
        cPanel.setLayout(new BorderLayout());
        cPanel.setBackground(new Color(0x99ccff));

        identPanelCapability = new IdentificationPanel(frame, capabilityNonFuncProperties, 'c');
        cPanel.add(identPanelCapability, BorderLayout.NORTH);

        JPanel c1Panel = new JPanel();
        // With rows fixed at 2, GridLayout derives columns as (2 + 2 - 1) / 2 = 1 from the two
        // fields added, so Parent and Effect stack one per row.
        c1Panel.setLayout(new GridLayout(2, 2, 0, 3));
        c1Panel.setBackground(new Color(0x99ccff));
        capabilityParent = new IELabelledTextField("Parent:", 40);
        capabilityParent.setText("capability");
        c1Panel.add(capabilityParent);
        effect = new IELabelledTextField("Effect:", 40);
        c1Panel.add(effect);

        c1Panel.setBorder(borderInput);
        cPanel.add(c1Panel, BorderLayout.CENTER);

        JPanel c2Panel = new JPanel();
        c2Panel.setLayout(new BorderLayout());
        c2Panel.setBackground(new Color(0x99ccff));

        assumption = new IELabelledTextArea("Assumption:", 3);
        c2Panel.add(assumption, BorderLayout.NORTH);

        precond = new IELabelledTextArea("Precondition:", 3);
        c2Panel.add(precond, BorderLayout.CENTER);

        postcond = new IELabelledTextArea("Postcondition:", 3);
        c2Panel.add(postcond, BorderLayout.SOUTH);

        cPanel.add(c2Panel, BorderLayout.SOUTH);
        cPanel.setBorder(borderInput);
        return cPanel;
    }

    /**
     * Holds a name field above a six-row area; getOrchestrationName and getOrchestration read them
     * back.
     */
    private JPanel createOrchestrationPanel() {
        JPanel oPanel = new JPanel();
        oPanel.setLayout(new BorderLayout(3, 3));
        orchestrationName = new IELabelledTextField("Name:", 40);
        txaOrchestration = new IELabelledTextArea("Problem Solving Pattern", 6);
        oPanel.add(orchestrationName, BorderLayout.NORTH);
        oPanel.add(txaOrchestration, BorderLayout.CENTER);
        oPanel.setBorder(borderInput);
        oPanel.setBackground(new Color(0x99ccff));
        return oPanel;
    }

    /**
     * Same layout as the orchestration panel, feeding getChoreographyName and getChoreography.
     */
    private JPanel createChoreographyPanel() {
        JPanel chPanel = new JPanel();
        chPanel.setLayout(new BorderLayout(3, 3));
        choreographyName = new IELabelledTextField("Name:", 40);
        txaChoreography = new IELabelledTextArea("Message Exchange Pattern", 6);
        chPanel.add(choreographyName, BorderLayout.NORTH);
        chPanel.add(txaChoreography, BorderLayout.CENTER);
        chPanel.setBorder(borderInput);
        chPanel.setBackground(new Color(0x99ccff));
        return chPanel;
    }

    //     Mediator Panel (into mediator tab)
    private JPanel createMediatorPanel() {
        JPanel mPanel = new JPanel();
        mPanel.setLayout(new BorderLayout(7, 7));
        tableMediators = new IETableFrame("Used Mediators");
        tableMediators.enableAddButton("Add  Mediator    ");
        tableMediators.enableDeleteButton("Delete Mediator");
        tableMediators.getTable().addColumn("Name");
        tableMediators.setColor(new Color(0x99ccff));
        mPanel.add(tableMediators, BorderLayout.CENTER);
        mPanel.setBorder(borderInput);
        mPanel.setBackground(new Color(0x99ccff));
        return mPanel;
    }

    // Capability Mediator Panel (into tab)
    private JPanel createCapabilityMediatorPanel() {
        JPanel mPanel = new JPanel();
        mPanel.setLayout(new BorderLayout(7, 7));
        tableCapabilityMediators = new IETableFrame("Used Mediators");
        tableCapabilityMediators.enableAddButton("Add  Mediator    ");
        tableCapabilityMediators.enableDeleteButton("Delete Mediator");
        tableCapabilityMediators.getTable().addColumn("Name");
        tableCapabilityMediators.setColor(new Color(0x99ccff));
        mPanel.add(tableCapabilityMediators, BorderLayout.CENTER);
        mPanel.setBorder(borderInput);
        mPanel.setBackground(new Color(0x99ccff));
        return mPanel;
    }

    // Interface Mediator Panel (into tab)
    private JPanel createInterfaceMediatorPanel() {
        JPanel mPanel = new JPanel();
        mPanel.setLayout(new BorderLayout(7, 7));
        tableInterfaceMediators = new IETableFrame("Used Mediators");
        tableInterfaceMediators.enableAddButton("Add  Mediator    ");
        tableInterfaceMediators.enableDeleteButton("Delete Mediator");
        tableInterfaceMediators.getTable().addColumn("Name");
        tableInterfaceMediators.setColor(new Color(0x99ccff));
        mPanel.add(tableInterfaceMediators, BorderLayout.CENTER);
        mPanel.setBorder(borderInput);
        mPanel.setBackground(new Color(0x99ccff));
        return mPanel;
    }

    //     Roles Panel (into inputs and output tab)
    private JPanel createRolesPanel() {
        JPanel mPanel = new JPanel();
        mPanel.setLayout(new BorderLayout());

        JPanel labelPanel = new JPanel();
        labelPanel.setBackground(new Color(0x99ccff));
        labelPanel.add(new JLabel("Inputs:"));
        mPanel.add(labelPanel, BorderLayout.NORTH);


        JPanel tabPanel = new JPanel();
        tabPanel.setLayout(new BorderLayout(7, 7));

        tableInputs = new IETableFrame("Roles");
        tableInputs.enableAddButton("Add  Input    ");
        tableInputs.enableDeleteButton("Delete Input");
        // Column order matters: getInputs and addInput treat index 0 as the name and index 1 as
        // the type.
        tableInputs.getTable().addColumn("Name");
        tableInputs.getTable().addColumn("Type");
        tableInputs.setColor(new Color(0x99ccff));
        tabPanel.add(tableInputs, BorderLayout.CENTER);
        tabPanel.setBackground(new Color(0x99ccff));
        mPanel.add(tabPanel, BorderLayout.CENTER);

        nvPanel = new JPanel();
        // The eight rows below fill this 8-by-1 grid one per row, and each row panel is also kept
        // in nvList.
        nvPanel.setLayout(new GridLayout(8, 1, 0, 0));
        nvPanel.setBackground(new Color(0x99ccff));
        nvList = new ArrayList();
        nvList.add(addNameValuePair(nvPanel));
        nvList.add(addNameValuePair(nvPanel));
        nvList.add(addNameValuePair(nvPanel));
        nvList.add(addNameValuePair(nvPanel));
        nvList.add(addNameValuePair(nvPanel));
        nvList.add(addNameValuePair(nvPanel));
        nvList.add(addNameValuePair(nvPanel));
        nvList.add(addNameValuePair(nvPanel));

        JPanel outLabelPanel = new JPanel();
        outLabelPanel.setLayout(new BorderLayout());
        JPanel ol2 = new JPanel();
        ol2.setBackground(new Color(0x99ccff));
        ol2.add(new JLabel("Output:"));
        outLabelPanel.add(ol2, BorderLayout.NORTH);

        JPanel outPanel = new JPanel();
        outPanel.setLayout(new GridLayout(1, 1));
        outPanel.setBackground(new Color(0x99ccff));
        // The output row is the only child of a 1x1 grid, so it fills that cell.
        output = addNameValuePair(outPanel);
        outLabelPanel.add(outPanel, BorderLayout.CENTER);
        mPanel.add(outLabelPanel, BorderLayout.SOUTH);

        mPanel.setBorder(borderInput);
        return mPanel;
    }

    /**
     * Each call returns a new combo box over four type names. A JComboBox built from a non-empty
     * Vector starts with the first item selected.
     */
    private static JComboBox getSOAPTypes() {
        Vector strings = new Vector();
        strings.add("sexpr");
        strings.add("string");
        strings.add("float");
        strings.add("integer");
        return new JComboBox(strings);
    }

    // Row of name and type fields; the text fields sit at component indexes 1 and 3
    private JPanel addNameValuePair(JPanel parent) {
        // Left-aligned flow with 3-pixel horizontal and no vertical gaps. The add order gives
        // label, name field, label, type field at indexes 0 to 3.
        JPanel nvPairPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0));
        nvPairPanel.setBackground(new Color(0x99ccff));
        nvPairPanel.add(new JLabel(" Name : "));
        nvPairPanel.add(new JTextField(22));
        nvPairPanel.add(new JLabel(" Type : "));
        nvPairPanel.add(new JTextField(18));
        parent.add(nvPairPanel);
        return nvPairPanel;
    }

    /**
     * These four return the live tables, so rows edited through them change what the matching list
     * getters return.
     */
    IETableFrame getTableMediators() {
        return tableMediators;
    }

    IETableFrame getTableCapabilityMediators() {
        return tableCapabilityMediators;
    }

    IETableFrame getTableInterfaceMediators() {
        return tableInterfaceMediators;
    }

    IETableFrame getTableInputs() {
        return tableInputs;
    }

    /**
     * A row counts only when both the name and type cells are non-null; empty strings still pass.
     * For example, rows ("a","string") and (null,"float") yield one WSRole("a","string"). The
     * casts expect String cells, which addInput supplies.
     */
    ArrayList getInputs() {
        ArrayList wr = new ArrayList();
        for (int i = 0; i < tableInputs.getTable().getRowCount(); i++) {

            if ((tableInputs.getTable().getValueAt(i, 0) != null) && (tableInputs.getTable().getValueAt(i, 1) != null)) {
                wr.add(new WSRole(
                        (String) tableInputs.getTable().getValueAt(i, 0),
                        (String) tableInputs.getTable().getValueAt(i, 1)));
            }
        }
        return wr;
    }

    /**
     * Returns the column-0 values of tableMediators in row order, skipping rows whose cell is
     * null; an empty table gives an empty list.
     */
    ArrayList getMediators() {
        ArrayList m = new ArrayList();
        for (int i = 0; i < tableMediators.getTable().getRowCount(); i++) {

            if ((tableMediators.getTable().getValueAt(i, 0) != null)) {
                m.add((String) tableMediators.getTable().getValueAt(i, 0));
            }
        }

        return m;
    }

    /**
     * Same filtering as getMediators, applied to the interface mediator table.
     */
    ArrayList getInterfaceMediators() {
        ArrayList m = new ArrayList();
        for (int i = 0; i < tableInterfaceMediators.getTable().getRowCount(); i++) {

            if ((tableInterfaceMediators.getTable().getValueAt(i, 0) != null)) {
                m.add((String) tableInterfaceMediators.getTable().getValueAt(i, 0));
            }

        }
        return m;
    }

    /**
     * Same filtering as getMediators, applied to the capability mediator table.
     */
    ArrayList getCapabilityMediators() {
        ArrayList m = new ArrayList();
        for (int i = 0; i < tableCapabilityMediators.getTable().getRowCount(); i++) {

            if ((tableCapabilityMediators.getTable().getValueAt(i, 0) != null)) {
                m.add((String) tableCapabilityMediators.getTable().getValueAt(i, 0));
            }

        }
        return m;
    }

    /**
     * Reads the current text of the output row, so two empty fields give a WSRole of two empty
     * strings rather than null.
     */
    WSRole getOutputRole() {
        return new WSRole(((JTextField) output.getComponent(1)).getText(), ((JTextField) output.getComponent(3)).getText());
    }

    String getCapabilityParent() {
        return capabilityParent.getText();
    }

    /**
     * Both names are held by the IdentificationPanel instances, not by fields of this class.
     */
    String getCapabilityName() {
        return identPanelCapability.getTextName();
    }
    
    public void setCapabilityName(String s) {
        identPanelCapability.setTextName(s);
    }
    
    public void setInterfaceName(String s) {
        identPanelInterface.setTextName(s);
    }

    String getInterfaceParent() {
        return interfaceParent.getText();
    }

    /**
     * These capability getters return the raw text of their fields with no trimming or checks.
     */
    String getCapPreCondition() {
        return precond.getText();
    }

    String getCapPostCondition() {
        return postcond.getText();
    }

    String getCapEffect() {
        return effect.getText();
    }

    String getCapAssumption() {
        return assumption.getText();
    }

    String getChoreographyName() {
        return choreographyName.getText();
    }

    String getChoreography() {
        return txaChoreography.getText();
    }

    String getOrchestration() {
        return txaOrchestration.getText();
    }

    String getOrchestrationName() {
        return orchestrationName.getText();
    }

    String getInterfaceName() {
        return identPanelInterface.getTextName();
    }

    /**
     * Returns the object given to the constructor, not a copy.
     */
    NonFunctionalProperties getInterfaceNonFunctionalProperties() {
        return interfaceNonFuncProperties;
    }

    NonFunctionalProperties getCapabilityNonFunctionalProperties() {
        return capabilityNonFuncProperties;
    }

    /**
     * Each setter replaces the whole content of its field; nothing is validated or parsed.
     */
    public void setOrchestrationName(String n) {
        orchestrationName.setText(n);
    }

    public void setOrchestration(String o) {
        txaOrchestration.setText(o);
    }

    public void setChoreographyName(String n) {
        choreographyName.setText(n);
    }

    public void setChoreography(String c) {
        txaChoreography.setText(c);
    }

    public void setCapabilityParent(String cp) {
        capabilityParent.setText(cp);
    }

    public void setInterfaceParent(String ip) {
        interfaceParent.setText(ip);
    }

    public void setCapPrecondition(String cp) {
        precond.setText(cp);
    }

    public void setCapPostcondition(String cp) {
        postcond.setText(cp);
    }

    public void setCapEffect(String ce) {
        effect.setText(ce);
    }

    public void setCapAssumption(String ca) {
        assumption.setText(ca);
    }

    /**
     * Adds a row and then writes into row getRowCount() - 1, so the value lands in the new row
     * when addRow appends at the end.
     */
    public void addMediator(String med) {
        tableMediators.getTable().addRow();
        tableMediators.getTable().setValueAt(med, tableMediators.getTable().getRowCount() - 1, 0);
    }

    public void addCapabilityMediator(String med) {
        tableCapabilityMediators.getTable().addRow();
        tableCapabilityMediators.getTable().setValueAt(med, tableCapabilityMediators.getTable().getRowCount() - 1, 0);
    }

    public void addInterfaceMediator(String med) {
        tableInterfaceMediators.getTable().addRow();
        tableInterfaceMediators.getTable().setValueAt(med, tableInterfaceMediators.getTable().getRowCount() - 1, 0);
    }

    /**
     * Passing null for either value leaves a row that getInputs skips.
     */
    public void addInput(String inputName, String inputType) {
        tableInputs.getTable().addRow();
        tableInputs.getTable().setValueAt(inputName, tableInputs.getTable().getRowCount() - 1, 0);
        tableInputs.getTable().setValueAt(inputType, tableInputs.getTable().getRowCount() - 1, 1);
    }

    /**
     * Uses the same component indexes as getOutputRole, which hold only because output was built
     * by addNameValuePair.
     */
    public void setOutputRole(String outputName, String outputType) {
        ((JTextField) output.getComponent(1)).setText(outputName);
        ((JTextField) output.getComponent(3)).setText(outputType);
    }
}
