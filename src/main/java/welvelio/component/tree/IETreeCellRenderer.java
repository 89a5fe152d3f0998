/*
 * Draws every row of the ontology tree with one reused JLabel, styled by whether the row is
 * selected and given an icon by node type. The selection colours and borders are copied from a
 * DefaultTreeCellRenderer in the constructor. Each call resets all label properties, because the
 * same label is returned for every row.
 */
package welvelio.component.tree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

public class IETreeCellRenderer extends JLabel implements TreeCellRenderer {
	/**
	 * Icon paths are looked up through the system class loader, relative to the classpath root.
	 */
	private static final String classIco	= "welvelio/images/icons/c.gif";
	private static final String methodIco	= "welvelio/images/icons/ws.gif";
	private static final String ontoIco		= "welvelio/images/icons/node-ontology.gif";		
	private static final String slotIco		= "welvelio/images/icons/s.gif";
	private static final String taskIco		= "welvelio/images/icons/g.gif";
	private static final String mediatorIco	= "welvelio/images/icons/m.gif";
    
	/* colors to highlight current selected node*/
	private static Color selColor;
	/**
	 * These are static, so each new renderer overwrites them for every instance.
	 */
	private static Color unselColor;
	private static Color selText;
	private static Color unselText;
	private static Border selBorder;
	private static Border unselBorder;
    
    private String filter = null;
	private ImageIcon icon = null;
    
	/**
	 * Default constructor*/
	public IETreeCellRenderer() {
		super();
		// A JLabel is transparent by default, and without this the background colours would not
		// paint.
		setOpaque(true);
		DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
		selColor = renderer.getBackgroundSelectionColor();
		unselColor = renderer.getBackgroundNonSelectionColor();
		selText = renderer.getTextSelectionColor();
		unselText = renderer.getTextNonSelectionColor();
		selBorder = BorderFactory.createLineBorder(renderer.getBorderSelectionColor());
		// The unselected border is drawn in the background colour, so selected and unselected rows
		// keep the same size.
		unselBorder = BorderFactory.createLineBorder(unselColor);
	}
	
	/* (non-Javadoc)
	 * This method is part of the TreeCellRenderer interface
	 */
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		IETreeNode node = (IETreeNode) value;
		// Every property is set on each call, so no state left over from the previous row carries
		// over.
		setBackground((selected)? selColor : unselColor);
		setForeground((selected)? selText : unselText);
		setBorder((selected)? selBorder : unselBorder);
		setFont(new Font(null,Font.PLAIN,12));
		// The root and unknown types show no icon.
		setIcon(null);
		switch (node.getNodeType())	{
		case IETreeNode.ROOT:

			break;
		case IETreeNode.ONTOLOGY:
			// A new ImageIcon is loaded from the resource URL on every call for this row type.
			setIcon(new ImageIcon(ClassLoader.getSystemResource(ontoIco)));
			break;
		case IETreeNode.CLASS:
			setIcon(new ImageIcon(ClassLoader.getSystemResource(classIco)));
			break;
		case IETreeNode.SLOT:
			setIcon(new ImageIcon(ClassLoader.getSystemResource(slotIco)));
			break;
		case IETreeNode.METHOD:
			setIcon(new ImageIcon(ClassLoader.getSystemResource(methodIco)));
			break;
		case IETreeNode.TASK:
			setIcon(new ImageIcon(ClassLoader.getSystemResource(taskIco)));
			break;
		case IETreeNode.MEDIATOR:
			setIcon(new ImageIcon(ClassLoader.getSystemResource(mediatorIco)));
			break;
		default:
			break;
		}
		// The label shows the short element description, while IEOntoTree sends the full
		// description in its events.
		setText(node.getElemDescription());
		return this;
	}
	
	/**
	 * Stores the filter string and icon preferences
	 * @param dsc
	 * @param icon
	 */
	public void setPreferences(String dsc, ImageIcon icon) {
		this.filter = dsc;
		this.icon = icon;
	}
}
