/*
 * Builds and runs the application's main window. The constructor sets the frame icon, reads saved
 * preferences, builds the File and Help menus, creates the multi-pane, restores the saved location
 * and size, and shows the frame. It then blocks the constructing thread on the frame's own monitor
 * until release() is called by closing the window or by File > Exit. Only after that does main
 * return from the constructor and end the JVM. The menu-site methods all pass straight to the
 * shared support helper.
 */
package welvelio;

import welvelio.component.menu.IEMenuSite;
import welvelio.component.panel.IEAboutPanel;
import welvelio.component.panel.IEMultiPane;
import welvelio.utils.IEPreferences;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class WelveLio extends JFrame implements IEMenuSite {

  private static final String iconPath = "welvelio/images/icons/irs3.jpg";
  
  private final IEMenuSite.Implementation support = new IEMenuSite.Implementation(this);

  /**
   * Static, so every constructor run replaces the one shared pane.
   */
  private static IEMultiPane iemp = null;

  IEPreferences prefs = null;

  public WelveLio(String appName){
    super(appName);

    this.setIconImage(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(iconPath)));

    prefs = new IEPreferences();

    setupMB();
    iemp = new IEMultiPane(this);
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        release();
      }
    });

    // Any exception in this block is caught and ignored, so the constructor reaches wait_for_close
    // either way.
    try {
    
          Point point     = prefs.loadLocation();
          Dimension size  = prefs.loadSize();

          setLocation(point);
          setSize(size);
          getContentPane().add(iemp);
          setVisible(true);

    }catch(Exception e){}

    // Blocks here until release() notifies this frame, so the constructor does not return while
    // the window is in use.
    wait_for_close();
  }

  public static void main(String args[]){
    new WelveLio("IRS-III Browser/Editor");
    // Runs only once the constructor has returned, that is after release().
    System.exit(0); 
  }


  private void setupMB(){
    JMenu m = support.menu("File");
    m.setMnemonic(KeyEvent.VK_F);
    m.addSeparator();
    m.add(support.line_item("Exit",new ActionListener(){
        public void actionPerformed(ActionEvent ae){release();}}));
    add_menu(this,m);

    JMenu m1 = support.menu("Help");
    m1.setMnemonic(KeyEvent.VK_H);
    m1.add(support.line_item("About",new ActionListener(){
        public void actionPerformed(ActionEvent ae) {IEAboutPanel.showAboutMessage();}}));
    add_menu(this,m1);

  }

  /**
   * Waits on this frame's monitor; an interrupt also ends the wait and the constructor goes on.
   */
  private final synchronized void wait_for_close(){
   try{ wait();}catch(InterruptedException ie){};
  }

  /**
   * Wakes the thread parked in wait_for_close; called by the window-closing listener and the Exit
   * item.
   */
  final synchronized void release(){
        notifyAll();
  }


  /**
   * Each menu-site method delegates unchanged to support, keyed by the caller's object.
   */
  public void add_menu(Object key, JMenu m) {support.add_menu(key, m);}
  public void add_line_item(Object key, JMenuItem ji, String menu_name){
    support.add_line_item(key, ji, menu_name);
  }
  public void add_line_item(Object key, JMenuItem ji, String menu_name, int index){
    support.add_line_item(key, ji, menu_name, index);
  }
  public void remove_my_menus(Object key) {support.remove_my_menus(key);}

}//end main class
