/*
 * Shows a modal two-tab editor for a web service's non-functional properties, opened from an
 * IdentificationPanel. The constructor reads the panel's WSNonFunctionalProperties and builds a
 * core-properties tab and a WS-properties tab inside a scroll pane, with OK and Cancel buttons
 * below, and then shows itself. Because the dialog is modal, setVisible(true) blocks until OK,
 * Cancel or the window close hides it. OK writes the held properties object back into the panel
 * and sets okExit, while Cancel or closing clears it, so okExitStatus reports the outcome once the
 * constructor has returned.
 */
package welvelio.component.dialog;

import welvelio.component.panel.IEButtonsPanel;
import welvelio.utils.IEUtils;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import kmi.irsIII.wsmo.WebServiceDescription.WSNonFunctionalProperties;

/**
 * Non functional properties dialog box.
 */
public class IEWSNonFunctionalPropertiesDialog extends JDialog implements PropertyChangeListener {
		
	/** Variables */
	private static final String[] bNames = { "OK", "Cancel"};
	/**
	 * Read through okExitStatus after the modal constructor returns; it is false unless OK was the
	 * last way the dialog was left.
	 */
	private boolean okExit =false;	//OK pressed?
	private IEButtonsPanel bPane = null;
	private JPanel pane = null;
	private JPanel subPane = null;
	private JTabbedPane tabbedPane = null;
	private NonFunctionalPropertiesPanel propertiesPanel;
	private WSNonFunctionalPropertiesPanel WSPropertiesPanel;
	private WSNonFunctionalProperties nonFuncProp;
	private IdentificationPanel identParent;

	/** Constructor. */
	public IEWSNonFunctionalPropertiesDialog(IdentificationPanel identParent, JFrame frame) {
		super(frame, "Edit Properties", true);
		this.identParent=identParent;
		// This held object is the one handed back to the panel on OK; the two tab panels are not
		// given it here.
		nonFuncProp=this.identParent.getWSNonFunctionalProperties();
		
		// -- Build dialog
		
			// -- Create layout
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();

		pane = new JPanel();
		pane.setLayout(layout);

		//Main panel
		subPane = new JPanel();
		subPane.setLayout(new BorderLayout(0,0));

		//Panels
		propertiesPanel = new NonFunctionalPropertiesPanel();
		WSPropertiesPanel = new WSNonFunctionalPropertiesPanel();

		//Tabs
		tabbedPane = new JTabbedPane();
		
		tabbedPane.addTab(
				"Core Properties",
				null,
				propertiesPanel,
				"Core Non Functional Properties");
		tabbedPane.setMnemonicAt(0, KeyEvent.VK_1);
		tabbedPane.addTab(
				"WS Properties",
				null,
				WSPropertiesPanel,
				"WS Non Functional Properties");
		tabbedPane.setMnemonicAt(1, KeyEvent.VK_2);

		//Populate panel
		boolean populatePropertiesPanel = populatePropertiesPanel();

		//Build main panel
		subPane.add(tabbedPane, BorderLayout.CENTER);

		//Scroll bar
		// -- Create scroll bars
		JScrollPane scrollingArea = new JScrollPane(subPane);
		// The constraints are still as freshly built here, so the scroll pane is placed with them
		// before buildConstraints moves them to the button row.
		layout.setConstraints(scrollingArea, constraints);
		pane.add(scrollingArea);

		// -- Create buttons
		IEUtils.buildConstraints(constraints, 0, 3, 1, 1, 0, 10);
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.CENTER;
		bPane = new IEButtonsPanel(bNames);
		// Button presses arrive as property changes named after the button labels, which
		// propertyChange matches against bNames.
		bPane.addPropertyChangeListener(this);
		layout.setConstraints(bPane, constraints);
		pane.add(bPane);

		// -- Finalize setup
		getContentPane().add(pane);
		// Closing through the window frame is handled like Cancel, so okExit ends up false.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				doCloseDialog();
			}
		});
		// Sizing and placing must happen before the dialog is shown, since a modal show does not
		// return until the dialog is hidden.
		pack();
		this.setLocationRelativeTo(frame);

		setResizable(false);

		// populatePropertiesPanel returns true, so the dialog is shown and the constructor waits
		// here until it is hidden.
		if(populatePropertiesPanel){
			setVisible(true);
		}

	} // End Constructor

	/** Carry out action. */
	public void propertyChange(PropertyChangeEvent e) {
		Object obj = e.getSource();
		String propName = e.getPropertyName();
		if (obj instanceof IEButtonsPanel) {
			// Index 0 is "OK" and index 1 is "Cancel"; any other property name from the buttons
			// panel is ignored.
			if (propName.equals(bNames[0])) {
				doOk();
			} else if (propName.equals(bNames[1])) {
				doCloseDialog();
			}
		}
	}

	/** Populate panel; nothing is loaded yet, so this always succeeds. */
	private boolean populatePropertiesPanel() {
		return true;
	}

	/** Store the properties back in the identification panel. */
	private boolean retrieveValuesOntologyPanel() {
		// Passes back the same object read in the constructor; setWSNonFunctionalProperties also
		// clears the panel's core properties and enables its Properties button.
		identParent.setWSNonFunctionalProperties(nonFuncProp);
		return true;
	}

	/** Button OK */
	private void doOk() {
		retrieveValuesOntologyPanel();
		// okExit is set before hiding, so it is already true when the constructor's blocked
		// setVisible call returns.
		okExit=true;
		setVisible(false);
	}

	/** Button Cancel */
	final void doCloseDialog() {
		okExit=false;
		setVisible(false);
	}

	/** Set focus on OK button */
	private void doSetFocusOnButton() {
		bPane.setFocusOnFirstButton();
	}

	/* Return OKpressed status. */
	public boolean okExitStatus(){
		return okExit;
	}

}
