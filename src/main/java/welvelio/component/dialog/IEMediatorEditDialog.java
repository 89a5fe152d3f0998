/*
 * Edits a stored mediator description on the IRS III server, or deletes it. The constructor takes
 * the server host and port from the plugin map, then asks populateMediatorPanel to load the
 * mediator named by the name and ontology in the identification panel; the dialog is shown only if
 * that load succeeds. Save builds a WGMediator from the two panels and sends it, and Delete
 * removes the description by name and ontology. After either succeeds, the dialog hides and may
 * refresh the ontology tree when the cached TreePath is the one the onto panel shows, then clears
 * that cache.
 */
package welvelio.component.dialog;

import welvelio.component.panel.IEButtonsPanel;
import welvelio.component.panel.IEErrorPanel;
import welvelio.component.panel.IEOntoPanel;
import welvelio.component.panel.IESlotsPanel;
import welvelio.component.plugin.IEIOServerPlugin;
import welvelio.component.plugin.IEInOutPlugin;
import welvelio.utils.IEUtils;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.TreePath;

import kmi.irsIII.IRSIIIException;
import kmi.irsIII.IRSIIIServer;
import kmi.irsIII.wsmo.GoalDescription.Goal;
import kmi.irsIII.wsmo.MediatorDescription.OOMediator;
import kmi.irsIII.wsmo.MediatorDescription.Reduction;
import kmi.irsIII.wsmo.MediatorDescription.WGMediator;
import kmi.irsIII.wsmo.NonFunctionalProperties;
import kmi.irsIII.wsmo.WebServiceDescription.WSNonFunctionalProperties;
import kmi.irsIII.wsmo.WebServiceDescription.WebService;

