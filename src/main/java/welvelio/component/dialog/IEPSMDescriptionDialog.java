/*
 * Builds a non-modal dialog where the user fills in identification fields and a method panel, then
 * on Save assembles a WebService description from them and sends it to an IRS-III server over
 * SOAP. The server host and port come from the first entry of the plugin map, and the
 * constructor's credentials are reused for the save call. The buttons panel reports clicks as
 * property changes, which propertyChange routes to doOk or doCloseDialog. Leaving the name field
 * runs setDefaultNames, which derives interface, capability, choreography and orchestration names
 * from the service name. After a successful save, the caller-set cacheOntology path decides
 * whether the ontology tree is refreshed.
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
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.tree.TreePath;

import kmi.irsIII.IRSIIIException;
import kmi.irsIII.IRSIIIServer;
import kmi.irsIII.wsmo.GoalDescription.Goal;
import kmi.irsIII.wsmo.MediatorDescription.OOMediator;
import kmi.irsIII.wsmo.MediatorDescription.WGMediator;
import kmi.irsIII.wsmo.NonFunctionalProperties;
import kmi.irsIII.wsmo.WebServiceDescription.Assumption;
import kmi.irsIII.wsmo.WebServiceDescription.Choreography;
import kmi.irsIII.wsmo.WebServiceDescription.Effect;
import kmi.irsIII.wsmo.WebServiceDescription.Orchestration;
import kmi.irsIII.wsmo.WebServiceDescription.PostCondition;
import kmi.irsIII.wsmo.WebServiceDescription.PreCondition;
import kmi.irsIII.wsmo.WebServiceDescription.ServiceCapability;
import kmi.irsIII.wsmo.WebServiceDescription.ServiceInterface;
import kmi.irsIII.wsmo.WebServiceDescription.WSNonFunctionalProperties;
import kmi.irsIII.wsmo.WebServiceDescription.WebService;

/**
 * <p>Title: IEPSMDescriptionDialog </p>
 * @ Dialog to add a new Web Service description to the active ontology
**/

public class IEPSMDescriptionDialog extends JDialog implements PropertyChangeListener {

    // buttons names
    private static final String[] bNames = { "Save", "Cancel"};

    // Componenets
    private ButtonGroup group = null;
    private IESlotsPanel sPane = null;
    private IEButtonsPanel bPane = null;
    private JPanel pane = null;
    private JPanel subPane = null;

    // building dialog
    private Map inoutPlugins = null;
    private IEInOutPlugin selectedPlugin = null;
    private String selected = null;

    /**
     * True only after a successful save in doOk; set back to false by Cancel or closing the
     * window, and read by callers through okExitStatus.
     */
    private boolean okExit = false;

    private WSNonFunctionalProperties wsNonFuncProperties;
    private IdentificationPanel identificationPanel;
    private NonFunctionalProperties interfaceNonFuncProperties;
    private NonFunctionalProperties capabilityNonFuncProperties;
    private MethodPanel mPanel;

    private String username;
	private String password;

    private String server;
	private String port;

    /**
     * Service name last used to generate default names; null until the name field first loses
     * focus with non-empty text.
     */
    private String defaultMethodName;

    /**
     * Set by the caller through setCacheOntology and compared by reference in doOk; cleared after
     * each successful save.
     */
    private TreePath cacheOntology = null;

    private IEOntoPanel ontoPane;

