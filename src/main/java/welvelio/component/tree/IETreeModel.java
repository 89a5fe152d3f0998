package welvelio.component.tree;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * Model of the ontology tree.
 */
public class IETreeModel extends DefaultTreeModel {

	public IETreeModel(TreeNode root) {
		super(root);
	}
}
