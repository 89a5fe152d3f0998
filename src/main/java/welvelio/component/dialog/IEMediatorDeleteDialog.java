/*
 * Non-modal dialog that deletes a mediator description on an IRS-III server. As in the goal
 * dialog, server and port come from the first plugin entry. A DeletePanel is built with the
 * ontology and the mediator's name, and the dialog is always shown. "Delete" reaches
 * doDeleteDialog through propertyChange: it sends deleteMediatorDescription with the names held by
 * the panel and shows the reply. It then hides the dialog and refreshes the ontology panel's tree
 * if that panel's path is the very TreePath cached here. "Cancel" or closing the window just hides
 * the dialog.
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

/**
 * Dialog box for deleting a mediator.
 */
public class IEMediatorDeleteDialog extends JDialog implements PropertyChangeListener{
  
  /** labels on buttons  */
  private final static String[] bNames = {"Delete","Cancel"};

  private ButtonGroup group = null;
  private IESlotsPanel sPane = null;
  private IEButtonsPanel bPane = null;
  private JPanel pane = null;
  private JPanel subPane = null;
  private JButton butt = null;
  private Map inoutPlugins = null;
  private IEInOutPlugin selectedPlugin = null;
  private String selected = null;
  private boolean okExit = false;

    private DeletePanel   deletePanel   = null;
  private String 
                                 username                 = null,
                                 password                 = null,
                                 server                   = null,
                                 port                     = null,
                          mediator         = null;

    /**
     * Must be set with setCacheOntology before Delete for the tree refresh to happen; it is
     * cleared after each successful delete.
     */
    private TreePath cacheOntology    = null;
    private IEOntoPanel ontoPane         = null;

  /** this constructor launches the dialog */

  public IEMediatorDeleteDialog(String mediator,
			    String ontology,
			    String username, 
			    String password, 
			    JFrame  frame, 
			    Map  plugins,
                IEOntoPanel p){

    super(frame, "Delete Mediator", false);
    this.mediator = mediator;
    this.ontoPane = p;

    this.inoutPlugins = plugins;
	  


	// Takes the first entry the map's iterator yields; an empty map or a non-IEIOServerPlugin
	// value throws.
	IEInOutPlugin iio = (IEInOutPlugin)inoutPlugins.get(((Map.Entry)inoutPlugins.entrySet().iterator().next()).getKey());
        server = ((IEIOServerPlugin)(iio)).getServer();
        port = ""+((IEIOServerPlugin)(iio)).getPort();

    this.username = username;
    this.password = password;

    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    pane = new JPanel();
    pane.setLayout(gridbag);

    group = new ButtonGroup();
    

   subPane = new JPanel();
   subPane.setLayout(new BorderLayout(0,0));
   // doDeleteDialog reads the node and ontology names back through the panel's getters, not from
   // the mediator field.
   deletePanel = new DeletePanel(ontology);
                deletePanel.setNodeName(this.mediator);
   subPane.add(deletePanel,BorderLayout.CENTER); 
   JScrollPane sp = new JScrollPane(subPane);

   

   gridbag.setConstraints(sp,c);
   pane.add(sp);
   
   IEUtils.buildConstraints(c,0, 3, 1, 1, 0, 10);
   c.fill = GridBagConstraints.NONE;
   c.anchor = GridBagConstraints.CENTER;
   bPane = new IEButtonsPanel(bNames);
   bPane.addPropertyChangeListener(this);
   gridbag.setConstraints(bPane,c);
   pane.add(bPane);

   getContentPane().add(pane);

   addWindowListener(new WindowAdapter(){
                      public void windowClosing(WindowEvent evt){
		        doCloseDialog(); }});

	pack();

	setLocationRelativeTo(frame);
	setResizable(true);
	// Shown unconditionally, unlike the goal dialog, since nothing is fetched first.
	setVisible(true);
  }
  


    /* bPane action */

    public void propertyChange(PropertyChangeEvent evt){

	Object   obj = evt.getSource();
	String   pid = evt.getPropertyName();
	
	if(obj instanceof IEButtonsPanel){
          // bNames[0] is "Delete" and bNames[1] is "Cancel"; events with any other name are
          // ignored.
          if(pid.equals(bNames[0])){
		  doDeleteDialog();
          }else if(pid.equals(bNames[1])){doCloseDialog();}
        }
     }



    /**  performs tasks when "Cancel"  button in pressed  */
    final void doCloseDialog(){

	// Hides the dialog, clears okExit and the selected plugin, and leaves the cached path as it
	// is.
	okExit = false;
	selectedPlugin = null;
	setVisible(false);
    }

       /** deletes the mediator when "Delete" button is pressed  */
       private void doDeleteDialog(){

       String response = null;

       try{
         IRSIIIServer server = new IRSIIIServer("http://" + this.server +":" + this.port + "/soap", username, password);
                 response =  server.deleteMediatorDescription(this.deletePanel.getNodeName(), this.deletePanel.getOntologyName());
         // The server's reply is shown as it is, whether it reports success or not.
         JOptionPane.showMessageDialog(null,response);
        }catch(IRSIIIException e){
                // On any exception the method returns early, so okExit stays false, the dialog
                // stays open and no refresh runs.
                JOptionPane.showMessageDialog(null,e.getMessage());
                return;
        }catch(Exception e){
		IEErrorPanel.showErrorMessage(e);
                return;
        }

	okExit = true;
	setVisible(false);
    // == compares references, so a refresh happens only when the panel's path is the same object
    // that was cached; an equal but separate TreePath does not count.
    if(this.ontoPane.getOntologyPath()==this.cacheOntology){
       ontoPane.refreshTreeView(this.cacheOntology);
    }
    // Cleared on every successful delete, so a later delete refreshes only after a new
    // setCacheOntology.
    this.cacheOntology = null;
	}
    
    private void doSetFocusOnButton(){ bPane.setFocusOnFirstButton(); }

    /**
     * For retrieving plugin.
     * @return IEInOutPlugin pnPlugin selected.
     */
    public  IEInOutPlugin getSelectedPlugin(){ return this.selectedPlugin; }

    /* Returns the exit status of the dialog.*/
    public boolean okExitStatus(){ return this.okExit; }
 
    /**
     * The path set here is the one doDeleteDialog compares with the ontology panel's path.
     */
    public void setCacheOntology(TreePath path){
        cacheOntology = path;
    }
    
    public TreePath getCacheOntology(){ return cacheOntology; }
    
    
}//end class
