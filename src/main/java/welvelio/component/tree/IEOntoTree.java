/*
 * Shows ontology data in a single-selection JTree whose model root switches between a shared
 * top-level node and whichever ontology node the user expands. Expanding an ontology node copies
 * the stored item flags into it, clears its children, marks it unloaded and makes it the visible
 * root. Collapsing it puts the top-level node back and reselects the ontology path remembered at
 * expansion. Selection changes become property-change events, so listeners react to a selection by
 * its property name. Model flags reach a root node only in the constructor and in updateTreeRoot.
 * Item flags reach a node only when it is expanded, refreshed or updated.
 */
package welvelio.component.tree;

import welvelio.component.plugin.IEInOutPlugin;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * JTree over the ontology model. Expanding an ontology node makes that node the model
 * root, and collapsing it restores the shared top-level root. Selecting a node fires property
 * changes named by the constants below.
 */
public class IEOntoTree extends JTree implements MouseListener,TreeExpansionListener,TreeSelectionListener{
    /**
     * Property names fired by valueChanged; DISPLAY_INFO goes out together with the type-specific
     * name for every handled type except the root.
     */
    public static final String DISPLAY_INFO 			= "display_info";
	public static final String ROOT_NODE_SELECTED 		= "root_node_selected";
	public static final String ONTOLOGY_NODE_SELECTED 	= "ontology_node_selected";
	public static final String CLASS_NODE_SELECTED 		= "class_node_selected";
	public static final String METHOD_NODE_SELECTED 	= "method_node_selected";
	public static final String TASK_NODE_SELECTED 		= "task_node_selected";
	public static final String MEDIATOR_NODE_SELECTED 	= "mediator_node_selected";
	public static final String SLOT_NODE_SELECTED 		= "slot_node_selected";
	
	private static final String ROOT_NAME	= "Ontologies";
	
	private IETreeCellRenderer tcr;
	private IETreeModel treeModel;
	private IETreeNode treeRoot;
	/**
	 * Item flags are only stored by their setters; they reach a node the next time treeExpanded,
	 * refreshTreeView or updateTree reloads it.
	 */
	private boolean itemMediatorsSelected;
	private boolean itemTasksSelected;
	private boolean itemMethodsSelected;
	private boolean itemClassesSelected;
    private boolean itemInheritedSelected;
	/**
	 * Model flags are copied into the top-level root only when that root is built.
	 */
	private boolean modelMediatorsSelected;
	private boolean modelTasksSelected;
	private boolean modelPSMsSelected;
	private boolean modelDomainsSelected;
	private boolean modelApplicationsSelected;
	/**
	 * Path, from the top-level root, of the last expanded ontology; treeCollapsed uses it to
	 * reselect that ontology, and it stays null until the first expansion.
	 */
	private TreePath ontoPath = null;
	
    
	public IEOntoTree(IEInOutPlugin iep){
		super();
		treeRoot= new IETreeNode(ROOT_NAME, IETreeNode.ROOT, iep);
		// The model flags still hold their default false at this point, so values set later
		// through the setters reach a root only when updateTreeRoot builds a new one.
		treeRoot.setModelTasksSelected(modelTasksSelected);
		treeRoot.setModelPSMsSelected(modelPSMsSelected);
		treeRoot.setModelMediatorsSelected(modelMediatorsSelected);
		treeRoot.setModelDomainsSelected(modelDomainsSelected);
		treeRoot.setModelApplicationsSelected(modelApplicationsSelected);
		treeModel = new IETreeModel(treeRoot);
		tcr = new IETreeCellRenderer();
		setModel(treeModel);
		setCellRenderer(tcr);
		// A non-null tooltip registers the tree with the tooltip manager, which is what makes the
		// getToolTipText(MouseEvent) override below get called.
		setToolTipText("");
		// The top-level node is hidden so the ontologies appear as the first rows.
		setRootVisible(false);
		setEditable(false);
		putClientProperty("JTree.lineStyle", "Angled");
	    // Single selection matters because every query here reads only
	    // getLastSelectedPathComponent.
	    getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		addMouseListener(this);
		addTreeExpansionListener(this);
		addTreeSelectionListener(this);
	}
	