public class IEMediatorEditDialog extends JDialog
implements PropertyChangeListener {

  // Save, Delete & Cancel
  private static final String[] bNames = {"Save", "Delete", "Cancel"};

  // Button group
  private ButtonGroup group = null;

  // Slots panel
  private IESlotsPanel sPane = null;
  
  //Buttons panel
  private IEButtonsPanel bPane = null;

  // Panel
  private JPanel pane = null;
  
  // Subpanel
  private JPanel subPane = null;

  private JButton butt = null;
  
  // Table of input/output plugins
  private Map inoutPlugins = null;

  // Selected plugin
  private IEInOutPlugin selectedPlugin = null;

  // Selected value
  private String selected = null;

  // Exit status
  private boolean okExit = false;

  private MediatorPanel mediatorPanel;
  private String username;
  private String password;
  private String server;
  private String port;
  private NonFunctionalProperties nonFuncProperties;
  /**
   * Name the dialog was opened with; doOk compares it with the name field to detect a rename.
   */
  private String mediator;
  private IdentificationPanel identificationPanel;
	/**
	 * Set by the caller through setCacheOntology and compared by reference (==) with
	 * ontoPane.getOntologyPath(), so an equal but distinct TreePath never triggers a refresh.
	 */
	private TreePath cacheOntology = null;
	private IEOntoPanel ontoPane;

  // Constructor
  public IEMediatorEditDialog(String mediator, String ontology, String username, String password, 
		  				     JFrame frame, Map inoutPlugins, IEOntoPanel ontoPane) {

		// Call the super constructor
    super(frame, "Edit Mediator", false);
    
    this.mediator = mediator;
    
    this.ontoPane = ontoPane;
    
    nonFuncProperties = new NonFunctionalProperties();
    
		// Save the table
    this.inoutPlugins = inoutPlugins;
    
		// Get a plugin
    IEInOutPlugin plugin = (IEInOutPlugin)(this.inoutPlugins.get(
        ((Map.Entry)(this.inoutPlugins.entrySet().iterator()).next()).getKey()));

		// Get the values
    server = ((IEIOServerPlugin)plugin).getServer();
    // Server and port come from whichever entry the map's iterator yields first, and an empty map
    // makes next() throw NoSuchElementException before any component exists.
    port = "" + ((IEIOServerPlugin)plugin).getPort();
    this.username = username;
    this.password = password;
    
    GridBagLayout gbLayout = new GridBagLayout();
    GridBagConstraints gbConstraints = new GridBagConstraints();

    this.pane = new JPanel();
    this.pane.setLayout(gbLayout);

    group = new ButtonGroup();

    
    this.subPane = new JPanel() ;
    subPane.setLayout(new BorderLayout(0,0));  
    
    
    identificationPanel = new IdentificationPanel(frame,nonFuncProperties,'g');
    // The name and ontology must be set before populateMediatorPanel runs, because it reads them
    // back to look up the description.
    identificationPanel.setTextName(this.mediator);
    identificationPanel.setOntology(ontology);
    mediatorPanel = new MediatorPanel(ontology);
    
    subPane.add(identificationPanel,BorderLayout.NORTH);   
    subPane.add(mediatorPanel,BorderLayout.SOUTH);

    // Loading runs before pack so the fetched values count toward the packed size. A false result
    // means the error was already reported, and the dialog is built but never made visible.
    boolean showDialog = populateMediatorPanel();

    JScrollPane scroller = new JScrollPane(subPane);
    gbLayout.setConstraints(scroller, gbConstraints);
    this.pane.add(scroller);
    
    IEUtils.buildConstraints(gbConstraints,0,3,1,1,0,10);
    gbConstraints.fill = GridBagConstraints.NONE;
    gbConstraints.anchor = GridBagConstraints.CENTER;
    
    // Create the buttons panel
    this.bPane = new IEButtonsPanel(bNames);
    // IEButtonsPanel fires property changes named after the button labels, which propertyChange
    // matches against bNames.
    this.bPane.addPropertyChangeListener(this);
    gbLayout.setConstraints(this.bPane, gbConstraints);
    this.pane.add(this.bPane);
    
		// Add panel in dialog
    (this.getContentPane()).add(this.pane);

		// Add window listener in dialog
    this.addWindowListener(new WindowAdapter() {
      // Closing the window counts as Cancel, so okExitStatus reports false.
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
    this.setResizable(true);
    
    if(showDialog)
    	this.setVisible(true);
    
  }
  
  // When buttons are pressed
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
      }else if(propertyName.equals(bNames[1])) {

				// Call doDelete
        doDeleteDialog();
      }
      else if(propertyName.equals(bNames[2])) {

					// Call cancel
        doCloseDialog();
      }
    }
  }
  
  /**
   * Returns true only if every field loaded. The casts expect a WGMediator with a WebService
   * source and Goal target and mediation service. Any other type raises ClassCastException, which
   * the generic handler shows before returning false.
   */
  private boolean populateMediatorPanel() {
	
	  try {
			// Get an instance of IRS    
		  IRSIIIServer irs = new IRSIIIServer("http://" + server + ":" + port + "/soap",username,password);
		  
		  WGMediator mediator = (WGMediator)irs.getMediatorDescription(identificationPanel.getTextName(),identificationPanel.getOntology());
		  
		  String source = ((WebService)mediator.getSourceComponent()).getWSNonFunctionalProperties().getName();
		  mediatorPanel.setSourceComponent(source);
		  
		  String target = ((Goal)mediator.getTargetComponent()).getNonFunctionalProperties().getName();
		  mediatorPanel.setTargetComponent(target);
		  
		  String mediationService = ((Goal)mediator.getMediationService()).getNonFunctionalProperties().getName();
		  mediatorPanel.setMediationService(mediationService);
		  
		  mediatorPanel.setReduction(mediator.getReduction().getLogicalExp());
		  
		  
		  // Each used OO mediator's name is added to the panel's list in the order the server
		  // returns them.
		  Iterator mediatorIt = mediator.getUsedOOMediators().iterator();
		  while(mediatorIt.hasNext())
			  mediatorPanel.addMediator(((OOMediator)mediatorIt.next()).getWSNonFunctionalProperties().getName());
		  
		  return true;
	  } catch (IRSIIIException e1) {
		  // IRS errors appear as a plain message, while any other failure goes through
		  // IEErrorPanel.
		  JOptionPane.showMessageDialog(null,e1.getMessage());
		  return false;
	  }catch (Exception e2) {
			// Show the error message
		  IEErrorPanel.showErrorMessage(e2);
		  return false;
	  }	  
  }
  /**
   * Only names are filled into the new description, and every other constructor slot is null. The
   * OO mediator list holds one entry per name in the panel, or none if the panel list is empty.
   */
  private void doOk() {
	  
	  // Set only after saveMediatorDescription returns, so a failed save can never lead to a
	  // refresh.
	  boolean enteredNewName = false;

    try {
		  
			// List of the used OO mediators
	    ArrayList mediationSources = new ArrayList();
	    
	    Iterator it_input=mediatorPanel.getMediators().iterator();
	    
	    while(it_input.hasNext())
	       mediationSources.add(new OOMediator(new WSNonFunctionalProperties((String) it_input.next(),null),null,null,null));	    
	    
	    // Create a new MediatorDescription
	    WGMediator mediator = new WGMediator(
	    		new WSNonFunctionalProperties(identificationPanel.getTextName(),identificationPanel.getOntology()),
	    		new WebService(new WSNonFunctionalProperties(mediatorPanel.getSourceComponent(),null),null,null,null,null,null,null),
	    		new Goal(new NonFunctionalProperties(mediatorPanel.getTargetComponent(),null),null,null,null,null,null,null),
	    		new Goal(new NonFunctionalProperties(mediatorPanel.getMediationService(),null),null,null,null,null,null,null),
	    		mediationSources,
	    		new Reduction(mediatorPanel.getReduction())
	    		);

			// Get an instance of IRS    
		  IRSIIIServer irs = new IRSIIIServer("http://" + server + ":" + port + "/soap",username,password);
	    
		  String res = irs.saveMediatorDescription(mediator);

		  // For example, a mediator opened as "medA" and saved with the name field changed to
		  // "medB" sets enteredNewName to true. Saving it still as "medA" leaves it false.
		  if(!this.mediator.equals(identificationPanel.getTextName()))
		  			  enteredNewName = true;
		  JOptionPane.showMessageDialog(null,res);
    } catch (IRSIIIException e1) {
		  JOptionPane.showMessageDialog(null,e1.getMessage());	
		  return;	  
	  } catch (Exception e2) {
			// Show the error message
		  IEErrorPanel.showErrorMessage(e2);
		  return;
	  }
    // Reached only without an exception. The early returns above keep the dialog open so the user
    // can correct the input and retry.
    okExit = true;
    this.setVisible(false);

	  // The refresh needs both a rename and the same TreePath instance. If neither path was ever
	  // set, both sides are null and refreshTreeView receives null.
	  if(enteredNewName && ontoPane.getOntologyPath() == cacheOntology) {
	  	ontoPane.refreshTreeView(cacheOntology);
	  	
	  }
		// Cleared after every successful save, even when no refresh happened, so the caller must
		// set it again before the next action.
		cacheOntology = null;
  }

  // Cancel the operation
  final void doCloseDialog() {

		// Set the exit status to false
    okExit = false;

		// Set the selected plugin to be null
    selectedPlugin = null;

		// Set the visibility to false
    this.setVisible(false);
  }
  
  /**
   * Deletes whatever name and ontology the identification panel holds now. If the user edited the
   * name field, that edited name is sent, not the one the dialog opened with.
   */
  private void doDeleteDialog() {
  	try {
  		IRSIIIServer irs = new IRSIIIServer("http://" + server + ":" + port + "/soap",
  				username,
  				password);
  		String res = irs.deleteMediatorDescription(identificationPanel.getTextName(),identificationPanel.getOntology());
  		JOptionPane.showMessageDialog(null,res);
  	
  	} catch (IRSIIIException e1) {
  		JOptionPane.showMessageDialog(null,e1.getMessage());
  		return;
  	}catch (Exception e) {
  	
  		// Show the error message
  		IEErrorPanel.showErrorMessage(e);
  		return;
  	}
  	
  	// Success ends the dialog like Save does, but the refresh here depends only on the TreePath
  	// match, not on a rename.
  	okExit = true;
  	this.setVisible(false);
  		if(ontoPane.getOntologyPath() == cacheOntology) {
  		  	ontoPane.refreshTreeView(cacheOntology);
  		  	
  		  }
  			cacheOntology = null;
  }  

  // Set focus on button
  private void doSetFocusOnButton() {

		// Set focus on the first button
    bPane.setFocusOnFirstButton();
  }
  
  // Get the selected plugin
  public IEInOutPlugin getSelectedPlugin() {

		// Return the plugin
    return this.selectedPlugin;
  }

  // Get the exit status
  public boolean okExitStatus() {

		// Return the status
    return this.okExit;
  }
  
  /**
   * The refresh check compares this object by reference, so pass the very instance that
   * ontoPane.getOntologyPath() returns.
   */
  public void setCacheOntology(TreePath ontologyPane) {
  	this.cacheOntology = ontologyPane;
  }
  
  public TreePath getCacheOntology() {
  	return this.cacheOntology;
  }
}
