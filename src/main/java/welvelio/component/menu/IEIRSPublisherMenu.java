/*
 * Builds the "Publish" menu, mnemonic P, whose items all pass their clicks on to the menu's own
 * action listeners. Four items are added, in this order: HTTP Get request URL, Lisp function, Java
 * class and method, and WSDL. Each forwarded event carries the clicked item's action command,
 * which equals its label constant, so a listener picks the action by comparing the command with
 * these constants.
 */
package welvelio.component.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class IEIRSPublisherMenu extends JMenu
{
    //===== MEMBERS =====

    public static final String  PUBLISH_WS          = "Web Service URL...";
    public static final String  PUBLISH_APP         = "HTTP Get Request URL...";
    public static final String  PUBLISH_LISP        = "Lisp Function...";
    public static final String  PUBLISH_CLASS       = "Java Class and Method...";
	public static final String  PUBLISH_WSDL        = "Web Service WSDL...";

    /**
     * Passed as the modifiers value of every event this menu forwards; it differs from the values
     * the other menus in this package use.
     */
    public static final int   	DEFAULT = 444;
    
    private JMenuItem jmiPublishWS      = null ;
    private JMenuItem jmiPublishApp     = null ;
    private JMenuItem jmiPublishLisp    = null ;
    private JMenuItem jmiPublishClass   = null ;
	private JMenuItem jmiPublishWSDL    = null ;
  
    public IEIRSPublisherMenu() 
	{
		super("Publish");
		setMnemonic(KeyEvent.VK_P);
		
		// created but not shown in the menu
		jmiPublishWS = new JMenuItem(PUBLISH_WS);
		// The action command is the same constant as the label, so changing a label constant also
		// changes the command that listeners match on.
		jmiPublishWS.setActionCommand(PUBLISH_WS);
		jmiPublishWS.setEnabled(true);
		jmiPublishWS.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Re-fires through the menu's listeners with id 0, the item's command and DEFAULT
                // as modifiers; every item below uses this same forwarding listener.
                fireActionPerformed(new ActionEvent(
                    e.getSource(), 0,
                    ((JMenuItem)e.getSource()).getActionCommand() ,
                    DEFAULT));
            }
        });
		
		jmiPublishApp = new JMenuItem(PUBLISH_APP);
		jmiPublishApp.setActionCommand(PUBLISH_APP);
		jmiPublishApp.setEnabled(true);
		jmiPublishApp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireActionPerformed(new ActionEvent(
                    e.getSource(), 0,
                    ((JMenuItem)e.getSource()).getActionCommand() ,
                    DEFAULT));
            }
        });
		// The order of the add calls fixes the order in which the items appear in the menu.
		add(jmiPublishApp);
		
		jmiPublishLisp = new JMenuItem(PUBLISH_LISP);
		jmiPublishLisp.setActionCommand(PUBLISH_LISP);
		jmiPublishLisp.setEnabled(true);
		jmiPublishLisp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireActionPerformed(new ActionEvent(
                    e.getSource(), 0,
                    ((JMenuItem)e.getSource()).getActionCommand() ,
                    DEFAULT));
            }
        });
		add(jmiPublishLisp);
		
		jmiPublishClass = new JMenuItem(PUBLISH_CLASS);
		jmiPublishClass.setActionCommand(PUBLISH_CLASS);
		jmiPublishClass.setEnabled(true);
		jmiPublishClass.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireActionPerformed(new ActionEvent(
                    e.getSource(), 0,
                    ((JMenuItem)e.getSource()).getActionCommand() ,
                    DEFAULT));
            }
        });
		add(jmiPublishClass);
		
		jmiPublishWSDL = new JMenuItem(PUBLISH_WSDL);
		jmiPublishWSDL.setActionCommand(PUBLISH_WSDL);
		jmiPublishWSDL.setEnabled(true);
		jmiPublishWSDL.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireActionPerformed(new ActionEvent(
                    e.getSource(), 0,
                    ((JMenuItem)e.getSource()).getActionCommand() ,
                    DEFAULT));
            }
        });
		add(jmiPublishWSDL);
 	}
}
