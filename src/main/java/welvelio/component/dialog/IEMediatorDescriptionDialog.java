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

/**
 * Non-modal dialog for creating a WG mediator and saving it to the IRS server. The constructor
 * returns as soon as the dialog is shown, so okExitStatus() only means something after the dialog
 * has been hidden.
 */
public class IEMediatorDescriptionDialog extends JDialog
implements PropertyChangeListener {
  
	private static final String os = System.getProperty("os.name");

	// Save & Cancel
  private static final String[] bNames = {"Save", "Cancel"};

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

  private WSNonFunctionalProperties wsNonFuncProperties;
  private NonFunctionalProperties nonFuncProperties;
  private MediatorPanel mediatorPanel;
  private IdentificationPanel identificationPanel;
  
	private String username;
	private String password;
	private String server;
	private String port;
	private TreePath cacheOntology = null;
	private IEOntoPanel ontoPane;

  // Constructor
  public IEMediatorDescriptionDialog(String ontology, String username, String password, 
		  				     JFrame frame, Map inoutPlugins, IEOntoPanel ontoPane) {

		// Call the super constructor
    super(frame, "New Mediator", false);
    
    // The map must hold at least one entry, and its first value must be an IEIOServerPlugin. An
    // empty map throws NoSuchElementException and any other plugin type throws ClassCastException,
    // both before the dialog is built.
    this.inoutPlugins = inoutPlugins;
    
    this.ontoPane = ontoPane;
    
    wsNonFuncProperties = new WSNonFunctionalProperties();
    
    nonFuncProperties = new NonFunctionalProperties();
    
		// Get a plugin
    IEInOutPlugin plugin = (IEInOutPlugin)(this.inoutPlugins.get(
        ((Map.Entry)(this.inoutPlugins.entrySet().iterator()).next()).getKey()));

		// Get the values
    server = ((IEIOServerPlugin)plugin).getServer();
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
    
    identificationPanel = new IdentificationPanel(frame,wsNonFuncProperties,'m');
    identificationPanel.setOntology(ontology);
    mediatorPanel = new MediatorPanel(ontology);

    subPane.add(identificationPanel,BorderLayout.NORTH);   
    subPane.add(mediatorPanel,BorderLayout.SOUTH);

    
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

    // The dialog is non-modal, so this call does not block and the constructor returns right away.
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
      }
      else if(propertyName.equals(bNames[1])) {

					// Call cancel
        doCloseDialog();
      }
    }
  }
  
  //While saving the Mediator Description
  private void doOk() {

    // Any failure returns early. The dialog stays open with its input, okExit is unchanged and
    // cacheOntology is kept, so the user can retry.
    try {
    	
			// List of the used OO mediators (only the first one is taken)
	    ArrayList mediationSources = new ArrayList();
	    
	    Iterator it_input=mediatorPanel.getMediators().iterator();
	    
	    // An empty list sends an empty mediationSources list.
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
	    
		  // The server's reply string is shown as-is. Only a return without an exception counts as
		  // a successful save.
		  JOptionPane.showMessageDialog(null,irs.saveMediatorDescription(mediator));

    } catch (IRSIIIException e1) {
		  JOptionPane.showMessageDialog(null,e1.getMessage());	
		  return;	  
	  } catch (Exception e2) {
			// Show the error message
		  IEErrorPanel.showErrorMessage(e2);
		  return;
	  }
	  
	  // Set the exit status to true and hide the dialog
	  okExit = true;
	  this.setVisible(false);
	  // The refresh compares object identity, so it runs only when the pane still holds the same
	  // TreePath instance that was passed to setCacheOntology.
	  if(ontoPane.getOntologyPath() == cacheOntology) {
	  	ontoPane.refreshTreeView(cacheOntology);
	  	
	  }
		// The cache is cleared after every successful save, so the caller must call
		// setCacheOntology again before the next refresh can happen.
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
   * Set this before Save is pressed. Without it, cacheOntology is null and the tree is refreshed
   * only if the pane's path is also null.
   */
  public void setCacheOntology(TreePath ontologyPane) {
  	this.cacheOntology = ontologyPane;
  }
  
  public TreePath getCacheOntology() {
  	return this.cacheOntology;
  }
}