    public IEPSMDescriptionDialog(String ontology, String username, String password, JFrame frame,
                                   Map inoutPlugins, IEOntoPanel ontoPane) {

        // Non-modal, so setVisible(true) at the end of this constructor returns at once and the
        // outcome is read later through okExitStatus.
        super(frame, "New Web Service", false);// false: fenetre non bloquante (non modale)
        this.ontoPane = ontoPane;
        this.inoutPlugins = inoutPlugins;
        

        // get the first plugin
        IEInOutPlugin p = (IEInOutPlugin) inoutPlugins.get(((Map.Entry) (inoutPlugins.entrySet()).iterator().next()).getKey());
        // The cast requires that first plugin to also implement IEIOServerPlugin, otherwise a
        // ClassCastException leaves the dialog unbuilt.
        server = ((IEIOServerPlugin)p).getServer();
        port = "" + (((IEIOServerPlugin)p).getPort());
        this.username = username;
        this.password = password;

        // gestionnaires de placement
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        // contentpane
        pane = new JPanel();
        pane.setLayout(gridbag);

        // radio buttons
        group = new ButtonGroup();

        subPane = new JPanel ();
        subPane.setLayout(new BorderLayout(0, 0));
        wsNonFuncProperties = new WSNonFunctionalProperties();
        interfaceNonFuncProperties = new NonFunctionalProperties();
        capabilityNonFuncProperties = new NonFunctionalProperties();
        mPanel = new MethodPanel(ontology, interfaceNonFuncProperties, capabilityNonFuncProperties, frame);
        identificationPanel = new IdentificationPanel(frame, wsNonFuncProperties, 'w');
        identificationPanel.setOntology(ontology);
        identificationPanel.setTextParent("web-service");
        // Each time the user leaves the name field, the default sub-names are recomputed from the
        // typed text.
        identificationPanel.getTextFieldName().addFocusListener(new FocusListener() {
                            public void focusGained(FocusEvent e) {
                            }

                            public void focusLost(FocusEvent e) {
                                JTextField field = (JTextField) e.getSource();
                                setDefaultNames(field.getText());
                            }
                        });

        subPane.add(identificationPanel, BorderLayout.NORTH);
        subPane.add(mPanel, BorderLayout.SOUTH);

        JScrollPane scrollPane = new JScrollPane(subPane);
        gridbag.setConstraints(scrollPane, gbc);
        pane.add(scrollPane);

        // boutons Ok et Cancel
        IEUtils.buildConstraints(gbc, 0, 3, 1, 1, 0, 10);
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.CENTER;

        bPane = new IEButtonsPanel(bNames);
        bPane.addPropertyChangeListener(this);
        gridbag.setConstraints(bPane, gbc);
        pane.add(bPane);

        getContentPane().add(pane);
        // Closing through the window frame is handled exactly like Cancel.
        addWindowListener(new WindowAdapter() {
                            public void windowClosing(WindowEvent e) {
                                doCloseDialog();
                            }
                          });
        // pack runs before setLocationRelativeTo so the final size is known when the dialog is
        // centred on the frame.
        pack();
        setLocationRelativeTo(frame);
        setResizable(false);
        setVisible(true);
    }

    /**
     * Property names are matched against the labels in bNames: "Save" runs doOk and "Cancel" runs
     * doCloseDialog; any other name or source is ignored.
     */
    public void propertyChange(PropertyChangeEvent event) {
        Object source = event.getSource();
        String name = event.getPropertyName();

        if (source instanceof IEButtonsPanel) {
            if (name.equals(bNames[0]))
                this.doOk();
            else if (name.equals(bNames[1]))
                this.doCloseDialog();
        }
    }

    /**
     * Builds the description bottom-up (mediator lists, capability, interface, then the service)
     * and saves it. Any exception shows a message and returns early, so the dialog stays open and
     * okExit stays false.
     */
    private void doOk() {

        try {

            ArrayList mediatorList = new ArrayList();
            java.util.List oomediators = mPanel.getMediators();
            Iterator iterMediators = oomediators.iterator();
            while (iterMediators.hasNext()){
                // Each mediator name becomes an OOMediator holding only that name; ontology and
                // every other part are null.
                mediatorList.add(new OOMediator(new WSNonFunctionalProperties((String)iterMediators.next(), null), null, null, null));
            }

            // capability mediators list
            ArrayList cmediatorList = new ArrayList();
            java.util.List cmediators = mPanel.getCapabilityMediators();
            iterMediators = cmediators.iterator();

            // For each capability mediator name, a WGMediator is built around a WebService holding
            // only the current service name and a Goal named "temp", with all their other parts
            // null.
            while (iterMediators.hasNext()){

              WSNonFunctionalProperties wsproperties = new WSNonFunctionalProperties((String)iterMediators.next(), null);
              WebService ws = new WebService(new WSNonFunctionalProperties(identificationPanel.getTextName(),//name, String ontology
                                                                         null),
                                            null,
                                            null,
                                            null,
                                            null,
                                            null,
                                            null
                                            );
              Goal goal = new Goal(new NonFunctionalProperties("temp",null),//name, String ontology
                                  null,
                                  null,
                                  null,// orderType orderType,
                                  null, //ArrayList nonFunctionalParameters,
                                  null, //ArrayList functionalParameters,
                                  null // String parent)
                );

              cmediatorList.add(new WGMediator(wsproperties, ws, goal, null, null, null));
          }

            // interface mediators list
            ArrayList imediatorList = new ArrayList();
            java.util.List imediators = mPanel.getInterfaceMediators();
            iterMediators = imediators.iterator();
            while (iterMediators.hasNext()){
                imediatorList.add(new OOMediator(new WSNonFunctionalProperties((String)iterMediators.next(), null), null, null, null));
            }

            // The four logical expressions from the method panel are wrapped in their condition
            // types; the capability keeps the capability mediators built above.
            ServiceCapability capability = new ServiceCapability(new NonFunctionalProperties(mPanel.getCapabilityName(), null),
				   cmediatorList,
				   new PreCondition(mPanel.getCapPreCondition()),
				   new PostCondition(mPanel.getCapPostCondition()),
				   new Assumption(mPanel.getCapAssumption()),
				   new Effect(mPanel.getCapEffect()),
				   mPanel.getCapabilityParent());

            ServiceInterface interf = new ServiceInterface(new NonFunctionalProperties(mPanel.getInterfaceName(), null),
                imediatorList,
                new Choreography(mPanel.getChoreographyName(), mPanel.getChoreography()),
                new Orchestration(mPanel.getOrchestrationName(), mPanel.getOrchestration()),
                mPanel.getInterfaceParent());

            // Unlike the mediator entries, the top-level service carries the ontology from the
            // identification panel.
            WebService ws = new WebService(new WSNonFunctionalProperties(identificationPanel.getTextName(),//name, String ontology
                                                                         identificationPanel.getOntology()),
                                           mPanel.getInputs(),
                                           mPanel.getOutputRole(),
                                           capability,
                                           interf,
                                           mediatorList,
                                           identificationPanel.getTextParent()
                                           );
                                           
            String result;
            IRSIIIServer irs = new IRSIIIServer("http://"+server+":"+port+"/soap", username, password);

            result = irs.saveWebServiceDescription(ws);           

            // The server's reply string is shown unchanged.
            JOptionPane.showMessageDialog(null, result);
        }
        catch(IRSIIIException e){
            // Server-side errors show only their message; any other exception goes to the error
            // panel below.
            JOptionPane.showMessageDialog(null, e.getMessage());
            return;
        } 
        catch(Exception e) {            
            IEErrorPanel.showErrorMessage(e);
            return;
        }
        // Only reached when the save call returned without throwing.
        okExit = true;
        setVisible(false);
        // Reference comparison: the tree is refreshed only when the onto panel still returns the
        // very TreePath instance given to setCacheOntology.
        if (ontoPane.getOntologyPath() == cacheOntology)
            ontoPane.refreshTreeView(cacheOntology);
        // Cleared so a later save from this dialog does not reuse the old path.
        cacheOntology = null;
    }

