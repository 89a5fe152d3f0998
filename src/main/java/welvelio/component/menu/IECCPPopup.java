/*
 * Builds an "Edit" popup whose Cut, Copy and Paste items, added in that order, call the matching
 * clipboard operation on one text component captured when the popup is made.
 */
package welvelio.component.menu;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

public class IECCPPopup extends JPopupMenu
{
    //===== CONSTRUCTOR =====

    public IECCPPopup(Component	component)
    { super("Edit"); 

		// The cast throws a ClassCastException at construction if the component is not a
		// JTextComponent; the final local lets all three listeners share it.
		final JTextComponent text=(JTextComponent) component;

		JMenuItem item=null;

        if ((item = new JMenuItem("Cut")) != null) {
	        item.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					text.cut();
				}});
            add(item);
		}

        if ((item = new JMenuItem("Copy")) != null) {
	        item.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) { 
					text.copy();
				}});
            add(item);
		}

        if ((item = new JMenuItem("Paste")) != null) {
	        item.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) { 
					text.paste();
				}});
            add(item);
		}
	}
}
