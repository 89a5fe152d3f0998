package welvelio.component.menu;

import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * Lets components add menus and line items to a frame's menu bar, and later remove everything they
 * added. Additions are tracked per requester.
 */
public interface IEMenuSite
{
    //===== PUBLIC METHODS =====

    /**
     * Add the given menu to the menu bar.
     *
     * @param requester The object that requestion that the menu be added.
     * @param menu The menu to be added.
     */
    void    add_menu(Object requester, JMenu  menu);

    /**
     * Add the given line item to the given menu.
     *
     * @param requester The object that requestion that the menu be added.
     * @param menuItem the menu item (line item) to be added.
     * @param menu_name the name of the menu to which it should be added.
     */
    void    add_line_item(Object requester, JMenuItem menuItem, String menu_name);

    /**
     * Add the given line item to the given menu.
     *
     * @param requester The object that requestion that the menu be added.
     * @param menuItem the menu item (line item) to be added.
     * @param menu_name the name of the menu to which it should be added.
     * @param position the position in the menu where the line item should be
     * added(zero-indexed).
     */
    void    add_line_item(Object requester, JMenuItem menuItem,
    						String menu_name, int position);

    /**
     * Remove all the menus associated with the given requester from the menu.
     * @param requester the object whose menu items should be removed.
     */
    void    remove_my_menus(Object requester);


    //===== IMPLEMENTATION =====

    static class Implementation implements IEMenuSite, Serializable
    {
        //===== CONSTRUCTOR =====

        public Implementation(JFrame menu_frame)
        { this.menu_frame = menu_frame; }


        //===== MEMBERS =====

        private final JFrame	menu_frame;
        /**
         * Created on the first add_menu. Calling add_line_item before that throws
         * NullPointerException when the bar is searched.
         */
        private JMenuBar		menu_bar = null;
        /**
         * Maps each requester to a Vector of its Items, in the order added. Hashtable rejects null
         * keys, so a null requester throws NullPointerException.
         */
        private Hashtable		requesters = new Hashtable();
        /**
         * Menus on the bar in display order, kept so the bar can be rebuilt. A help menu stays
         * last.
         */
        private final LinkedList menu_bar_contents = new LinkedList();


        //===== MENU SITE METHODS =====

        /**
         * Add the given menu to the menu bar.
         *
         * @param requester The object that requestion that the menu be added.
         * @param	menu The menu to be added.
         */
        public void add_menu(Object requester, JMenu menu)
        {
            // The first menu creates the bar and installs it on the frame.
            if (menu_bar == null) {
                menu_bar = new JMenuBar();
                menu_frame.setJMenuBar(menu_bar);
            }
            Item	item = new Item(menu, menu_bar, is_help_menu(menu));
			
            requester_menus(requester).addElement(item);
			item.attach_menu_to_container();
        }

        /**
         * Add the given line item to the given menu.
         *
         * @param requester The object that requestion that the menu be added.
         * @param menuItem the menu item (line item) to be added.
         * @param menu_name the name of the menu to which it should be added.
         */
        public void add_line_item(Object requester, JMenuItem menuItem,
        							String menu_name)
        {
        	// Throws IllegalArgumentException if no menu on the bar has this name or label. The
        	// line item is then neither recorded nor added.
        	JMenu item_menu = find_menu_for_line_item(menu_name);
            Item item = new Item(menuItem, item_menu, false);
			
            requester_menus(requester).addElement(item);
			item.attach_line_item_to_container();
        }

        /**
         * Add the given line item to the given menu.
         *
         * @param requester The object that requestion that the menu be added.
         * @param menuItem the menu item (line item) to be added.
         * @param menu_name the name of the menu to which it should be added.
         * @param position the position in the menu where the line item should
         * be added (zero-indexed).
         */
        public void add_line_item(Object requester, JMenuItem menuItem,
        							String menu_name, int position)
        {
        	JMenu item_menu = find_menu_for_line_item(menu_name);
        	Item item = new Item(menuItem, item_menu, false);
			
            requester_menus(requester).addElement(item);
			// The position must lie between 0 and the menu's current item count, or Swing throws
			// IllegalArgumentException.
			item.attach_line_item_to_container(position);
        }

        /**
         * Remove all the menus associated with the given requester from the
         * menu.
         * @param requester the object whose menu items should be removed.
         */
        public void remove_my_menus(Object requester)
        {
            Enumeration menus = null;
            // The requester's entry is removed first, so a second call for it does nothing.
            Vector v = (Vector) requesters.remove(requester);
            if (v != null) {
                menus = v.elements();
                while (menus.hasMoreElements())
                    ((Item) menus.nextElement()).detach_menu_from_container();
            }
        }


