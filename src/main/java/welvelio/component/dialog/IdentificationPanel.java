/*
 * Builds the identification strip of an editor: labelled Name, Ontology and Parent fields chosen
 * by a mode character, plus a Properties button that opens a properties dialog. The panel holds
 * one of two property objects at a time, core NonFunctionalProperties or
 * WSNonFunctionalProperties, because each setter clears the other. The button's handler picks the
 * dialog from whichever is held. The WS dialog reads its object through this panel's getter and
 * writes it back through the setter.
 */
package welvelio.component.dialog;

import welvelio.component.panel.IELabelledTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import kmi.irsIII.wsmo.NonFunctionalProperties;
import kmi.irsIII.wsmo.WebServiceDescription.WSNonFunctionalProperties;

class IdentificationPanel extends JPanel
{
	private IELabelledTextField	 	textName;
	private IELabelledTextField 	textOntology;
	private IELabelledTextField		textParent;
	/**
	 * Mode 'w' shows all three fields, 'i' and 'c' show only Name, and any other value shows Name
	 * and Ontology.
	 */
	private char	                 chrMode;
	private JButton buttonProperties;
	
	private WSNonFunctionalProperties wsNonFuncProperties;
	private NonFunctionalProperties nonFuncProperties;
	private IENonFunctionalPropertiesDialog nonFuncPropertiesPanel;
	private IEWSNonFunctionalPropertiesDialog wsNonFuncPropertiesPanel;
	private JFrame frameCaller;
	private Border border1;
	
	/**
	 * initPanel does not run here, so every field stays null and the accessors cannot be used on
	 * an instance made this way.
	 */
	IdentificationPanel()
	{
		
	}

	IdentificationPanel(JFrame caller, NonFunctionalProperties nonFuncProperties, char pChrMode)
	{
		this.frameCaller=caller; 
		this.chrMode = pChrMode;
		
		initPanel();
		
		setNonFunctionalProperties(nonFuncProperties);
	}
	
	IdentificationPanel(JFrame caller, WSNonFunctionalProperties wsNFProperties, char pChrMode)
	{
		this.frameCaller=caller; 
		this.chrMode = pChrMode;
		
		initPanel();
		
		setWSNonFunctionalProperties(wsNFProperties);
		
		
	}
	
	private void initPanel()
	{
		setLayout(new FlowLayout());
	
		// Mode 'w' shows name, ontology and parent; 'i' and 'c' show only the name
		JPanel leftPanel = new JPanel();
		// Row counts follow the field rules below; the two-row fallback holds Name and Ontology
		// for any mode other than 'w', 'i' and 'c'.
		if(this.chrMode == 'w')
			leftPanel.setLayout(new GridLayout(3,2,0,2));
		else if(this.chrMode == 'i' || this.chrMode == 'c')
			leftPanel.setLayout(new GridLayout(1, 2, 0, 4));		
		else
			leftPanel.setLayout(new GridLayout(2, 2, 0, 4));
		leftPanel.setBackground(new Color(153,204,255));	
		
		//Add Name field
		this.textName = new IELabelledTextField("Name", 30);
		leftPanel.add(this.textName);		
		
		//Add ontology field (if required)
		if(this.chrMode != 'i' && this.chrMode != 'c')
		{
			this.textOntology = new IELabelledTextField("Ontology", 30);
			leftPanel.add(this.textOntology);
			// Ontology is display-only, so setOntology is the way to fill it.
			this.textOntology.disableText();			
		}		
		
		//Add parent field(if required)
		if(this.chrMode == 'w')
		{
			this.textParent = new IELabelledTextField("Parent", 30);			
			leftPanel.add(this.textParent);
		}
		this.setBackground(new Color(153,204,255));			
		this.add(leftPanel);
				
		JPanel rightPanel = new JPanel();
		rightPanel.setLayout(new BorderLayout());
		
		//Add properties field (for all)	
		this.buttonProperties= new JButton();
		this.buttonProperties.setText("Properties");
		// The button starts disabled and is enabled by either properties setter, which both
		// constructors with arguments call.
		this.buttonProperties.setEnabled(false);
		this.buttonProperties.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				buttonProperties_actionPerformed(e);
			}
		});
		rightPanel.add(this.buttonProperties, BorderLayout.CENTER);	
		this.add(rightPanel);
		
		this.border1 = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(148, 145, 140));
		this.setBorder(this.border1);		
	}
	
	//properties button click
	void buttonProperties_actionPerformed(ActionEvent e) 
	{		
		// Core properties are used when held; otherwise the WS dialog opens, even when the WS
		// object is null as well.
		if(nonFuncProperties!=null)
		{
			nonFuncPropertiesPanel = new  IENonFunctionalPropertiesDialog(this,this.frameCaller);	
		}
		else
		{
			wsNonFuncPropertiesPanel = new IEWSNonFunctionalPropertiesDialog(this,this.frameCaller);	
		}		
	}	
	
	JTextField getTextFieldName()
	{
		return this.textName.getTextComponent();
	}
	
	String getTextName()
	{
		return this.textName.getText();
	}
	
	/**
	 * textOntology exists only outside modes 'i' and 'c', and textParent only in mode 'w', so
	 * these accessors and their setters need the matching mode.
	 */
	String getOntology()
	{
		return this.textOntology.getText();
	}	

	String getTextParent()
	{
		return this.textParent.getText();
	}
	
	NonFunctionalProperties getNonFunctionalProperties()
	{
		return this.nonFuncProperties;
	}
	
	WSNonFunctionalProperties getWSNonFunctionalProperties()
	{
		return this.wsNonFuncProperties;
	}
	
	void setTextName(String pName)
	{
		this.textName.setText(pName);
	}
	
	void setOntology(String pOntology)
	{
		this.textOntology.setText(pOntology);
	}
	
	void setTextParent(String pParent)
	{
		this.textParent.setText(pParent);
	}
	
	void setNonFunctionalProperties(NonFunctionalProperties pProperties)
	{		
		// Switching to core properties drops any WS object, so getWSNonFunctionalProperties then
		// returns null and the button opens the core dialog.
		this.nonFuncProperties=pProperties;
		this.wsNonFuncProperties=null;
		this.buttonProperties.setEnabled(true);
	}
	
	void setWSNonFunctionalProperties(WSNonFunctionalProperties pWSProperties)
	{		
		// Clearing the core object routes the button to the WS dialog; that dialog's OK calls this
		// with the object it read from getWSNonFunctionalProperties.
		this.wsNonFuncProperties=pWSProperties;
		this.nonFuncProperties=null;
		this.buttonProperties.setEnabled(true);
	}	
   
}
