/*
 * Builds the "Goal/WS/Mediator" menu, mnemonic T, with five items added in this order: new goal,
 * new web service, new mediator, edit, and delete description. Every item forwards its clicks to
 * the menu's own action listeners as an event holding the item's action command and DEFAULT as
 * modifiers. Callers can therefore register one listener on the menu rather than one on each item.
 */
package welvelio.component.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class IEIRSServicesMenu extends JMenu
{
    //===== MEMBERS =====

    public static final String  NEW_TASK           = "New Goal Description...";
    public static final String  NEW_PSM            = "New Web Service Description...";
    public static final String  NEW_MEDIATOR       = "New Mediator Description...";
    public static final String  EDIT_TASK_PSM      = "Edit Goal/WS/Mediator Description...";
    public static final String  DELETE_TASK_PSM    = "Delete Goal/WS/Mediator Description...";
    /**
     * Modifiers value on every forwarded event; it differs from the 222, 333 and 444 used by the
     * other menus here, so one shared listener can tell which menu fired.
     */
    public static final int   	DEFAULT = 111;
    
    private JMenuItem jmiNewTask         = null ;
    private JMenuItem jmiNewPSM          = null ;
    private JMenuItem jmiNewMediator     = null ;
    private JMenuItem jmiEditTask        = null ;
    private JMenuItem jmiEditPSM         = null ;
    private JMenuItem jmiDeleteTaskPSM   = null ;
  
    public IEIRSServicesMenu() 
	{
		super("Goal/WS/Mediator");
		setMnemonic(KeyEvent.VK_T);
		
		jmiNewTask = new JMenuItem(NEW_TASK);
		// Command and label share one constant; listeners compare the event's command with
		// NEW_TASK and its siblings to choose the action.
		jmiNewTask.setActionCommand(NEW_TASK);
		jmiNewTask.setEnabled(true);
		jmiNewTask.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The cast holds because this listener is only attached to a JMenuItem; the event
                // id passed on is 0.
                fireActionPerformed(new ActionEvent(
                    e.getSource(), 0,
                    ((JMenuItem)e.getSource()).getActionCommand() ,
                    DEFAULT));
            }
        });
		add(jmiNewTask);
		
		jmiNewPSM = new JMenuItem(NEW_PSM);
		jmiNewPSM.setActionCommand(NEW_PSM);
		jmiNewPSM.setEnabled(true);
		jmiNewPSM.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireActionPerformed(new ActionEvent(
                    e.getSource(), 0,
                    ((JMenuItem)e.getSource()).getActionCommand() ,
                    DEFAULT));
            }
        });
		add(jmiNewPSM);
		
		jmiNewMediator = new JMenuItem(NEW_MEDIATOR);
		jmiNewMediator.setActionCommand(NEW_MEDIATOR);
		jmiNewMediator.setEnabled(true);
		jmiNewMediator.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireActionPerformed(new ActionEvent(
                    e.getSource(), 0,
                    ((JMenuItem)e.getSource()).getActionCommand() ,
                    DEFAULT));
            }
        });
		add(jmiNewMediator);
		
		// A single edit item and a single delete item cover all three description kinds, unlike
		// the three separate New items above.
		jmiEditTask = new JMenuItem(EDIT_TASK_PSM);
		jmiEditTask.setActionCommand(EDIT_TASK_PSM);
		jmiEditTask.setEnabled(true);
		jmiEditTask.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireActionPerformed(new ActionEvent(
                    e.getSource(), 0,
                    ((JMenuItem)e.getSource()).getActionCommand() ,
                    DEFAULT));
            }
        });
		add(jmiEditTask);
		
		jmiDeleteTaskPSM = new JMenuItem(DELETE_TASK_PSM);
		jmiDeleteTaskPSM.setActionCommand(DELETE_TASK_PSM);
		jmiDeleteTaskPSM.setEnabled(true);
		jmiDeleteTaskPSM.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireActionPerformed(new ActionEvent(
                    e.getSource(), 0,
                    ((JMenuItem)e.getSource()).getActionCommand() ,
                    DEFAULT));
            }
        });
		add(jmiDeleteTaskPSM);
 	}
}
