/*
 * Non-modal dialog that runs a goal on an IRS-III server. The constructor takes server and port
 * from the first plugin entry, builds an AchieveTaskPanel and asks the server for the goal
 * description to fill in the input-role names. It shows the dialog only if that request succeeds.
 * Pressing "Achieve Goal" reaches doOk through propertyChange: the values typed next to each role
 * are sent with achieveGoal, and the server's reply is shown. "Cancel" or closing the window only
 * hides the dialog. okExitStatus and the cached tree path are left for the caller to read.
 */
package welvelio.component.dialog;

import welvelio.component.panel.IEButtonsPanel;
import welvelio.component.panel.IEErrorPanel;
import welvelio.component.panel.IEOntoPanel;
import welvelio.component.panel.IEResponsePanel;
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
import javax.swing.JTextField;
import javax.swing.tree.TreePath;

import kmi.irsIII.IRSIIIException;
import kmi.irsIII.IRSIIIServer;
import kmi.irsIII.wsmo.AchieveGoalInput;
import kmi.irsIII.wsmo.GoalDescription;
import kmi.irsIII.wsmo.GoalDescription.Goal;
import kmi.irsIII.wsmo.GoalDescription.GoalRole;
import kmi.irsIII.wsmo.NonFunctionalProperties;

public class IEAchieveTaskDialog extends JDialog implements PropertyChangeListener{
  
  /** labels on buttons  */
  private final static String[] bNames = {"Achieve Goal","Cancel"};

  private ButtonGroup group = null;
  private IESlotsPanel sPane = null;
  private IEButtonsPanel bPane = null;
  private JPanel pane = null;
  private JPanel subPane = null;
  private JButton butt = null;
  private Map inoutPlugins = null;
  private IEInOutPlugin selectedPlugin = null;
  private String selected = null;
  /**
   * Set to true only at the end of a doOk that threw nothing; Cancel and closing set it back to
   * false.
   */
  private boolean okExit = false;

    private AchieveTaskPanel   achieveTaskPanel   = null;
  
    private String 
                                 username         = null,
                                 password         = null,
                                 server           = null,
                                 port             = null,
                                 taskName         = null,
                                 taskOntology     = null;

    /**
     * Filled by populateTaskPanel and walked again by doOk in the same order, so row i always
     * belongs to role i.
     */
    private ArrayList            goalInputRoles   = null;

    private TreePath            cacheOntology    = null;
    private IEOntoPanel        ontoPane         = null;

  /** this constructor launches the dialog */

  public IEAchieveTaskDialog(String taskName, 
			    String taskOntology, 
			    String username, 
			    String password, 
			    JFrame  frame, 
			    Map  plugins){

    // Non-modal: the constructor returns as soon as the dialog is built and shown.
    super(frame, "Achieve Goal", false);

          this.taskName = taskName;
          this.taskOntology = taskOntology;
          
    
    this.inoutPlugins = plugins;
	  


	// Uses whichever entry the map's iterator yields first. An empty map throws
	// NoSuchElementException, and a value that is not an IEIOServerPlugin throws
	// ClassCastException.
	IEInOutPlugin iio = (IEInOutPlugin)inoutPlugins.get(((Map.Entry)inoutPlugins.entrySet().iterator().next()).getKey());
        server = ((IEIOServerPlugin)(iio)).getServer();
        // The port is turned into a string by concatenation so it can be spliced into the SOAP
        // URL.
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
   achieveTaskPanel = new AchieveTaskPanel(this.taskName, this.taskOntology);
   // Has to run after achieveTaskPanel exists, since it writes into its rows; its result decides
   // visibility further down.
   boolean returnValue = populateTaskPanel();
   subPane.add(achieveTaskPanel,BorderLayout.CENTER); 
   JScrollPane sp = new JScrollPane(subPane);

   

   // c still holds default constraints here; buildConstraints is applied only afterwards, for the
   // button row.
   gridbag.setConstraints(sp,c);
   pane.add(sp);
   
   IEUtils.buildConstraints(c,0, 3, 1, 1, 0, 10);
   c.fill = GridBagConstraints.NONE;
   c.anchor = GridBagConstraints.CENTER;
   bPane = new IEButtonsPanel(bNames);
   // propertyChange matches the property name it receives against the bNames labels.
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
	// On a failed fetch the error has already been reported and the dialog is never shown.
	if (returnValue) setVisible(true);
  }
  


    /* bPane action */

    public void propertyChange(PropertyChangeEvent evt){

	Object   obj = evt.getSource();
	String   pid = evt.getPropertyName();
	
	if(obj instanceof IEButtonsPanel){
          // bNames[0] is "Achieve Goal" and bNames[1] is "Cancel"; events from any other source or
          // with any other name are ignored.
          if(pid.equals(bNames[0])){
		  doOk();
          }else if(pid.equals(bNames[1])){doCloseDialog();}
        }
     }

