/*
 * Builds a two-tab editor for a mediator description. The Main tab has a mediator-type combo and
 * labelled fields for parent, source, target, mediation service and reduction, and the Used
 * Mediators tab holds a one-column table of names. Picking a type in the combo runs
 * checkMediatorType, which keeps the Parent and Reduction fields in step with that type by
 * enabling, clearing or restoring them. Callers fill the form through the setters and addMediator,
 * and read it back through the getters and getMediators, which collects the table's non-null
 * names.
 */
package welvelio.component.dialog;

import welvelio.component.panel.IELabelledTextField;
import welvelio.utils.IETableFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

class MediatorPanel extends JPanel
{
	private String ontoName = null;
	/**
	 * Holds the last Reduction text cleared by checkMediatorType, so it can be put back when a
	 * type that allows a reduction is chosen again.
	 */
	private String strLReduction = null;
	private JComboBox 				 comboMediatorType;
	private IELabelledTextField		 textParent;
	private IELabelledTextField		 textSourceComponent;
	private IELabelledTextField		 textTargetComponent;
	private IELabelledTextField		 textMediator;
	private IELabelledTextField		 textReduction;
	private JTabbedPane           tabbedPane       = null;
	private Border                borderInput;	

	//Mediators
	private IETableFrame tableMediators;

    //Mediator types
	private String[] strLMediatorTypes = {"wg-mediator","oo-mediator","gg-mediator","ww-mediator","other"};



	MediatorPanel(String ontoName)
	{
		this.ontoName = ontoName;

		this.setLayout(new BorderLayout());

		//Deafult values		
		this.borderInput = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(148, 145, 140));
									
		//Build tabbed pane
		this.tabbedPane = new JTabbedPane();

		//Description panel
		this.tabbedPane.addTab(
				"Main",
				null,
				createDescriptionPanel(),
				"Mediator Description");
		this.tabbedPane.setMnemonicAt(0, KeyEvent.VK_1);

		//Mediator panel
		this.tabbedPane.addTab(
				"Used Mediators",
				null,
				createMediatorPanel(),
				"Used Mediators");
		this.tabbedPane.setMnemonicAt(1, KeyEvent.VK_2);