        //===== PRIVATE METHODS =====

        private Vector requester_menus(Object requester)
        {
            Vector menus = (Vector) requesters.get(requester);

            if (menus == null) {
                menus = new Vector();
                requesters.put(requester, menus);
            }

            return menus;
        }

        private boolean is_help_menu(JMenu menu)
        {
            String name = menu.getName();

            // A menu is a help menu if its component name, or else its label, equals "help"
            // ignoring case.
            if (name != null && name.toLowerCase().equals("help"))
                return true;

            name = menu.getText();

            return(name != null && name.toLowerCase().equals("help"));
        }

        /**
         * Searches all menus by component name first, then by label. A name match wins over an
         * earlier label match, and the first match in bar order is used.
         */
        private JMenu find_menu_for_line_item(String menu_name)
        {
        	JMenu item_menu = null;
            int count = menu_bar.getMenuCount();
            int index;

            for (index = 0; index < count; index++) {
                item_menu = menu_bar.getMenu(index);
                if (menu_name.equals(item_menu.getName()))
                    break;
            }

            // Reaching count means no menu name matched.
            if (index >= count) {
                for (index = 0; index < count; index++) {
                    item_menu = menu_bar.getMenu(index);
                    if (menu_name.equals(item_menu.getText()))
                        break;
                }
            }

            if (index >= count)
                throw new IllegalArgumentException(
                		"add_line_item() can't find menu: " + menu_name);

			return(item_menu);
        }


        //===== VARIOUS STATIC UTILITY METHODS =====

        public static JMenuItem line_item(String label,
        									ActionListener action_listener)
        {
            // A null listener leaves the item with no listener.
            JMenuItem result = new JMenuItem(label);

            if (action_listener != null)
                result.addActionListener(action_listener);

            return(result);
        }

        public static JMenu menu(String label)
        {
            return(new JMenu(label));
        }


        //===== NESTED TYPES =====

        private final class Item implements Serializable
        {
            //===== CONSTRUCTOR =====

            public Item(JMenuItem line_item, Object container,
            				boolean is_help_menu)
            {
                this.line_item = line_item;
                this.container = container;
                this.is_help_menu = is_help_menu;
            }


            //===== MEMBERS =====

            private final JMenuItem line_item;
            /**
             * Not final, because adding or removing a menu replaces it with the rebuilt bar.
             */
            private Object container;
            private final boolean is_help_menu;

            //===== PUBLIC METHODS =====

            public final void attach_menu_to_container()
            {
                Item saved_help_menu;

                // Only menus take this path. If the bar currently ends with a help menu, the new
                // menu goes before it and the bar is rebuilt. Example: [File, Help] plus Edit
                // gives [File, Edit, Help].
                if (! (container instanceof JMenu))
                    if (menu_bar_contents.size() <= 0) {
                        menu_bar_contents.add(this);
                        ((JMenuBar) container).add(line_item);
                    }
                    else if (! ((Item) menu_bar_contents.getLast()).
                    												is_help_menu) {
                        menu_bar_contents.add(this);
                        ((JMenuBar) container).add(line_item);
                    }
                    else {
                        // keep the help menu as the last one on the bar
                        saved_help_menu = (Item) menu_bar_contents.removeLast();
                        menu_bar_contents.add(this);
                        menu_bar_contents.add(saved_help_menu);
                        // Only this Item's container is updated. Other Items keep the earlier bar,
                        // but detaching them rebuilds from menu_bar_contents anyway.
                        container = regenerate();
                    }
            }

            public final void attach_line_item_to_container()
            {
            	if (container instanceof JMenu)
            		((JMenu) container).add(line_item);
            }

            public final void attach_line_item_to_container(int position)
            {
            	if (container instanceof JMenu)
            		((JMenu) container).add(line_item, position);
            }

            public final void detach_menu_from_container()
            {
                if (container instanceof JMenu)
                    ((JMenu) container).remove(line_item);
                else {
                    ((JMenuBar) container).remove(line_item);
                    // Dropping the Item from menu_bar_contents keeps it out of the rebuilt bar.
                    menu_bar_contents.remove(this);
                    container = regenerate();
                }
            }

            /**
             * Builds a fresh bar from menu_bar_contents in order and installs it on the frame.
             */
            private JMenuBar regenerate()
            {
            	ListIterator bar=null;

                menu_bar = new JMenuBar();

            	for (bar=menu_bar_contents.listIterator(0);bar.hasNext();)
					menu_bar.add(((Item) bar.next()).line_item);

                menu_frame.setJMenuBar(menu_bar);
                // Shows the frame even if it was hidden.
                menu_frame.setVisible(true);

                return(menu_bar);
            }
		}
	}
}
