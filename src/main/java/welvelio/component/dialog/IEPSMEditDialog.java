/*
 * Loads an existing WebService description by name from an IRS-III server into a non-modal dialog,
 * lets the user change it, and then saves it back or deletes it. The constructor fills the
 * identification panel with the given name and ontology, calls populateMethodPanel to fetch the
 * service, its capability and interface into the method panel, and shows the dialog only if that
 * load succeeded. Save rebuilds a full WebService from the panels, built the same way as when
 * creating one, and sends it; Delete removes the service by name and ontology. Host and port come
 * from the first plugin in the map, and each request opens a new IRSIIIServer with the
 * constructor's credentials. The cached tree path decides whether the ontology tree is refreshed
 * afterwards.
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
import kmi.irsIII.wsmo.WebServiceDescription.WSRole;
import kmi.irsIII.wsmo.WebServiceDescription.WebService;

/**
 * <p>Title: IEPSMEditDialog </p>
 * @ Dialog to edit or delete a Web Service description
**/

public class IEPSMEditDialog extends JDialog implements PropertyChangeListener {

    /** Operation system */
    private static final String os = System.getProperty("os.name");

    // buttons names
    private static final String[] bNames = { "Save", "Delete", "Cancel"};

    // Componenets
    private ButtonGroup group = null;
    private IESlotsPanel sPane = null;
    private IEButtonsPanel bPane = null;
    private JPanel pane = null;
    private JPanel subPane = null;
    private JButton butt = null;

    // building dialog
    private Map inoutPlugins = null;
    private IEInOutPlugin selectedPlugin = null;
    private String selected = null;

    /**
     * True only after a successful save or delete; reset by Cancel or closing the window.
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
     * Name the service had when the dialog opened; doOk compares it with the name field to detect
     * a rename.
     */
    private String method;

    /**
     * Set by the caller and compared by reference after save or delete; cleared after each
     * successful one.
     */
    private TreePath cacheOntology = null;

    private IEOntoPanel ontoPane;

    public IEPSMEditDialog(String method, String ontology, String username, String password, JFrame frame,
                                   Map inoutPlugins,
                                   IEOntoPanel ontoPane) {

        // false: fenetre non bloquante (non modale)
        super(frame, "Edit Web Service", false);

        this.method = method;
        this.ontoPane = ontoPane;

        this.inoutPlugins = inoutPlugins;

        // get the first plugin
        IEInOutPlugin p = (IEInOutPlugin) inoutPlugins.get(((Map.Entry) (inoutPlugins.entrySet()).iterator().next()).getKey());

        // The first plugin must also implement IEIOServerPlugin or the cast fails.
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

        group = new ButtonGroup();

        subPane = new JPanel ();
        subPane.setLayout(new BorderLayout(0, 0));
        wsNonFuncProperties = new WSNonFunctionalProperties();
        interfaceNonFuncProperties = new NonFunctionalProperties();
        capabilityNonFuncProperties = new NonFunctionalProperties();
        mPanel = new MethodPanel(ontology, interfaceNonFuncProperties, capabilityNonFuncProperties, frame);
        identificationPanel = new IdentificationPanel(frame, wsNonFuncProperties, 'w');
        // Must precede populateMethodPanel, which reads this name to fetch the stored description.
        identificationPanel.setTextName(this.method);
        identificationPanel.setOntology(ontology);
        // Only a starting value; a successful load overwrites it with the stored parent.
        identificationPanel.setTextParent("web-service");

        subPane.add(identificationPanel, BorderLayout.NORTH);
        subPane.add(mPanel, BorderLayout.SOUTH);

        // Loading runs before the scroll pane is built and packed, so the dialog is sized around
        // the loaded content.
        boolean populateOk = populateMethodPanel();

        JScrollPane scrollPane = new JScrollPane(subPane);
        gridbag.setConstraints(scrollPane, gbc);
        pane.add(scrollPane);

        //// boutons Ok, Delete et Cancel
        IEUtils.buildConstraints(gbc, 0, 3, 1, 1, 0, 10);
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.CENTER;

        bPane = new IEButtonsPanel(bNames);
        bPane.addPropertyChangeListener(this);
        gridbag.setConstraints(bPane, gbc);
        pane.add(bPane);

        getContentPane().add(pane);
        addWindowListener(new WindowAdapter() {
                            public void windowClosing(WindowEvent e) {
                                doCloseDialog();
                            }
                          });
        pack();
        setLocationRelativeTo(frame);
        setResizable(true);
        // If loading failed, the dialog is built but never shown; the error was already reported
        // and okExit stays false.
        if(populateOk)
            setVisible(true);
    }