		//Build tabbed pane
		this.add(this.tabbedPane, BorderLayout.CENTER);
	}

	private JPanel createDescriptionPanel()
	{
		JPanel descriptionPanel = new JPanel(new BorderLayout());

		//Mediator type
		JPanel typeBorderPanel = new JPanel();
		typeBorderPanel.setLayout(new BorderLayout());

		JPanel smallPanelDesc = new JPanel();
		smallPanelDesc.setBackground(new Color(153,204,255));	
		smallPanelDesc.add(new JLabel("Mediator Type : "));
		this.comboMediatorType  = new JComboBox(strLMediatorTypes);
		smallPanelDesc.add(this.comboMediatorType );
		typeBorderPanel.add(smallPanelDesc, BorderLayout.NORTH);
		//Add listener
		this.comboMediatorType.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){				
				JComboBox combo = (JComboBox)e.getSource();
				checkMediatorType(combo.getSelectedIndex());
			}
		});
		//Add panel to main
		descriptionPanel.add(typeBorderPanel, BorderLayout.NORTH);


		//Panels
		JPanel panelBorderDesc = new JPanel();
		panelBorderDesc.setLayout(new GridLayout(5,2,0,4));
		panelBorderDesc.setBackground(new Color(153,204,255));

		//Parent
		this.textParent = new IELabelledTextField("Mediator Parent",35);
		panelBorderDesc.add(this.textParent);
		this.textParent.disableText();
		// This sets the state checkMediatorType gives index 0, the combo's initial selection,
		// since the listener has not run yet; the reduction is disabled below for the same reason.
		this.textParent.setText(this.strLMediatorTypes[0]);
		//Source Component
		this.textSourceComponent = new IELabelledTextField("Source Component",35);
		panelBorderDesc.add(this.textSourceComponent);
		//Target Component
		this.textTargetComponent = new IELabelledTextField("Target Component",35);
		panelBorderDesc.add(this.textTargetComponent);
		//Mediation Service
		this.textMediator = new IELabelledTextField("Mediaton Service",35);
		panelBorderDesc.add(this.textMediator);
		//Reduction
		this.textReduction = new IELabelledTextField("Reduction",35);
		panelBorderDesc.add(this.textReduction);
		this.textReduction.disableText();
		
		descriptionPanel.add(panelBorderDesc, BorderLayout.CENTER);		

		descriptionPanel.setBorder(this.borderInput);

		return descriptionPanel;
	}	

	private JPanel createMediatorPanel()
	{
		JPanel mediatorsPanel = new JPanel();
		mediatorsPanel.setLayout(new BorderLayout(7,7));

		//Mediators		
		this.tableMediators = new IETableFrame("Used Mediators");
		this.tableMediators.enableAddButton("Add     Mediator");
		this.tableMediators.enableDeleteButton("Delete Mediator");
		// Only column 0 holds data; getMediators reads it and addMediator writes it.
		this.tableMediators.getTable().addColumn("Name");		
		this.tableMediators.setColor(new Color(153,204,255));
		mediatorsPanel.add(this.tableMediators, BorderLayout.CENTER);

		mediatorsPanel.setBorder(this.borderInput);
		mediatorsPanel.setBackground(new Color(153,204,255));

		return mediatorsPanel;
	}

	private void checkMediatorType(int index)
	{
		// Indexes 0 and 3 ("wg-mediator" and "ww-mediator") take no reduction, so its text is
		// stashed in strLReduction and the field cleared. For example, with "r1" typed, choosing
		// "ww-mediator" stores "r1", empties the field and sets the parent to "ww-mediator".
		if(index != 1 && index != 2 && index != 4)
		{
			this.textReduction.disableText();
			this.strLReduction = this.textReduction.getText();
			this.textReduction.setText(null);
			//Set parent
			this.textParent.disableText();
			this.textParent.setText((String)this.comboMediatorType.getSelectedItem());
		}
		else
		{
			// The stash is restored only when the field reads as an empty string, so existing text
			// is kept. After the example above, choosing "gg-mediator" puts "r1" back if the
			// cleared field reads empty.
			if(this.textReduction.getText()!=null && this.textReduction.getText().equalsIgnoreCase(""))
			{
				this.textReduction.setText(this.strLReduction);
			}
			this.textReduction.enableText();
			//If is a generic mediator
			if(index==4)
			{
				// For "other" the parent becomes editable and is reset to "mediator", replacing
				// any text typed before.
				this.textParent.enableText();
				this.textParent.setText("mediator");
			}
			else
			{
				// Known types force the parent to the type's own name and lock it.
				this.textParent.disableText();
				this.textParent.setText((String)this.comboMediatorType.getSelectedItem());
			}
		}

	}
	

	String getMediatorType()
	{
		return (String)this.comboMediatorType.getSelectedItem();
	}
	
	String getMediatorParent()
	{
		return this.textParent.getText();
	}

	String getSourceComponent()
	{
		return this.textSourceComponent.getText();
	}

	String getTargetComponent()
	{
		return this.textTargetComponent.getText();
	}
	
	String getMediationService()
	{
		return this.textMediator.getText();
	}
	
	String getReduction()
	{
		return this.textReduction.getText();
	}

	ArrayList getMediators()
	{
		ArrayList mediators = new ArrayList();

		// Rows whose first cell is null are skipped, so the list can be shorter than the row
		// count, and an empty table gives an empty list.
		for(int i=0;i<tableMediators.getTable().getRowCount();i++)
		{
			if(this.tableMediators.getTable().getValueAt(i,0)!=null)
			{
				// The cast expects column 0 to hold strings, as addMediator writes them.
				mediators.add((String)this.tableMediators.getTable().getValueAt(i,0));
			}
		}
		return mediators;
	}	


	void setMediatorType(String strTypeMediator)
	{
		// This only changes the selection; when the combo's listener fires, checkMediatorType can
		// overwrite parent and reduction values set earlier.
		this.comboMediatorType.setSelectedItem(strTypeMediator);
	}

	void setParent(String strParent)
	{
		this.textParent.setText(strParent);
	}

	void setSourceComponent(String strSourceComponent)
	{
		this.textSourceComponent.setText(strSourceComponent);
	}

	void setTargetComponent(String strTargetComponent)
	{
		this.textTargetComponent.setText(strTargetComponent);
	}

	void setMediationService(String strMediator)
	{
		this.textMediator.setText(strMediator);
	}
	
	void setReduction(String strReduction)
	{
		this.textReduction.setText(strReduction);
	}

	public void addMediator(String mediator)
	{						
		// The new row is the last one, so its index is the row count minus one; with two rows
		// already, the name goes into row 2, column 0.
		this.tableMediators.getTable().addRow();
		this.tableMediators.getTable().setValueAt(mediator,this.tableMediators.getTable().getRowCount()-1,0);	                                              		
	}		
}