     /** retrieves Input Roles from goal  and populates GUI */
    private boolean populateTaskPanel(){

      try{
	  	IRSIIIServer server = new IRSIIIServer("http://"+ this.server +":" + this.port + "/soap", username, password);
		GoalDescription goalDescription = server.getGoalDescription(taskName, taskOntology); 
                // The cast assumes an ArrayList; any other list type throws ClassCastException,
                // which the generic catch reports before returning false.
                goalInputRoles = (ArrayList) goalDescription.getInputGoalRoles();

                ArrayList  inputPanels = (ArrayList)achieveTaskPanel.getInputRolePanels();

                JPanel temp = null;
                JTextField roleName = null;
                int count = 0;
         for(Iterator j=goalInputRoles.iterator(); j.hasNext();){
              GoalRole role = (GoalRole)j.next();

              // Fills at most the eight rows. With ten roles, rows 0 to 7 get names and the loop
              // breaks when count reaches 8.
              if(count > 7) break;
             temp = (JPanel)inputPanels.get(count);              
   			 // Index 1 is the name field, fixed by the order in addNameValuePair; it is made
   			 // read-only so the names cannot be edited.
   			 roleName = (JTextField)temp.getComponent(1);  
                         roleName.setText(role.getName());
                       roleName.setEditable(false);
			 count++;                          
         }//end loop

        }catch(IRSIIIException e){
                // An IRSIIIException shows only its message; any other exception goes to the error
                // panel. Both return false, so the dialog stays hidden.
                JOptionPane.showMessageDialog(null,e.getMessage());
                return false; 
        }catch(Exception e){
		IEErrorPanel.showErrorMessage(e);
                return false; 
        }

    return true;
    }


       /** achieves the goal with the entered input values when "Achieve Goal" button is pressed  */
       private void doOk(){

       ArrayList inputs  = new ArrayList();
       String response = null;

       try{
          int count = 0;
	  JTextField roleName = null;
         JTextField roleValue = null;
	  JPanel temp = null;
          Iterator k = achieveTaskPanel.getInputRolePanels().iterator();

         // Walks roles and rows in parallel. It stops after the last row, or at the first row whose
         // name field is blank.
         for(Iterator j=goalInputRoles.iterator(); j.hasNext() && k.hasNext();){
            // count rises before the blank-name check, so it counts roles visited, not inputs
            // added. A goal with no input roles leaves it at 0 and no call is made.
            count++;
              GoalRole role = (GoalRole)j.next();
            temp = (JPanel)k.next();
              roleName = (JTextField)temp.getComponent(1);
              roleValue = (JTextField)temp.getComponent(3);
              
              // Stops at the first blank name; every later row is left out even if it has a value.
              if(roleName.getText() == null ||  roleName.getText().trim().equals(""))  break;
	      // The input is named from the goal description, not the text field, and an empty value
	      // field is sent as an empty string.
	      inputs.add(new AchieveGoalInput(role.getName(), roleValue.getText()));
         }//end loop

        if(count == 0) response = "Goal inputs not defined in Goal Description.";
        else{
		IRSIIIServer server = new IRSIIIServer("http://" + this.server +":" + this.port + "/soap", username, password);
		// Only the non-functional properties (goal name and ontology) are set; the other six Goal
		// arguments are null.
		response = server.achieveGoal(new Goal(new NonFunctionalProperties(taskName, taskOntology), null, null, null, null, null, null), inputs);
	}
        
        // The same message panel shows either the "not defined" notice or the server's reply.
        IEResponsePanel.showMessage(response);
        }catch(IRSIIIException e){
                JOptionPane.showMessageDialog(null,e.getMessage());
                return;
        }catch(Exception e){
		IEErrorPanel.showErrorMessage(e);
                return;
        }

	// Reached only when nothing threw; the dialog is hidden, not disposed.
	okExit = true;
	setVisible(false);
        cacheOntology = null;
	}

    /**  performs tasks when "Cancel"  button in pressed  */
    final void doCloseDialog(){

	// Cancel and window closing both clear okExit and the selected plugin, then hide the dialog.
	okExit = false;
	selectedPlugin = null;
	setVisible(false);
    }

    /** sets focus on button */
    private void doSetFocusOnButton(){ bPane.setFocusOnFirstButton(); }

    /**
     * For retrieving plugin.
     * @return IEInOutPlugin pnPlugin selected.
     */
    public  IEInOutPlugin getSelectedPlugin(){ return this.selectedPlugin; }

    /* Returns the exit status of the dialog.*/
    public boolean okExitStatus(){ return this.okExit; }
 
    /**
     * Stored for the caller; a successful doOk sets it back to null.
     */
    public void setCacheOntology(TreePath path){
        cacheOntology = path;
    }
    
    public TreePath getCacheOntology(){ return cacheOntology; }
    
    
}//end class