    /**
     * "Save" runs doOk, "Delete" runs doDeleteDialog and "Cancel" runs doCloseDialog; other names
     * or sources are ignored.
     */
    public void propertyChange(PropertyChangeEvent event) {
        Object source = event.getSource();
        String name = event.getPropertyName();

        if (source instanceof IEButtonsPanel) {
            if (name.equals(bNames[0]))
                this.doOk();
            else if (name.equals(bNames[1]))
                this.doDeleteDialog();
            else if (name.equals(bNames[2]))
                this.doCloseDialog();
        }
    }

    /**
     * One getWSDescription call supplies the service, its roles, interface and mediators; a second
     * call fetches the capability only when it has a name. Any exception, including one from
     * reading a part the reply lacks, is reported and yields false, possibly leaving the panel
     * partly filled.
     */
    private boolean populateMethodPanel(){
        try{
            IRSIIIServer irs = new IRSIIIServer("http://"+server+":"+port+"/soap", username, password);
            WebService ws = irs.getWSDescription(identificationPanel.getTextName(), // String name
                                               identificationPanel.getOntology()// String ontology
                                              );

           // capability and interface
            String cName = ws.getServiceCapability().getNonFunctionalProperties().getName();
            // Replaces the "web-service" placeholder with the parent stored on the server.
            identificationPanel.setTextParent(ws.getServiceParent());

           // inputs
            Iterator iter = ws.getInputWSRoles().iterator();
            // Inputs are added in the order the server returns them.
            while (iter.hasNext()) {
                WSRole r = (WSRole) iter.next();
                mPanel.addInput(r.getName(), // String name
                                r.getType() // String dataType
                               );
            }

            //output
            WSRole r = ws.getOutputWSRole();
            mPanel.setOutputRole(r.getName(), // String name
                                 r.getType() // String dataType
                                 );

           //capability description
           if(cName!= null && !cName.equals("")){
                ServiceCapability sc = irs.getCapabilityDescription(cName, // String name
                                            identificationPanel.getOntology() // String ontology
                                           );
                mPanel.setCapabilityName(cName);
                mPanel.setCapabilityParent(sc.getCapabilityParent());
                mPanel.setCapEffect(sc.getEffect().getLogicalExp());
                mPanel.setCapAssumption(sc.getAssumption().getLogicalExp());
                mPanel.setCapPrecondition(sc.getPreCondition().getLogicalExp());
                mPanel.setCapPostcondition(sc.getPostCondition().getLogicalExp());

                // Only mediator names are copied; each element must be a WGMediator or the cast
                // throws.
                iter = sc.getCapabilityUsedMediators().iterator();
                while (iter.hasNext()) {
                    WGMediator wgm = (WGMediator) iter.next();
                    mPanel.addCapabilityMediator(wgm.getWSNonFunctionalProperties().getName()); // String name
                }
            }

           // interface: choreo and orchestration
            ServiceInterface si = ws.getServiceInterface();
            mPanel.setInterfaceName(si.getNonFunctionalProperties().getName());
            mPanel.setInterfaceParent(si.getInterfaceParent());
            mPanel.setChoreographyName(si.getChoreography().getName());
            mPanel.setChoreography(si.getChoreography().getPattern());
            mPanel.setOrchestrationName(si.getOrchestration().getName());
            mPanel.setOrchestration(si.getOrchestration().getPattern());
            iter = si.getInterfaceUsedMediators().iterator();
            while (iter.hasNext())
                mPanel.addInterfaceMediator(((OOMediator) iter.next()).getWSNonFunctionalProperties().getName());

           // mediators
            iter = ws.getUsedOOMediators().iterator();
            while (iter.hasNext()) {
                OOMediator oom = (OOMediator) iter.next();
                mPanel.addMediator(oom.getWSNonFunctionalProperties().getName()); // String name
            }

            return true;
        }
        catch(IRSIIIException e){
            JOptionPane.showMessageDialog(null, e.getMessage());
            return false;
        } 
        catch(Exception e) {            
            IEErrorPanel.showErrorMessage(e);
            return false;
        }
    }
    
