/*
 * Builds the "Knowledge Models" menu, mnemonic K: five check box items that toggle which kinds of
 * model are shown, a separator, then New, Edit Properties and Delete items. Every item forwards
 * its clicks to the menu's own action listeners with the item's action command and DEFAULT as
 * modifiers. A listener that receives one of the View commands can read the current check states
 * through the five isShow...Selected getters, which read the check boxes directly.
 */
package welvelio.component.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class IEOntologyMenu extends JMenu
{
    //===== MEMBERS =====
	
    public static final String  NEW_ONTOLOGY        		= "New...";
    public static final String  EDIT_ONTOLOGY       		= "Edit Properties...";
    public static final String  DELETE_ONTOLOGY     		= "Delete...";
    public static final String  SHOW_TASKS    				= "View Goal Models";
    public static final String  SHOW_PSMS     				= "View Web Service Models";
    public static final String  SHOW_MEDIATORS    			= "View Mediator Models";
    public static final String  SHOW_DOMAINS  				= "View Domain Ontologies";
    public static final String  SHOW_APPS    				= "View Applications";
    
    /**
     * Modifiers value on every forwarded event, different from the 111, 333 and 444 used by the
     * other menus here.
     */
    public static final int   	DEFAULT = 222;
    
    private JMenuItem jmiNewOntology      	= null ;
    private JMenuItem jmiEditOntology 		= null ;
    private JMenuItem jmiDeleteOntology 	= null ;
    /**
     * The five check boxes are kept as fields so the getters at the end can read their state after
     * construction.
     */
    private JCheckBoxMenuItem showTasks		= null ;
    private JCheckBoxMenuItem showPSMs		= null ;
    private JCheckBoxMenuItem showMediators	= null ;
    private JCheckBoxMenuItem showDomains	= null ;
    private JCheckBoxMenuItem showApplications	= null ;
  
    public IEOntologyMenu() 
	{
		super("Knowledge Models");
		setMnemonic(KeyEvent.VK_K);
		
		// The second argument starts the box selected, so all five View options are on until the
		// user clears one.
		showTasks = new JCheckBoxMenuItem(SHOW_TASKS, true);
		showTasks.setActionCommand(SHOW_TASKS);
		showTasks.setEnabled(true);
		// Swing flips a check box's selection before notifying its listeners, so by the time this
		// event is forwarded the getters already report the new state.
		showTasks.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Passes on the item's command, not a selection flag; the listener must call the
                // matching getter to learn whether the box is now checked or cleared.
                fireActionPerformed(new ActionEvent(
                    e.getSource(), 0,
                    ((JMenuItem)e.getSource()).getActionCommand() ,
                    DEFAULT));
            }
        });
        add(showTasks);
        
		showPSMs = new JCheckBoxMenuItem(SHOW_PSMS, true);
		showPSMs.setActionCommand(SHOW_PSMS);
		showPSMs.setEnabled(true);
		showPSMs.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireActionPerformed(new ActionEvent(
                    e.getSource(), 0,
                    ((JMenuItem)e.getSource()).getActionCommand() ,
                    DEFAULT));
            }
        });
        add(showPSMs);
        
		showMediators = new JCheckBoxMenuItem(SHOW_MEDIATORS, true);
		showMediators.setActionCommand(SHOW_MEDIATORS);
		showMediators.setEnabled(true);
		showMediators.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireActionPerformed(new ActionEvent(
                    e.getSource(), 0,
                    ((JMenuItem)e.getSource()).getActionCommand() ,
                    DEFAULT));
            }
        });
        add(showMediators);
        
		showDomains = new JCheckBoxMenuItem(SHOW_DOMAINS, true);
		showDomains.setActionCommand(SHOW_DOMAINS);
		showDomains.setEnabled(true);
		showDomains.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireActionPerformed(new ActionEvent(
                    e.getSource(), 0,
                    ((JMenuItem)e.getSource()).getActionCommand() ,
                    DEFAULT));
            }
        });
        add(showDomains);
		
		showApplications = new JCheckBoxMenuItem(SHOW_APPS, true);
		showApplications.setActionCommand(SHOW_APPS);
		showApplications.setEnabled(true);
		showApplications.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireActionPerformed(new ActionEvent(
                    e.getSource(), 0,
                    ((JMenuItem)e.getSource()).getActionCommand() ,
                    DEFAULT));
            }
        });
        add(showApplications);
        
        // The separator splits the view toggles above from the plain actions below.
        addSeparator();
        
		// From here the items are plain JMenuItems with no selection state, so their events carry
		// only the command.
		jmiNewOntology = new JMenuItem(NEW_ONTOLOGY);
		jmiNewOntology.setActionCommand(NEW_ONTOLOGY);
		jmiNewOntology.setEnabled(true);
		jmiNewOntology.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireActionPerformed(new ActionEvent(
                    e.getSource(), 0,
                    ((JMenuItem)e.getSource()).getActionCommand() ,
                    DEFAULT));
            }
        });
        // Added right after the separator, so New is the first action item.
        add(jmiNewOntology);
		
		jmiEditOntology = new JMenuItem(EDIT_ONTOLOGY);
		jmiEditOntology.setActionCommand(EDIT_ONTOLOGY);
		jmiEditOntology.setEnabled(true);
		jmiEditOntology.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireActionPerformed(new ActionEvent(
                    e.getSource(), 0,
                    ((JMenuItem)e.getSource()).getActionCommand() ,
                    DEFAULT));
            }
        });
		add(jmiEditOntology);
		
		jmiDeleteOntology = new JMenuItem(DELETE_ONTOLOGY);
		jmiDeleteOntology.setActionCommand(DELETE_ONTOLOGY);
		jmiDeleteOntology.setEnabled(true);
		jmiDeleteOntology.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireActionPerformed(new ActionEvent(
                    e.getSource(), 0,
                    ((JMenuItem)e.getSource()).getActionCommand() ,
                    DEFAULT));
            }
        });
		add(jmiDeleteOntology);
 	}
 	
 	/**
 	 * Returns whether goal models are checked; it reads the live box state, which is true from
 	 * construction until the user clears it.
 	 */
 	public boolean isShowTasksSelected(){
 		return showTasks.isSelected();
 	}
 	
 	public boolean isShowPSMsSelected(){
 		return showPSMs.isSelected();
 	}
 	
 	public boolean isShowMediatorsSelected(){
 		return showMediators.isSelected();
 	}
 	
 	public boolean isShowDomainsSelected(){
 		return showDomains.isSelected();
 	}
 	
 	/**
 	 * Like the other four getters, this reads the box at call time, so its result changes as the
 	 * user toggles the item.
 	 */
 	public boolean isShowApplicationsSelected(){
 		return showApplications.isSelected();
 	}
}
