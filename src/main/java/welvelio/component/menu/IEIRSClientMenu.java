/*
 * Builds an "Invoke" menu, mnemonic I, holding one "Achieve Goal..." item whose clicks are passed
 * on to the menu's own action listeners.
 */
package welvelio.component.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class IEIRSClientMenu extends JMenu
{
    //===== MEMBERS =====

    public static final String  ACHIEVE_TASK 	= "Achieve Goal...";
    /**
     * Sent as the modifiers value of forwarded events; the other menus here use 111, 222 and 444,
     * so one shared listener can tell them apart.
     */
    public static final int   	DEFAULT = 333;
    
    private JMenuItem jmiAchieveTask = null ;
  
    public IEIRSClientMenu() 
	{
		super("Invoke");
		setMnemonic(KeyEvent.VK_I);
		
		jmiAchieveTask = new JMenuItem(ACHIEVE_TASK);
		jmiAchieveTask.setActionCommand(ACHIEVE_TASK);
		jmiAchieveTask.setEnabled(true);
		jmiAchieveTask.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireActionPerformed(new ActionEvent(
                    e.getSource(), 0,
                    ((JMenuItem)e.getSource()).getActionCommand() ,
                    DEFAULT));
            }
        });
		add(jmiAchieveTask);
 	}
}
