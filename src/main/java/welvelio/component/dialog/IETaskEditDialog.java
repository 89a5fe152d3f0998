/*
 * Shows a modeless dialog that loads an existing goal description from a remote server, lets the
 * user edit it, and then saves or deletes it. The constructor reads host and port from the first
 * plugin in the map and puts the goal name and default ontology into the IdentificationPanel.
 * populateTaskPanel then fetches the goal by that name and ontology and fills the TaskPanel. If
 * the fetch fails, the dialog is built but never shown. Save, Delete and Cancel arrive as property
 * change events. A successful save or delete hides the dialog and may refresh the ontology tree
 * path that the caller set through setCacheOntology.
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
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.TreePath;

import kmi.irsIII.IRSIIIException;
import kmi.irsIII.IRSIIIServer;
import kmi.irsIII.wsmo.GoalDescription.Goal;
import kmi.irsIII.wsmo.GoalDescription.GoalRole;
import kmi.irsIII.wsmo.MediatorDescription.OOMediator;
import kmi.irsIII.wsmo.NonFunctionalProperties;
import kmi.irsIII.wsmo.WebServiceDescription.Effect;
import kmi.irsIII.wsmo.WebServiceDescription.PostCondition;
import kmi.irsIII.wsmo.WebServiceDescription.WSNonFunctionalProperties;

public class IETaskEditDialog extends
                              javax.swing.JDialog implements PropertyChangeListener {

    /**
     * propertyChange also uses these labels as property names: index 0 saves, 1 deletes and 2
     * cancels, so the order must stay in step with the dispatch.
     */
    private static final String[] bNames = { "Save",
                                             "Delete",
                                             "Cancel"
    };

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
     * True only after a successful save; a successful delete, a cancel or a window close all leave
     * it false.
     */
    private boolean okExit = false;
    private TaskPanel taskPanel;
    private String username;
    private String password;
    private String server;
    private String port;
    /**
     * Passed to the IdentificationPanel. The Goal saved in doOk is given a new
     * NonFunctionalProperties built from the panel's fields instead.
     */
    private NonFunctionalProperties nonFuncProperties;
    /**
     * Goal name as it was when the dialog opened; doOk compares it with the current name to detect
     * a rename.
     */
    private String goal;
    private IdentificationPanel identificationPanel;
    private TreePath cacheOntology = null;
    private IEOntoPanel ontoPane;

    public IETaskEditDialog( String goalDescription,
                             String defaultOntology,
                             String username,
                             String password,
                             JFrame frame,
                             Map inoutPlugins,
                             IEOntoPanel ontoPane ) {

        // False makes the dialog modeless, so the constructor does not wait for the user.
        super( frame,
               "Edit Goal",
               false );

        this.goal = goalDescription;
        this.ontoPane = ontoPane;
        nonFuncProperties = new NonFunctionalProperties();

        this.inoutPlugins = inoutPlugins;

        // The first map entry supplies host and port. An empty map throws NoSuchElementException,
        // and a value that is not an IEIOServerPlugin fails the casts.
        IEInOutPlugin plugin = ( IEInOutPlugin ) inoutPlugins.get( ( ( Map.Entry )
                inoutPlugins.entrySet().iterator().next() ).getKey() );
        server = ( ( IEIOServerPlugin ) plugin ).getServer();
        port = "" + ( ( IEIOServerPlugin ) plugin ).getPort();

        this.username = username;
        this.password = password;

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        pane = new JPanel();
        pane.setLayout( gbl );

        group = new ButtonGroup();

        subPane = new JPanel();
        subPane.setLayout(
                new BorderLayout(
                        0,
                        0 ) );

        identificationPanel = new IdentificationPanel( frame,
                                                       nonFuncProperties,
                                                       'g' );
        // Name and ontology must be in the panel before populateTaskPanel runs, because it reads
        // them back to look the goal up.
        identificationPanel.setTextName( this.goal );
        identificationPanel.setOntology( defaultOntology );
        taskPanel = new TaskPanel( defaultOntology );

        subPane.add( identificationPanel,
                     BorderLayout.NORTH );
        subPane.add( taskPanel,
                     BorderLayout.SOUTH );

        // The fetch runs before packing, so pack sizes the dialog to the loaded content; its
        // outcome decides whether the dialog is shown.
        boolean result = populateTaskPanel();

        JScrollPane sp = new JScrollPane( subPane );
        // GridBagLayout keeps a copy of these default constraints, so reconfiguring gbc for the
        // buttons does not move the scroll pane.
        gbl.setConstraints( sp,
                            gbc );
        pane.add( sp );

        IEUtils.buildConstraints(
                gbc,
                0,
                3,
                1,
                1,
                0,
                10 );
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.CENTER;

        bPane = new IEButtonsPanel(
                bNames );
        bPane.addPropertyChangeListener(
                this );
        gbl.setConstraints(
                bPane,
                gbc );
        pane.add(
                bPane );

        getContentPane().add(
                pane );

        addWindowListener(
                new WindowAdapter() {
            // Closing the window through its frame is handled exactly like Cancel.
            public void windowClosing( WindowEvent event ) {
                doCloseDialog();
            }
        } );
        this.pack();

        this.setLocationRelativeTo( frame );

        this.setResizable(
                true );

        // After a failed fetch the error has already been reported and the dialog stays hidden;
        // nothing here shows it later.
        if ( result ) {
            this.setVisible(
                    true );

        }
    }

    /**
     * Only events from the buttons panel are handled, and the property name picks save, delete or
     * cancel; anything else is ignored.
     */
    public void propertyChange( java.beans.PropertyChangeEvent event ) {

        Object source = event.getSource();
        String name = event.getPropertyName();
        if ( ( source instanceof IEButtonsPanel ) ) {
            if ( name.equals( bNames[0] ) ) {
                doOk();
            }
            else if ( name.equals( bNames[1] ) ) {
                doDeleteDialog();
            }
            else if ( name.equals( bNames[2] ) ) {
                doCloseDialog();
            }
        }
    }

    /**
     * Returns true once every part of the fetched goal has been copied into the TaskPanel. Any
     * exception along the way is reported and yields false, including a NullPointerException if
     * the effect, post-condition or output role is null. Parts copied before the failure stay in
     * the panel.
     */
    private boolean populateTaskPanel() {
        try {
            Goal goalDescription = new IRSIIIServer( "http://" + this.server + ":" + this.port + "/soap",
                                                     this.username, this.password ).getGoalDescription( identificationPanel.getTextName( ),
                                                             identificationPanel.getOntology() );
            taskPanel.setGoalParent( goalDescription.getGoalParent() );
            taskPanel.setEffect( goalDescription.getEffect().getLogicalExp() );
            taskPanel.setPostCondition( goalDescription.getPostCondition().getLogicalExp() );

            Collection inputRoleColl = goalDescription.getInputGoalRoles();
            Iterator iterator = inputRoleColl.iterator();
            // Inputs are added in the collection's iteration order, each with its name, type and
            // SOAP type; an empty collection adds none.
            while ( iterator.hasNext() ) {
                GoalRole input = ( GoalRole ) iterator.next();
                taskPanel.addInput(
                        input.getName(),
                        input.getType(),
                        input.getSoapType() );
            }

            GoalRole output = goalDescription.getOutputGoalRole();
            taskPanel.setOutputRole( output.getName(),
                                     output.getType(),
                                     output.getSoapType() );

            // populate mediators
            iterator = goalDescription.getGoalUsedMediators().iterator();
            String mediator;
            while ( iterator.hasNext() ) {
                // Only each mediator's name is kept. The panel works with names, and doOk rebuilds
                // OOMediator objects from them when saving.
                mediator = ( ( OOMediator ) iterator.next() ).getWSNonFunctionalProperties().getName();
                taskPanel.addMediator( mediator );
            }
        } catch ( IRSIIIException e ) {
            JOptionPane.showMessageDialog( null, e.getMessage() );
            return false;
        } catch ( Exception e ) {
            IEErrorPanel.showErrorMessage( e );
            return false;
        }
        return true;
    }

    /**
     * Builds a Goal from both panels the same way as the creation dialog and saves it. Any failure
     * is shown and returns early, so the dialog stays open and nameChanged is never used.
     */
    private void doOk() {
        String result;
        boolean nameChanged = false;

        try {
            String mediator;
            Goal goal;

            // Each name becomes an OOMediator carrying only that name, with null for its remaining
            // arguments.
            ArrayList mediators = new ArrayList();
            Iterator iterator = taskPanel.getMediators().iterator();
            while ( iterator.hasNext() ) {
                mediator = ( String ) iterator.next();
                mediators.add(
                        new OOMediator(
                                new WSNonFunctionalProperties(
                                        mediator,
                                        null ), null, null, null ) );
            }

            goal = new Goal(
                    new NonFunctionalProperties(
                            identificationPanel.getTextName(),
                            identificationPanel.getOntology() ),
                    taskPanel.getInputs(),
                    taskPanel.getOutputRole(),
                    mediators,
                    new PostCondition( taskPanel.getPostCondition() ),
                    new Effect( taskPanel.getEffect() ),
                    taskPanel.getGoalParent() );

            result = new IRSIIIServer( "http://" + this.server + ":" + this.port + "/soap",
                                       this.username, this.password ).saveGoalDescription( goal );

            // the tree is refreshed only if the goal was renamed
            if ( !this.goal.equals( identificationPanel.getTextName() ) ) {
                nameChanged = true;
            }

            JOptionPane.showMessageDialog( null, result );
        } catch ( IRSIIIException e ) {
            JOptionPane.showMessageDialog( null, e.getMessage() );
            return;
        } catch ( Exception e ) {
            IEErrorPanel.showErrorMessage( e );
            return;
        }

        okExit = true;
        this.setVisible( false );
        // The cached path must also be the very same TreePath object the onto panel currently
        // holds.
        if ( nameChanged && ontoPane.getOntologyPath() == cacheOntology ) {
            ontoPane.refreshTreeView( cacheOntology );
        }
        // Cleared after every successful save, whether or not a refresh happened.
        cacheOntology = null;
    }

    /**
     * Hides without disposing and clears the exit flag and selected plugin to mark a cancel.
     */
    final void doCloseDialog() {
        okExit = false;
        selectedPlugin = null;
        this.setVisible( false );
    }

    /**
     * Deletes using the name and ontology currently in the identification panel, which may differ
     * from the goal the dialog opened with if the user edited them. A failure is shown and returns
     * early, leaving the dialog open.
     */
    private void doDeleteDialog() {
        String result;

        try {
            result = new IRSIIIServer(
                    "http://" + this.server + ":" + this.port + "/soap",
                    this.username,
                    this.password ).deleteGoalDescription(
                            identificationPanel.getTextName(),
                            identificationPanel.getOntology() );
            JOptionPane.showMessageDialog( null, result );
        } catch ( IRSIIIException e ) {
            JOptionPane.showMessageDialog( null, e.getMessage() );
            return;
        } catch ( Exception e ) {
            IEErrorPanel.showErrorMessage( e );
            return;
        }

        // A successful delete leaves okExit false, so okExitStatus cannot tell it apart from a
        // cancel.
        okExit = false;
        this.setVisible( false );
        // Unlike save, the refresh after a delete does not depend on a rename; only the cached
        // path must match by reference.
        if ( ontoPane.getOntologyPath() == cacheOntology ) {
            ontoPane.refreshTreeView( cacheOntology );
        }
        cacheOntology = null;

    }

    /**
     * Moves keyboard focus to the first button of the buttons panel.
     */
    private void doSetFocusOnButton() {
        bPane.setFocusOnFirstButton();
    }

    public IEInOutPlugin getSelectedPlugin() {
        return selectedPlugin;
    }

    public boolean okExitStatus() {
        return okExit;
    }

    public void setCacheOntology( TreePath cacheOntology ) {
        this.cacheOntology = cacheOntology;
    }

    public TreePath getCacheOntology() {
        return cacheOntology;
    }
}
