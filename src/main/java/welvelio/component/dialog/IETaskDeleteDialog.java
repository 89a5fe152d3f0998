/*
 * Shows a modeless dialog that asks the user to confirm deleting one goal description from an
 * ontology on a remote server, then performs the delete. The constructor reads the server host and
 * port from the first plugin in the map. It builds a DeletePanel preset with the goal name and
 * ontology, adds Delete and Cancel buttons, and shows itself at once. Button presses arrive as
 * property change events and are dispatched to the delete or close routine. A successful delete
 * hides the dialog, sets the exit flag and may refresh the ontology tree path that the caller set
 * through setCacheOntology after construction.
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

public class IETaskDeleteDialog extends
                                javax.swing.JDialog implements PropertyChangeListener {

    /**
     * Button labels, which propertyChange also matches as property names, so index 0 triggers the
     * delete and index 1 cancels.
     */
    private static final String[] bNames = { "Delete",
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
     * True only after a successful delete; cancel or window close reset it to false, and callers
     * read it through okExitStatus.
     */
    private boolean okExit = false;
    private DeletePanel deletePanel;
    private String username;
    private String password;
    private String server;
    private String port;
    private String task;
    /**
     * Tree path the caller wants refreshed after a delete; it is compared by reference with the
     * onto panel's current path and cleared after each successful delete.
     */
    private TreePath cacheOntology = null;
    private IEOntoPanel ontoPane;

    public IETaskDeleteDialog( String task,
                               String defaultOntology,
                               String username,
                               String password,
                               JFrame frame,
                               Map inoutPlugins,
                               IEOntoPanel ontoPane ) {

        // The final false makes the dialog modeless, so the constructor returns right after
        // setVisible while the dialog stays open.
        super( frame,
               "Delete Goal",
               false );

        this.task = task;
        this.ontoPane = ontoPane;

        this.inoutPlugins = inoutPlugins;

        // The first entry of the plugin map supplies the server. An empty map makes next() throw
        // NoSuchElementException, and a plugin that is not an IEIOServerPlugin fails the casts
        // below.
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
        deletePanel = new DeletePanel(
                defaultOntology );
        deletePanel.setNodeName( this.task );
        subPane.add( deletePanel,
                     BorderLayout.CENTER );

        JScrollPane sp = new JScrollPane( subPane );
        // The scroll pane takes the still-default constraints; GridBagLayout stores a copy, so
        // later changes to gbc for the buttons do not affect it.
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
     * Only events from the buttons panel are handled, and the property name is compared with the
     * button labels; any other source or name is ignored.
     */
    public void propertyChange( java.beans.PropertyChangeEvent event ) {

        Object source = event.getSource();
        String name = event.getPropertyName();
        if ( ( source instanceof IEButtonsPanel ) ) {
            if ( name.equals( bNames[0] ) ) {
                doDeleteDialog();
            }
            else if ( name.equals( bNames[1] ) ) {
                doCloseDialog();
            }
        }
    }

    /**
     * Hides without disposing, so the instance can be shown again, and clears the exit flag and
     * selected plugin to mark a cancel.
     */
    final void doCloseDialog() {

        okExit = false;
        selectedPlugin = null;
        this.setVisible( false );
    }

    private void doDeleteDialog() {
        String result;

		try{
			result = new IRSIIIServer( "http://" + this.server + ":" + this.port + "/soap",this.username, this.password ).deleteGoalDescription( deletePanel.getNodeName(), deletePanel.getOntologyName( ) );
			JOptionPane.showMessageDialog( null, result );
		}catch( IRSIIIException e ){
			JOptionPane.showMessageDialog( null, e.getMessage() );
			return;
		}
		catch( Exception e ){
			IEErrorPanel.showErrorMessage( e );
			return;
		}

        okExit = true;
        this.setVisible( false );
        // Refreshes only when the onto panel still shows the very same TreePath object the caller
        // cached; if setCacheOntology was never called, getOntologyPath must also return null for
        // this to pass.
        if ( ontoPane.getOntologyPath() == cacheOntology ) {
            ontoPane.refreshTreeView( cacheOntology );
        }
        cacheOntology = null;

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
