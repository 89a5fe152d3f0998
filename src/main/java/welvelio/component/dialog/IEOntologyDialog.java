/*
 * Opens a non-modal dialog that creates or edits an ontology on the knowledge server. The
 * constructor takes the server address from the first plugin in the map, fills OntPropertiesPanel
 * from the server when an ontology is given, and adds a button row whose clicks arrive in
 * propertyChange. Save and Delete each build a fresh IRSIIIServer SOAP client from the stored
 * server, port and credentials, show the server's reply, then hide the dialog and refresh the
 * ontology tree. On an exception they show its message and leave the dialog open.
 */
package welvelio.component.dialog;

import welvelio.component.panel.IEButtonsPanel;
import welvelio.component.panel.IEOntoPanel;
import welvelio.component.plugin.IEIOServerPlugin;
import welvelio.utils.IEUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import kmi.irsIII.IRSIIIException;
import kmi.irsIII.IRSIIIServer;

/**
 * Non-modal dialog around OntPropertiesPanel. Without an ontology it creates one; with one, it
 * shows the ontology's properties loaded from the server, to save or delete them. The tree root
 * is rebuilt after a save or delete.
 */
public class IEOntologyDialog extends JDialog implements PropertyChangeListener {

    /**
     * Buttons for a new ontology have no Delete, since nothing exists yet on the server.
     */
    private static final String[] newNames = { "Save", "Cancel" };

    private static final String[] editNames = { "Save", "Delete", "Cancel" };

    private IEButtonsPanel bPane = null;
    private OntPropertiesPanel ontPanel;
    private String username;
    private String password;
    private String server;
    private String port;
    private IEOntoPanel ontoPane;

    public IEOntologyDialog( String ontology,
                             String username,
                             String password,
                             JFrame frame,
                             Map inoutPlugins,
                             IEOntoPanel ontoPane ) {
        super( frame, ontology == null ? "New Ontology" : "Ontology Properties", false );
        this.ontoPane = ontoPane;
        // Only the first entry of the map is read, so the map's order decides the server. It must
        // be an IEIOServerPlugin or the cast throws, and an empty map makes next() throw.
        IEIOServerPlugin plugin = ( IEIOServerPlugin ) inoutPlugins.get( ( ( Map.Entry )
                inoutPlugins.entrySet().iterator().next() ).getKey() );
        server = plugin.getServer();
        port = "" + plugin.getPort();
        this.username = username;
        this.password = password;

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        JPanel pane = new JPanel( gbl );
        ontPanel = new OntPropertiesPanel();
        // A new ontology skips the server and is always shown. For an existing one, result is
        // false when loading failed; the dialog is then built but never made visible.
        boolean result = ontology == null || populateOntPanel( ontology );
        gbl.setConstraints( ontPanel, gbc );
        pane.add( ontPanel );

        // Puts the buttons at grid row 3 below the properties panel, with vertical weight 10, so
        // they sit centred in the extra height.
        IEUtils.buildConstraints( gbc, 0, 3, 1, 1, 0, 10 );
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.CENTER;
        bPane = new IEButtonsPanel( ontology == null ? newNames : editNames );
        bPane.addPropertyChangeListener( this );
        gbl.setConstraints( bPane, gbc );
        pane.add( bPane );
        getContentPane().add( pane );

        addWindowListener( new WindowAdapter() {
            public void windowClosing( WindowEvent event ) {
                // Closing only hides the dialog; it is not disposed.
                setVisible( false );
            }
        } );
        pack();
        setLocationRelativeTo( frame );
        if ( result ) {
            setVisible( true );
        }
    }

    public void propertyChange( PropertyChangeEvent event ) {
        String name = event.getPropertyName();
        // Swing components fire their own property changes too, so only names equal to a button
        // label act; any other name is ignored.
        if ( event.getSource() instanceof IEButtonsPanel ) {
            if ( name.equals( "Save" ) ) {
                doOk();
            }
            else if ( name.equals( "Delete" ) ) {
                doDeleteDialog();
            }
            else if ( name.equals( "Cancel" ) ) {
                setVisible( false );
            }
        }
    }

    private IRSIIIServer irs() {
        return new IRSIIIServer( "http://" + server + ":" + port + "/soap", username, password );
    }

    /**
     * Fills the panel from the server's copy of the ontology; false after reporting an error.
     */
    private boolean populateOntPanel( String ontology ) {
        try {
            // The reply is positional: index 0 type, 1 parents, 2 allowed editors, 3 author.
            String[] properties = irs().getOntology( ontology );
            ontPanel.setOntologyName( ontology );
            ontPanel.setOntologyType( properties[0] );
            ontPanel.setOntologyParents( properties[1] );
            ontPanel.setOntAllowedEditors( properties[2] );
            ontPanel.setOntologyAuthor( properties[3] );
        } catch ( IRSIIIException e ) {
            JOptionPane.showMessageDialog( null, e.getMessage() );
            return false;
        }
        return true;
    }

    private void doOk() {
        try {
            // The server's reply string is shown as is. A refusal that comes back as a reply
            // rather than as an exception still closes the dialog and refreshes the tree.
            JOptionPane.showMessageDialog( null, irs().saveOntology( ontPanel.getOntologyName(),
                    ontPanel.getOntologyType(), ontPanel.getOntologyParents(),
                    ontPanel.getOntAllowedEditors(), ontPanel.getOntologyAuthor() ) );
        } catch ( IRSIIIException e ) {
            JOptionPane.showMessageDialog( null, e.getMessage() );
            return;
        }
        setVisible( false );
        ontoPane.refreshTreeRoot();
    }

    private void doDeleteDialog() {
        try {
            JOptionPane.showMessageDialog( null, irs().deleteOntology( ontPanel.getOntologyName() ) );
        } catch ( IRSIIIException e ) {
            JOptionPane.showMessageDialog( null, e.getMessage() );
            return;
        }
        setVisible( false );
        ontoPane.refreshTreeRoot();
    }
}