    /**
     * Empty text is ignored. Each of the four names is replaced only if it is empty or still
     * equals, ignoring case, the default built from the previous name, so names the user typed are
     * kept. Example: after "book", the interface is "book-interface"; renaming to "buy" turns it
     * into "buy-interface", but "my-iface" stays. Before the first call defaultMethodName is null,
     * so the comparison reads "null-interface" and in practice only empty fields are filled.
     */
    private void setDefaultNames(String text){
        if(!text.equalsIgnoreCase("")){

            if(mPanel.getInterfaceName().equalsIgnoreCase((defaultMethodName + "-interface")) ||
               mPanel.getInterfaceName().equalsIgnoreCase("")){
               mPanel.setInterfaceName(text + "-interface");
            }

            if(mPanel.getCapabilityName().equalsIgnoreCase((defaultMethodName + "-capability")) ||
               mPanel.getCapabilityName().equalsIgnoreCase("")){
               mPanel.setCapabilityName(text + "-capability");
            }

            if(mPanel.getChoreographyName().equalsIgnoreCase((defaultMethodName + "-choreography")) ||
               mPanel.getChoreographyName().equalsIgnoreCase("")){
               mPanel.setChoreographyName(text + "-choreography");
            }

            if(mPanel.getOrchestrationName().equalsIgnoreCase((defaultMethodName + "-orchestration")) ||
               mPanel.getOrchestrationName().equalsIgnoreCase("")){
               mPanel.setOrchestrationName(text + "-orchestration");
            }

            // Remembered so the next rename recognises the names just generated.
            defaultMethodName = text;
        }
    }

    /**
     * Hides the dialog without disposing it and marks the exit as not OK.
     */
    final void doCloseDialog() {
        okExit = false;
        selectedPlugin = null;
        setVisible(false);
    }

    private void doSetFocusOnButton(){
        bPane.setFocusOnFirstButton();
    }

    /** La methode getSelectedPlugin */
    public IEInOutPlugin getSelectedPlugin() {
        return selectedPlugin;
    }

    /** La methode okExitStatus */
    public boolean okExitStatus() {
        return okExit;
    }

    /**
     * Only a path set here, and still the same instance in the onto panel at save time, triggers a
     * tree refresh.
     */
    public void setCacheOntology(TreePath path){
        cacheOntology = path;
    }

    public TreePath getCacheOntology() {
        return cacheOntology;
    }
}
