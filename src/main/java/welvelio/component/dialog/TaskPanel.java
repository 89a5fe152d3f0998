/*
 * Builds a Swing form for editing a goal description: a name field, a read-only ontology field and
 * three tabs holding the parent, effect and postcondition, the input and output roles, and the
 * used mediators. The constructor creates every widget and stores the ones that later calls read,
 * so the getters and setters depend on it having run. The getters turn the current widget contents
 * into strings, lists of names or GoalRole objects. The setters and add methods fill the same
 * widgets, for example when an existing goal is loaded.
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
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import kmi.irsIII.wsmo.GoalDescription.GoalRole;

class TaskPanel extends javax.swing.JPanel {
	private JTextField ontology;
	private JTextField taskType;
	private JTextArea rArea;
	private JPanel nvPanel;
	private java.util.List nvList;
	private String ontoName = null;
	private JPanel output;
	private IELabelledTextField parent;
	private IELabelledTextArea postcond;
	private IELabelledTextField effect;
	private Border borderInput;
	private IETableFrame tableMediators, tableInputs;
	private JTabbedPane tabbedPane = null;
	
	   /**
	   * Returns the name of ontology.
	   * @return Ontology name.
	   */
	  String getOntologyName() {
	  	return ontoName;
	  }

	/**
	 * Reads the output row built by addNameValuePair by position: labels sit at 0, 2 and 4, the
	 * name and type fields at 1 and 3, and the SOAP type combo at 5. Reordering that row makes
	 * these casts throw ClassCastException.
	 */
	GoalRole getOutputRole(){
		return new GoalRole(((JTextField)output.getComponent(1)).getText(),
		 ((JTextField)output.getComponent(3)).getText(), (String)((JComboBox)output.getComponent(5)).getSelectedItem());
	}

	String getGoalParent() {
		return parent.getText();
	}
	String getPostCondition() {
		return postcond.getText();	
	}
	String getEffect() {
		return effect.getText();	
	}
	/**
	 * Collects the first column of the mediator table in row order, skipping rows whose name cell
	 * is still null. A non-String cell value would make the cast fail.
	 */
	ArrayList getMediators() {
		ArrayList list = new ArrayList();
		for(int i=0;i<tableMediators.getTable().getRowCount() ;i++) {
			if (tableMediators.getTable().getValueAt(i,0) != null)
				list.add((String)(tableMediators.getTable().getValueAt(i,0))); 
		}
		return list;
	}	
	/**
	 * A row becomes a GoalRole only when name, type and SOAP type are all non-null, so rows that
	 * are partly filled are dropped without notice. For example, a row holding only a name is left
	 * out.
	 */
	ArrayList getInputs() {
		ArrayList list = new ArrayList();
		for(int i=0;i<tableInputs.getTable ().getRowCount() ;i++) {
			if (tableInputs.getTable().getValueAt(i,0) != null &&
				tableInputs.getTable().getValueAt(i,1) != null &&
				tableInputs.getTable().getValueAt(i,2) != null)
				list.add(new GoalRole((String)(tableInputs.getTable().getValueAt(i,0)), (String)(tableInputs.getTable().getValueAt(i,1)), (String)(tableInputs.getTable().getValueAt(i,2))));
		}
		return list;
	}
	TaskPanel(String onto) {
		// initialisation
		this.ontoName = onto;
		this.setLayout(new BorderLayout());
		// Assigned before the tab builders run, because each of them applies this border to its
		// panel.
		borderInput= new EtchedBorder (EtchedBorder.RAISED,Color.white,new Color (148, 145,140));
		//first panel with all informations
		JPanel firstPanel = new JPanel();
		firstPanel.setLayout(new BorderLayout());

		// goal name panel
		JPanel pName = new JPanel();
		pName.setBackground(new Color(153,204,255));
		pName.add(new JLabel("Name: "));
		taskType = new JTextField(48);
		pName.add(taskType);
		firstPanel.add(pName, BorderLayout.NORTH);
		// ontology name panel
		JPanel pOnto =  new JPanel();
		pOnto.setBackground(new Color(153,204,255));
		pOnto.add(new JLabel("Ontology: "));
		ontology = new JTextField(46);
		// Shows the ontology passed in, and is not editable, so getOntologyName always returns the
		// constructor argument.
		ontology.setText(ontoName);
		ontology.setEditable(false);
		pOnto.add(ontology);
		firstPanel.add(pOnto, BorderLayout.SOUTH);
		

		//tabbed pane
		tabbedPane = new JTabbedPane();
		tabbedPane.addTab("Main", null,createGoalPanel(),"Goal Description"); 
		// Mnemonic indexes follow the order of addTab, so Alt+1, Alt+2 and Alt+3 select Main,
		// Roles and Used Mediators. Reordering the tabs without changing these indexes would bind
		// the keys to other tabs.
		tabbedPane.setMnemonicAt(0, KeyEvent.VK_1);
		tabbedPane.addTab("Roles", null,createInputPanel(),"Goal Roles"); 
		tabbedPane.setMnemonicAt(1, KeyEvent.VK_2);
		tabbedPane.addTab("Used Mediators", null,createMediatorPanel(),"Goal Mediators"); 
		tabbedPane.setMnemonicAt(2, KeyEvent.VK_3);
		this.add(tabbedPane, BorderLayout.CENTER);
	}
		

	/**
	 * Creates the parent, effect and postcondition widgets that the matching getters and setters
	 * use.
	 */
	private JPanel createGoalPanel(){
		JPanel p = new JPanel(new BorderLayout());
		JPanel southPanel = new JPanel();
		southPanel.setLayout(new GridLayout(2,2,4,4));
		southPanel.setBackground(new Color(153,204,255));
		parent = new IELabelledTextField ("Parent:",40);
		southPanel.add(parent);
		// The parent starts as "goal" until setGoalParent replaces it.
		parent.setText("goal");
		effect = new IELabelledTextField ("Effect:",40);
		southPanel.add(effect);
		p.add(southPanel, BorderLayout.NORTH);
		
		//post condition panel
		JPanel southPanel2 = new JPanel();
		southPanel2.setLayout(new BorderLayout());
		southPanel2.setBackground(new Color(153,204,255));
		postcond = new IELabelledTextArea ("Postcondition:",5);
		southPanel2.add(postcond, BorderLayout.CENTER);
		p.add(southPanel2, BorderLayout.CENTER);
		
		p.setBorder(borderInput);
		return p;
	}
	
	/**
	 * A single Name column, so getMediators and addMediator only use column 0.
	 */
	private JPanel createMediatorPanel() {
		JPanel intf = new JPanel(); 
		intf.setLayout(new BorderLayout(7,7));
		tableMediators = new IETableFrame("Used Mediators");
		tableMediators.enableAddButton("Add     Mediator");
		tableMediators.enableDeleteButton("Delete Mediator");
		tableMediators.getTable().addColumn("Name");
		tableMediators.setColor(new Color (153,204,255));
		intf.add(tableMediators, BorderLayout.CENTER);
		intf.setBorder(borderInput);
		intf.setBackground(new Color(153,204,255));
		return intf;
	}
	
	/**
	 * Builds the roles tab: the input table in the center and the single output row at the bottom.
	 * The column order Name, Type, SOAP Type matches the indexes 0, 1 and 2 used by getInputs and
	 * addInput.
	 */
	private JPanel createInputPanel() {
		JPanel intf = new JPanel(); 
		intf.setLayout(new BorderLayout());

		// First Panel: Container of inputs
		JPanel panelInput = new JPanel();
		panelInput.setLayout(new BorderLayout(7,7));
			
					
		tableInputs = new IETableFrame("Input Roles");
		tableInputs.enableAddButton("Add     Input");
		tableInputs.enableDeleteButton("Delete Input");
		tableInputs.getTable().addColumn("Name");
		tableInputs.getTable().addColumn("Type");
		Vector dataElements= new Vector ();
		dataElements.add("sexpr");		
		dataElements.add("string");
		dataElements.add("int");
		dataElements.add("float");
	  dataElements.add("xml");
		// Keeps the same type list as getSOAPTypes so that input and output roles offer the same
		// choices.
		tableInputs.addComboColumn("SOAP Type", dataElements, "Click to select a SOAP Type");
		tableInputs.setColor(new Color (153,204,255));
		
		// The default row leaves name and type empty and selects "sexpr", so a row is not picked
		// up by getInputs until both text cells are filled.
		ArrayList list = new ArrayList ();
		list.add(null);
		list.add(null);
		list.add("sexpr");
		tableInputs.setDefaultRow(list);
		
		panelInput.add(tableInputs, BorderLayout.CENTER);	
		panelInput.setBorder(borderInput);
		panelInput.setBackground(new Color(153,204,255));
		intf.add(panelInput, BorderLayout.CENTER);
		
		
		// second panel: output
		JPanel panelOutput = new JPanel();
		panelOutput.setLayout(new BorderLayout());
		JPanel Dummy = new JPanel();
		Dummy.setBackground(new Color(153,204,255));
		Dummy.add(new JLabel("Output-Role:"));
		panelOutput.add(Dummy, BorderLayout.NORTH);
		
		JPanel out = new JPanel();
		out.setLayout(new GridLayout(1,1));
		out.setBackground(new Color(153,204,255));
		// Keeps the row panel itself, not its container, because getOutputRole and setOutputRole
		// index into its children.
		output = addNameValuePair(out);
		
		
		
		panelOutput.add(out, BorderLayout.CENTER);	
		panelOutput.setBorder(borderInput);
		intf.add(panelOutput, BorderLayout.SOUTH);
	
		// end second panel
		
		intf.setBorder(borderInput);

		return intf;
	}

	
	
	/**
	 * Creates a ComboBox with the SOAP types.
	 * @return JComboBox with SOAPTypes.
	 */
	private static JComboBox getSOAPTypes() {
		Vector dataElements= new Vector ();
		dataElements.add("sexpr");
    dataElements.add("string");
    dataElements.add("int");
    dataElements.add("float");
  	dataElements.add("xml");
		// create comboBox
		JComboBox dataComboBox = new JComboBox(dataElements); 
		return dataComboBox;
	}
	
	/**
	 * The order in which children are added fixes the indexes used by getOutputRole and
	 * setOutputRole, so it must not change without updating both.
	 */
	private JPanel addNameValuePair(JPanel out) {
		JPanel panelInput = new javax.swing.JPanel(new java.awt.FlowLayout(FlowLayout.LEFT, 3, 0));
		panelInput.setBackground(new Color(153,204,255));
		
		// create labels
		panelInput.add(new JLabel(" Name : "));
		panelInput.add(new JTextField(15));
		
		panelInput.add(new JLabel(" Type : "));
		panelInput.add(new JTextField(15));
		
		// create comboBox
		panelInput.add(new JLabel(" SOAP Type : "));
		panelInput.add(getSOAPTypes());

		out.add(panelInput);
	    return panelInput;
	}
   public void setGoalParent(String s) {
		parent.setText(s);
   }
   public void setPostCondition(String s){
   	postcond.setText(s);
   }
   
	public void setEffect(String s){
	 effect.setText(s);
	}
	

   /**
    * Appends an empty row and writes the name into it. The last index, getRowCount()-1, is that
    * new row.
    */
   public void addMediator(String s){
    tableMediators.getTable().addRow();
    tableMediators.getTable().setValueAt(s,tableMediators.getTable().getRowCount()-1,0);
	}

  /**
   * Fills the three cells of a newly appended row in the column order that getInputs reads back.
   */
  public void addInput(String name, String type, String SOAPType){
   tableInputs.getTable().addRow();
   tableInputs.getTable().setValueAt(name,tableInputs.getTable().getRowCount()-1,0);
   tableInputs.getTable().setValueAt(type,tableInputs.getTable().getRowCount()-1,1);
   tableInputs.getTable().setValueAt(SOAPType,tableInputs.getTable().getRowCount()-1,2);
   
  }

  public void setOutputRole(String name, String type, String SOAPType){
   // index 1: Name
   ((JTextField)output.getComponent(1)).setText(name); 
   // index 3: Type
   ((JTextField)output.getComponent(3)).setText(type); 
   // index 5: SOAP Type
   ((JComboBox)output.getComponent(5)).setSelectedItem(SOAPType);
  }   
}
