package welvelio.component.dialog;

import welvelio.component.panel.IEButtonsPanel;
import welvelio.utils.IEUtils;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import kmi.irsIII.wsmo.NonFunctionalProperties;

/**
 * Modal dialog for the non-functional properties of an IdentificationPanel. OK hands the
 * properties back to that panel, and Cancel does not touch the panel.
 */
public class IENonFunctionalPropertiesDialog extends JDialog
implements PropertyChangeListener{
	
	private static final String[] bNames = {"OK", "Cancel"};
  
  private boolean okExit = false;
  
  private IEButtonsPanel bPane = null;

  private JPanel pane = null;
  
  private JPanel subPane = null;
  
  private NonFunctionalPropertiesPanel propertiesPanel;
  
  /**
   * Holds the reference returned by the parent panel, which retrieveValuesOntologyPanel later
   * passes back to it.
   */
  private NonFunctionalProperties nonFuncProp;
  
  private IdentificationPanel identParent;
  
  /**
   * The dialog is modal, so setVisible(true) in this constructor blocks until OK, Cancel or
   * closing the window hides it. okExitStatus() is valid as soon as the constructor returns.
   */
  public IENonFunctionalPropertiesDialog(IdentificationPanel identParent,JFrame frame) {

		// Call the super constructor
    super(frame, "Edit Properties", true);
    
    this.identParent=identParent;
    
    // identParent must not be null, or this line throws NullPointerException.
    this.nonFuncProp = this.identParent.getNonFunctionalProperties();
    
    GridBagLayout gbLayout = new GridBagLayout();
    GridBagConstraints gbConstraints = new GridBagConstraints();

    this.pane = new JPanel();
    this.pane.setLayout(gbLayout);
    
    this.subPane = new JPanel() ;
    subPane.setLayout(new BorderLayout(0,0));  
    
    propertiesPanel=new NonFunctionalPropertiesPanel();
    // This call always returns true, so the dialog is always shown.
    boolean val=populatePropertiesPanel();
    subPane.add(propertiesPanel,BorderLayout.CENTER);
      
    		// Put scroller in pane
    JScrollPane scroller = new JScrollPane(subPane);
    gbLayout.setConstraints(scroller, gbConstraints);
    this.pane.add(scroller);
    
    IEUtils.buildConstraints(gbConstraints,0,3,1,1,0,10);
    gbConstraints.fill = GridBagConstraints.NONE;
    gbConstraints.anchor = GridBagConstraints.CENTER;
    
    // Create the buttons panel
    this.bPane = new IEButtonsPanel(bNames);
    this.bPane.addPropertyChangeListener(this);
    gbLayout.setConstraints(this.bPane, gbConstraints);
    this.pane.add(this.bPane);

		// Add panel in dialog
    (this.getContentPane()).add(this.pane);

		// Add window listener in dialog
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent evt) {
				// Call cancel
        doCloseDialog();
      }
    });
   
		// Pack the dialog
    this.pack();

		// Set the location relative to the MainWindow
    this.setLocationRelativeTo(frame);

		// Set the resizable status
    this.setResizable(false);
    
    // Showing the dialog is the last step because the modal call blocks. Any setup placed after it
    // would run only after the dialog closes.
    if(val)
    	this.setVisible(true);

	}

	public void propertyChange(PropertyChangeEvent evt) {

		// Get the source object
    Object src = evt.getSource();

		// Get the property name
    String propertyName = evt.getPropertyName();

		// Check if source object is an instance of IEButtonsPanel
    if(src instanceof IEButtonsPanel) {

			// Check the property name
      if(propertyName.equals(bNames[0])) {

				// Call doOK
        doOk();
      }
      else if(propertyName.equals(bNames[1])) {

					// Call cancel
        doCloseDialog();
      }
    }
	}
	
	/**
	 * Always returns true. The constructor shows the dialog only when this returns true.
	 */
	private boolean populatePropertiesPanel()
	{		
		return true;	
	}
	
	/**
	 * Passes the held properties object back to the parent panel and always returns true.
	 */
	private boolean retrieveValuesOntologyPanel()
	{
		this.identParent.setNonFunctionalProperties(nonFuncProp);
		return true;
	}
  
  /**
   * The properties are written back before okExit is set and before the dialog is hidden. Hiding
   * it releases the blocked constructor, and the caller then reads the result.
   */
  private void doOk() {
  	retrieveValuesOntologyPanel();
  	okExit = true;
  	this.setVisible(false);
  }	
  
  // Cancel the operation
  final void doCloseDialog() {

		// Set the exit status to false
    okExit = false;

		// Set the visibility to false
    this.setVisible(false);
  }

  // Set focus on button
  private void doSetFocusOnButton() {

		// Set focus on the first button
    bPane.setFocusOnFirstButton();
  }

  public boolean okExitStatus() {

		// Return the status
    return this.okExit;
  }

}
