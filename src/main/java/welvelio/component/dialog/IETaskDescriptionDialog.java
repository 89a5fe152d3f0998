/*
 * Shows a modeless dialog for creating a new goal description and saving it to a remote server.
 * The constructor reads host and port from the first plugin in the map. It stacks an
 * IdentificationPanel for the goal's name and ontology above a TaskPanel for its roles,
 * conditions, mediators and parent, adds Save and Cancel buttons, and shows itself at once. On
 * Save, doOk assembles a Goal from both panels and sends it to the server. Success hides the
 * dialog, sets the exit flag and may refresh the ontology tree path that the caller set through
 * setCacheOntology after construction.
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
import kmi.irsIII.wsmo.MediatorDescription.OOMediator;
import kmi.irsIII.wsmo.NonFunctionalProperties;
import kmi.irsIII.wsmo.WebServiceDescription.Effect;
import kmi.irsIII.wsmo.WebServiceDescription.PostCondition;
import kmi.irsIII.wsmo.WebServiceDescription.WSNonFunctionalProperties;

public class IETaskDescriptionDialog extends
                                     javax.swing.JDialog implements PropertyChangeListener {

    private static final String os = System.getProperty(
            "os.name" );

    /**
     * Labels that propertyChange also matches as property names; index 0 saves and index 1
     * cancels, so their order matters.
     */
    private static final String[] bNames = { "Save",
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
     * Set true only by a successful save and false by cancel or window close; callers read it
     * through okExitStatus.
     */
    private boolean okExit = false;
    private TaskPanel taskPanel;
    private String username;
    private String password;
    private String server;
    private String port;
    private TreePath cacheOntology = null;
    private IEOntoPanel ontoPane;
    /**
     * Passed to the IdentificationPanel. The Goal saved in doOk is given a new
     * NonFunctionalProperties built from the panel's name and ontology, not this object.
     */
    private NonFunctionalProperties nonFuncProperties = new NonFunctionalProperties();
    private MediatorPanel mediatorPanel;
    private IdentificationPanel identificationPanel;

    public IETaskDescriptionDialog( String defaultOntology,
                                    String username,
                                    String password,
                                    JFrame frame,
                                    Map inoutPlugins,
                                    IEOntoPanel ontoPane ) {

        // False makes the dialog modeless, so the constructor returns while the dialog stays on
        // screen.
        super( frame,
               "New Goal",
               false );

        this.inoutPlugins = inoutPlugins;
        this.ontoPane = ontoPane;

        // The first map entry supplies host and port. An empty map throws NoSuchElementException,
        // and a non-IEIOServerPlugin value fails the casts.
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
        // Both panels start from the same default ontology, but doOk reads the ontology only from
        // the identification panel.
        identificationPanel.setOntology( defaultOntology );
        taskPanel = new TaskPanel( defaultOntology );
        subPane.add( identificationPanel,
                     BorderLayout.NORTH );
        subPane.add( taskPanel,
                     BorderLayout.SOUTH );

        JScrollPane sp = new JScrollPane( subPane );
        // GridBagLayout copies these default constraints, so reconfiguring gbc below for the
        // buttons leaves the scroll pane's placement unchanged.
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
            // Closing the window from its frame behaves exactly like Cancel.
            public void windowClosing( WindowEvent event ) {
                doCloseDialog();
            }
        } );
        this.pack();

        this.setLocationRelativeTo( frame );

        this.setResizable(
                true );
        this.setVisible(
                true );

    }

    /**
     * Handles only events from the buttons panel, comparing the property name with the button
     * labels; other sources or names do nothing.
     */
    public void propertyChange( java.beans.PropertyChangeEvent event ) {

        Object source = event.getSource();
        String name = event.getPropertyName();
        if ( ( source instanceof IEButtonsPanel ) ) {
            if ( name.equals( bNames[0] ) ) {
                doOk();
            }
            else if ( name.equals( bNames[1] ) ) {
                doCloseDialog();
            }
        }
    }

    /**
     * Nothing is sent until the whole Goal is built, so an exception from either panel stops the
     * save before any server call. On any failure the message is shown and the method returns
     * early, leaving the dialog open with its inputs for correction and okExit unchanged.
     */
    private void doOk() {
        String result;

        try{
            String mediator;
            Goal goal;

            // Each mediator name becomes an OOMediator whose non-functional properties hold only
            // that name, with null for every other argument; no names give an empty list.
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

            // Name and ontology come from the identification panel; inputs, output role,
            // post-condition, effect and parent goal come from the task panel.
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

            String goalXML = "http://" + this.server + ":" + this.port + "/soap";
            
            result = new IRSIIIServer( goalXML,this.username, this.password ).saveGoalDescription( goal );
            JOptionPane.showMessageDialog( null, result );
        }catch( IRSIIIException e ){
            JOptionPane.showMessageDialog( null, e.getMessage() );
            return;
        }
        catch( Exception e ) {
            IEErrorPanel.showErrorMessage( e );
            return;
        }

        okExit = true;
        this.setVisible( false );
        // The refresh needs the onto panel to still hold the same TreePath object the caller
        // cached; the cache is then cleared so a later save does not reuse it.
        if ( ontoPane.getOntologyPath() == cacheOntology ) {
            ontoPane.refreshTreeView( cacheOntology );
        }
        cacheOntology = null;
    }

    /**
     * Hides without disposing and clears the exit flag and selected plugin, marking the dialog as
     * cancelled.
     */
    final void doCloseDialog() {

        okExit = false;
        selectedPlugin = null;
        this.setVisible( false );
    }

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