    /* (non-Javadoc)
	 * @see javax.swing.event.TreeExpansionListener#treeCollapsed(javax.swing.event.TreeExpansionEvent)
	 */
	public void treeCollapsed(TreeExpansionEvent tee) {
		TreePath path = tee.getPath();
		IETreeNode node = (IETreeNode)path.getLastPathComponent();
		// Only collapsing an ontology, which is then the visible root, swaps the model back;
		// collapsing any other node leaves the model alone.
		if (node.getNodeType() == IETreeNode.ONTOLOGY) {
			treeModel.setRoot(treeRoot);
			treeModel.reload();
			setRootVisible(false);//set root invisible
			setSelectionPath(ontoPath);
			scrollPathToVisible(ontoPath);
		}
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.event.TreeExpansionListener#treeExpanded(javax.swing.event.TreeExpansionEvent)
	 */
	public void treeExpanded(TreeExpansionEvent event) {
		TreePath path = event.getPath();
		IETreeNode node = (IETreeNode)path.getLastPathComponent();
		if (node.getNodeType() == IETreeNode.ONTOLOGY) {
			// Remembered before setRoot, while the path still starts at the top-level root, so
			// treeCollapsed can reselect it after restoring that root.
			ontoPath = path;
			node.setItemTasksSelected(itemTasksSelected);
			node.setItemMethodsSelected(itemMethodsSelected);
			node.setItemMediatorsSelected(itemMediatorsSelected);
			node.setItemClassesSelected(itemClassesSelected);
			node.setItemInheritedSelected(itemInheritedSelected);
			// Dropping the children and clearing the loaded mark makes the node count as unloaded
			// again under the flags just set.
			node.removeAllChildren();
			node.setHasLoaded(false);
			treeModel.setRoot(node);
			treeModel.reload();
			setRootVisible(true);//set root visible
			// Row 0 is now the ontology itself, so selecting it fires ONTOLOGY_NODE_SELECTED
			// through valueChanged.
			setSelectionRow(0);
		}
		
	}
	/* end of methods needed to implement the TreeExpansionListener */

	public String getCurrentNodeName() {
		// Needs a selection: with none, node is null and the call throws NullPointerException; the
		// isMethod, isTask, isMediator and isOntology checks below share this precondition.
		IETreeNode node = (IETreeNode)this.getLastSelectedPathComponent();
		return node.getElemFullDescription();
	}
	
	public boolean isMethod() {
		IETreeNode node = (IETreeNode)this.getLastSelectedPathComponent();
		if(node.getNodeType() == IETreeNode.METHOD){
			return true;
		}else{
			return false;
		}
	}	

	public boolean isTask() {
		IETreeNode node = (IETreeNode)this.getLastSelectedPathComponent();
		if (node.getNodeType() == IETreeNode.TASK) {
			return true;
		}else{
			return false;
		}
	}	

	public boolean isMediator() {
		IETreeNode node = (IETreeNode)this.getLastSelectedPathComponent();
		if (node.getNodeType() == IETreeNode.MEDIATOR) {
			return true;
		}else{
			return false;
		}		
	}	
	
	public boolean isOntology() {
		IETreeNode node = (IETreeNode)this.getLastSelectedPathComponent();
		if (node.getNodeType() == IETreeNode.ONTOLOGY) {
			return true;
		}else{
			return false;
		}		
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.event.TreeSelectionListener#valueChanged(javax.swing.event.TreeSelectionEvent)
	 */
	public void valueChanged(TreeSelectionEvent event) {
		// Other node types fire nothing.
		IETreeNode node = (IETreeNode)getLastSelectedPathComponent();
		// Null when the selection has been cleared, for example while the model reloads.
		if (node != null) {
			switch (node.getNodeType()){
			case IETreeNode.CLASS:
				// The ontology description is passed as the old value, so if it equals the node
				// info and is non-null, no DISPLAY_INFO event is fired.
				this.firePropertyChange(DISPLAY_INFO, node.getOntoDescription(), node.getNodeInfo());
				// A null old value makes the event fire even when the same node is selected again.
				this.firePropertyChange(CLASS_NODE_SELECTED, null, node.getElemFullDescription());
				break;
			case IETreeNode.METHOD:
				this.firePropertyChange(DISPLAY_INFO, node.getOntoDescription(), node.getNodeInfo());
				this.firePropertyChange(METHOD_NODE_SELECTED, null, node.getElemFullDescription());
				break;
			case IETreeNode.TASK:
				this.firePropertyChange(DISPLAY_INFO, node.getOntoDescription(), node.getNodeInfo());
				this.firePropertyChange(TASK_NODE_SELECTED, null, node.getElemFullDescription());
				break;
			case IETreeNode.MEDIATOR:
				this.firePropertyChange(DISPLAY_INFO, node.getOntoDescription(), node.getNodeInfo());
				this.firePropertyChange(MEDIATOR_NODE_SELECTED, null, node.getElemFullDescription());
				break;
			case IETreeNode.SLOT:
				this.firePropertyChange(DISPLAY_INFO, node.getOntoDescription(), node.getNodeInfo());
				this.firePropertyChange(SLOT_NODE_SELECTED, null, node.getElemFullDescription());
				break;
			case IETreeNode.ONTOLOGY:
				this.firePropertyChange(DISPLAY_INFO, node.getOntoDescription(), node.getNodeInfo());
				this.firePropertyChange(ONTOLOGY_NODE_SELECTED, null, node.getElemFullDescription());
				break;
			case IETreeNode.ROOT:
				this.firePropertyChange(ROOT_NODE_SELECTED, null, node.getElemFullDescription());
				break;
			}
		}
		
	}	
	
	/* methods needed to implement the MouseListener interface */
	public void mouseClicked(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
	/**
	 * Both press and release are checked because which one is the popup trigger differs between
	 * platforms.
	 */
	public void mousePressed(MouseEvent e) {maybeShowPopup(e);}
	public void mouseReleased(MouseEvent e) {maybeShowPopup(e);}
	/* end of methods needed to implement the MouseListener interface */
	
	/**
	 * @param itemTasksSelected
	 */
	public void setItemTasksSelected(boolean itemTasksSelected) {
		this.itemTasksSelected = itemTasksSelected;
	}

	/**
	 * @param itemMethodsSelected
	 */
	public void setItemMethodsSelected(boolean itemMethodsSelected) {
		this.itemMethodsSelected = itemMethodsSelected;
	}

	/**
	 * @param itemMediatorsSelected
	 */
	public void setItemMediatorsSelected(boolean itemMediatorsSelected) {
		this.itemMediatorsSelected = itemMediatorsSelected;
	}

	/**
	 * @param itemClassesSelected
	 */
	public void setItemClassesSelected(boolean itemClassesSelected) {
		this.itemClassesSelected = itemClassesSelected;
	}

	/**
	 * @param itemInheritedSelected
	 */
	public void setItemInheritedSelected(boolean itemInheritedSelected) {
		this.itemInheritedSelected = itemInheritedSelected;
	}
	
	/**
	 * @param modelTasksSelected
	 */
	public void setModelTasksSelected(boolean modelTasksSelected) {
		this.modelTasksSelected = modelTasksSelected;
	}
	
	/**
	 * @param modelMediatorsSelected
	 */
	public void setModelMediatorsSelected(boolean modelMediatorsSelected) {
		this.modelMediatorsSelected = modelMediatorsSelected;
	}

	/**
	 * @param modelPSMsSelected
	 */
	public void setModelPSMsSelected(boolean modelPSMsSelected) {
		this.modelPSMsSelected = modelPSMsSelected;
	}
	
	/**
	 * @param modelDomainsSelected
	 */
	public void setModelDomainsSelected(boolean modelDomainsSelected) {
		this.modelDomainsSelected = modelDomainsSelected;
	}
	
	/**
	 * @param modelApplicationsSelected
	 */
	public void setModelApplicationsSelected(boolean modelApplicationsSelected) {
		this.modelApplicationsSelected = modelApplicationsSelected;
	}

	/**
	 * Outside an ontology selection, row 0 stands in: it is the ontology itself while an ontology
	 * is the visible root, or the first ontology while the top-level node is hidden. A selection
	 * is required, as in the checks above.
	 */
	public TreePath getOntologyPath() {
		IETreeNode node = (IETreeNode)this.getLastSelectedPathComponent();
		if (node.getNodeType() == IETreeNode.ONTOLOGY) {
			return this.getSelectionPath();
		}else{
			return this.getPathForRow(0);
		}
	}
	
	/**
	 * Reloads the node at the given path and shows it as the tree root
	 * @param currentPath path to the tree node to reload
	 */
	public void refreshTreeView(TreePath currentPath) {
		IETreeNode currentNode = (IETreeNode)currentPath.getLastPathComponent();
		// The node becomes the root first, then is emptied and given the current item flags, and
		// only then does reload rebuild the view from it.
		treeModel.setRoot(currentNode);
		currentNode.removeAllChildren();
		currentNode.setHasLoaded(false);
		currentNode.setItemTasksSelected(itemTasksSelected);
		currentNode.setItemMethodsSelected(itemMethodsSelected);
		currentNode.setItemMediatorsSelected(itemMediatorsSelected);
		currentNode.setItemClassesSelected(itemClassesSelected);
		currentNode.setItemInheritedSelected(itemInheritedSelected);
		treeModel.reload();
		setRootVisible(true);
		// With the root visible, row 0 is currentNode, so it becomes the selection.
		setSelectionRow(0);
		scrollRowToVisible(0);
	}
	
	/**
	 * Rebuilds the entire root
	 */
	public void refreshTreeRoot() {
		updateTreeRoot();
	}
	
	/**
	 * updateUI reinstalls the look and feel, which forces every row to be drawn again through the
	 * renderer with the new preferences.
	 */
	public void updateTreeCellRenderer(String dsc,ImageIcon icon) {
		tcr.setPreferences(dsc,icon);
		this.updateUI();
	}
	
	/**
	 * Updates the tree with created and modified ontologies changes
	 */
	public void updateTree() {
		updateTree(true);
	}
	
	/**
	 * Updates the tree with created and modified ontologies changes.
	 * @param inverse unused
	 */
	public void updateTree(boolean inverse) {
		// Selecting row 0 first makes the row-0 node the target: the visible ontology root, or the
		// first ontology when the top-level node is hidden. An empty tree leaves node null and the
		// calls below throw.
		setSelectionRow(0);
		IETreeNode node = (IETreeNode)this.getLastSelectedPathComponent();
		node.setItemTasksSelected(itemTasksSelected);
		node.setItemMethodsSelected(itemMethodsSelected);
		node.setItemMediatorsSelected(itemMediatorsSelected);
		node.setItemClassesSelected(itemClassesSelected);
		node.setItemInheritedSelected(itemInheritedSelected);
		node.removeAllChildren();
		node.setHasLoaded(false);
		treeModel.reload();
		// Selecting row 0 again after reload restores the selection on the rebuilt view.
		setSelectionRow(0);
		scrollRowToVisible(0);
	}
	/**
	 * Replaces the entire root node with a new one built from the current model preferences
	 */
	
	public void updateTreeRoot() {
		// Unlike the constructor, this root is built with a null plugin.
		treeRoot= new IETreeNode(ROOT_NAME, IETreeNode.ROOT, null);
		treeRoot.setModelTasksSelected(modelTasksSelected);
		treeRoot.setModelPSMsSelected(modelPSMsSelected);
		treeRoot.setModelMediatorsSelected(modelMediatorsSelected);
		treeRoot.setModelDomainsSelected(modelDomainsSelected);
		treeRoot.setModelApplicationsSelected(modelApplicationsSelected);
		treeModel.setRoot(treeRoot);
		treeModel.reload();
		// With the root hidden again, row 0 is the first ontology.
		setRootVisible(false);
		setSelectionRow(0);
		scrollRowToVisible(0);
	}
	
    /* (non-Javadoc)
	 * @see javax.swing.JComponent#getToolTipText(java.awt.event.MouseEvent)
	 */
	public String getToolTipText(MouseEvent event)
	{
		// A result of -1 means the pointer is over no row; returning null then shows no tooltip.
		int i = getRowForLocation(event.getX(), event.getY());
		if (i == -1)
		{
			return null;
		} else
		{
			TreePath treepath = getPathForLocation(event.getX(), event.getY());
			IETreeNode treenode = (IETreeNode) treepath.getLastPathComponent();
			return treenode.getToolTipText();
		}
	}	
	
    /**
     * Checks to see if this event is the popup menu trigger on this
     * platform.  If so, selects the node under the pointer.
     * 
     * @param e
     */
    private void maybeShowPopup(MouseEvent e) {
        if (e.isPopupTrigger()) {
            // The path is null when the click lands below or beside every row.
            TreePath path = this.getPathForLocation(e.getX(), e.getY());
            if (path != null) {
                // Selecting the node under the pointer fires valueChanged before anything else
                // happens.
                this.setSelectionPath(path);
                IETreeNode node = (IETreeNode) path.getLastPathComponent();
                if ((node != null) && (node.getNodeType() == IETreeNode.CLASS)) {
                }
            }
        }
    }
}
