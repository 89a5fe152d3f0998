package welvelio.utils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;

import javax.swing.JComponent;

/**
 * Layout and naming helpers shared by the panels and dialogs.
 */
public class IEUtils {

	public static void buildConstraints(GridBagConstraints gbc, int gridx,
			int gridy, int gridwidth, int gridheight, int weightx, int weighty) {
		gbc.gridx = gridx;
		gbc.gridy = gridy;
		gbc.gridwidth = gridwidth;
		gbc.gridheight = gridheight;
		gbc.weightx = weightx;
		gbc.weighty = weighty;
	}

	public static void buildDimension(JComponent component, int minWidth,
			int minHeight, int prefWidth, int prefHeight, int maxWidth,
			int maxHeight) {
		component.setMinimumSize(new Dimension(minWidth, minHeight));
		component.setPreferredSize(new Dimension(prefWidth, prefHeight));
		component.setMaximumSize(new Dimension(maxWidth, maxHeight));
	}

	/**
	 * The part of a qualified name after its last '#', or the whole name.
	 */
	public static String localName(String name) {
		return name.substring(name.lastIndexOf('#') + 1);
	}
}