    /**
     * Assembles the description from the panels, saves it, and detects a rename only once the save
     * succeeded; on any exception it returns with the dialog open and okExit false.
     */
    private void doOk() {
        String result;
        boolean methodNameModified  = false;
        try {
            // mediators list
            ArrayList mediatorList = new ArrayList();
            java.util.List oomediators = mPanel.getMediators();
            Iterator iterMediators = oomediators.iterator();
            while (iterMediators.hasNext()) {
                mediatorList.add(new OOMediator(new WSNonFunctionalProperties((String)iterMediators.next(), null), null, null, null));
            }

            // capability mediators list
            ArrayList cmediatorList = new ArrayList();
            java.util.List cmediators = mPanel.getCapabilityMediators();
            iterMediators = cmediators.iterator();

			// Each capability mediator wraps a WebService holding only the current name and a Goal
			// named "temp", all other parts null.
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

                cmediatorList.add(new WGMediator(wsproperties,ws,goal,null,null,null));
            }

            // interface mediators list
            ArrayList imediatorList = new ArrayList();
            java.util.List imediators = mPanel.getInterfaceMediators();
            iterMediators = imediators.iterator();
            while (iterMediators.hasNext()){
                imediatorList.add(new OOMediator(new WSNonFunctionalProperties((String)iterMediators.next(), null), null, null, null));
            }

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

            // Uses the name field as it now reads, so an edited name is what gets saved.
            WebService ws = new WebService(new WSNonFunctionalProperties(identificationPanel.getTextName(),//name
                                                                         identificationPanel.getOntology()),
                                           mPanel.getInputs(),
                                           mPanel.getOutputRole(),
                                           capability,
                                           interf,
                                           mediatorList,
                                           identificationPanel.getTextParent()
                                           );

            IRSIIIServer irs = new IRSIIIServer("http://"+server+":"+port+"/soap", username, password);

             result = irs.saveWebServiceDescription(ws);

            // Case-sensitive: opening "book" and saving as "Book" counts as a rename.
            if(!this.method.equals(identificationPanel.getTextName())){
                methodNameModified = true;
            }
            
            JOptionPane.showMessageDialog(null, result);
        }
        catch(IRSIIIException e){
            JOptionPane.showMessageDialog(null, e.getMessage());
            return;
        } 
        catch(Exception e) {            
            IEErrorPanel.showErrorMessage(e);
            return;
        }
        okExit = true;
        setVisible(false);
        // After a save, the tree is refreshed only for a rename and only when the onto panel still
        // holds the same cached TreePath instance.
        if(methodNameModified)
            if (ontoPane.getOntologyPath() == cacheOntology)
                ontoPane.refreshTreeView(cacheOntology);
        cacheOntology = null;
    }

    /**
     * Deletes by the current name field, so if the user edited the name, the service with the
     * edited name is targeted rather than the one loaded. Errors return early with the dialog
     * still open.
     */
    private void doDeleteDialog(){
        String result;
        try{
            IRSIIIServer irs = new IRSIIIServer("http://"+server+":"+port+"/soap", username, password);
            result = irs.deleteWSDescription(identificationPanel.getTextName(), // String name
                                              identificationPanel.getOntology()// String ontology
                                             );
            JOptionPane.showMessageDialog(null, result);
        }
        catch(IRSIIIException e){
            JOptionPane.showMessageDialog(null, e.getMessage());
            return;
        } 
        catch(Exception e) {            
            IEErrorPanel.showErrorMessage(e);
            return;
        }
        // Unlike Save, a successful delete refreshes the tree whenever the cached path matches,
        // with no rename condition.
        okExit = true;
        setVisible(false);
        if (ontoPane.getOntologyPath() == cacheOntology)
            ontoPane.refreshTreeView(cacheOntology);
        cacheOntology = null;
    }

    /**
     * Hides without disposing and marks the exit as not OK.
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
     * Needed before Save or Delete if the ontology tree should be refreshed afterwards.
     */
    public void setCacheOntology(TreePath path){
        cacheOntology = path;
    }

    public TreePath getCacheOntology() {
        return cacheOntology;
    }
}
