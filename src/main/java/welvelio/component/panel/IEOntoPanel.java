/*
 * Builds an ontology browser panel: a toolbar on top, and a vertical split below with an ontology
 * tree over a details panel, both fed by the same IEInOutPlugin. The panel listens for
 * property-change events from the toolbar and the tree. Tree events update the details panel or
 * the header label. Toolbar toggles copy the toolbar's checked state into the tree and refresh it.
 * The menu site is either passed in or found among the panel's Swing ancestors, and the panel's
 * menus are removed from it when the panel leaves its hierarchy.
 */
package welvelio.component.panel;

import welvelio.component.bar.IEOntoBar;
import welvelio.component.menu.IEMenuSite;
import welvelio.component.plugin.IEInOutPlugin;
import welvelio.component.tree.IEOntoTree;
import welvelio.utils.IEUtils;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.tree.TreePath;

public class IEOntoPanel extends JPanel implements PropertyChangeListener {

	/**
	 * Asks the details panel rather than the tree for the ontology name, and returns null while no
	 * details panel exists.
	 */
	public String getOntologyName() {
		if (iPane == null) {
			return null;
		}
		return iPane.getOntologyName();
	}

	public TreePath getOntologyPath() {
		if (tree == null) {
			return null;
		}
		return tree.getOntologyPath();
	}

	public String getNodeName() {
		if (tree == null) {
			return null;
		}
		return tree.getCurrentNodeName();
	}

	/**
	 * This and the next three queries report the kind of the tree's current node, and answer false
	 * while no tree exists.
	 */
	public boolean isOntology() {
		if (tree == null) {
			return false;
		}
		return tree.isOntology();
	}

	public boolean isTask() {
		if (tree == null) {
			return false;
		}
		return tree.isTask();
	}

	public boolean isMediator() {
		if (tree == null) {
			return false;
		}
		return tree.isMediator();
	}

	public boolean isMethod() {
		if (tree == null) {
			return false;
		}
		return tree.isMethod();
	}

	private static final String LBL_ONTOLOGIES = "Ontologies:";

	/**
	 * May be null at construction; the ancestor listener then looks it up once the panel is placed
	 * in a window.
	 */
	private IEMenuSite menusite = null;

	// Components of the browser
	private IEOntoBar bar = null;

	private IEOntoTree tree = null;

	private IEInfoPanel iPane = null;

	private JLabel treeLabel = null;

	// Events
	private PropertyChangeSupport pcs;

	public IEOntoPanel(IEInOutPlugin iopl, IEMenuSite menusite) {
		super();
		this.menusite = menusite;
		// Created before any other step so that listener registration always has a target.
		pcs = new PropertyChangeSupport(this);
		bar = new IEOntoBar();
		bar.addPropertyChangeListener(this);
		iPane = new IEInfoPanel();
		iPane.setInput(iopl);
		setLayout(new BorderLayout());
		JPanel p1 = new JPanel();
		p1.setLayout(new BorderLayout());
		treeLabel = new JLabel(LBL_ONTOLOGIES);
		p1.add(treeLabel, BorderLayout.NORTH);
		tree = new IEOntoTree(iopl);
		tree.addPropertyChangeListener(this);
		// Initial tree filter: tasks, methods and mediators shown; classes/slots and inherited
		// items hidden; all five model kinds shown. It must be set before updateTreeRoot builds
		// the first root.
		tree.setItemTasksSelected(true);
		tree.setItemMethodsSelected(true);
		tree.setItemMediatorsSelected(true);
		tree.setItemClassesSelected(false);
		tree.setItemInheritedSelected(false);
		tree.setModelTasksSelected(true);
		tree.setModelPSMsSelected(true);
		tree.setModelMediatorsSelected(true);
		tree.setModelDomainsSelected(true);
		tree.setModelApplicationsSelected(true);
		tree.updateTreeRoot();
		p1.add(new JScrollPane(this.tree), BorderLayout.CENTER);
		JPanel p2 = new JPanel();
		p2.setLayout(new BorderLayout());
		p2.add(new JLabel("Details:"), BorderLayout.NORTH);
		p2.add(iPane, BorderLayout.CENTER);
		JPanel panelOne = new JPanel();
		panelOne.setLayout(new GridLayout(1, 1));
		panelOne.add(bar);
		panelOne.addPropertyChangeListener(this);
		add(panelOne, BorderLayout.NORTH);
		// The tree pane sits above the details pane, with the divider starting 350 pixels from the
		// top.
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, p1, p2);
		split.setDividerLocation(350);
		split.setOneTouchExpandable(true);
		IEUtils.buildDimension(split, 200, 400, 250, 500, 300, 600);
		// Add the split pane to this panel with a BorderLayout
		add(split, BorderLayout.CENTER);
		// Resolves the menu site lazily, because the enclosing IEMenuSite only exists once the
		// panel has been added to a container.
		addAncestorListener(new AncestorListener() {
			public void ancestorMoved(AncestorEvent event) {
			}

			public void ancestorAdded(AncestorEvent event) {
				if (IEOntoPanel.this.menusite == null) {
					IEOntoPanel.this.menusite = (IEMenuSite) SwingUtilities
							.getAncestorOfClass(
									IEMenuSite.class, IEOntoPanel.this);
				}
			}

			// Repeats the lookup so that menus can still be removed when no menu site was passed
			// to the constructor.
			public void ancestorRemoved(AncestorEvent event) {
				if (IEOntoPanel.this.menusite == null) {
					IEOntoPanel.this.menusite = (IEMenuSite) SwingUtilities
							.getAncestorOfClass(
									IEMenuSite.class, IEOntoPanel.this);
				}
				removeMenu();
			}
		});
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		pcs.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		pcs.removePropertyChangeListener(listener);
	}

	/**
	 * Dispatches first on the event source's type and then on the property name. Unknown names,
	 * and events from any other source, are ignored.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		Object source = evt.getSource();
		String event = evt.getPropertyName();
		if (source instanceof IEOntoTree) {
			if (event.equals(IEOntoTree.DISPLAY_INFO)) {
				// Both old and new values are passed, so the details panel can compare the
				// previous selection with the new one.
				doDisplayInfo(evt.getOldValue(), evt.getNewValue());
			} else if (event.equals(IEOntoTree.ONTOLOGY_NODE_SELECTED)) {
				// The new value must be a String, because doOntologySelected casts it; any other
				// type throws ClassCastException.
				doOntologySelected(evt.getNewValue());
			} else if (event.equals(IEOntoTree.CLASS_NODE_SELECTED)) {
				doClassSelected(evt.getNewValue());
			} else if (event.equals(IEOntoTree.METHOD_NODE_SELECTED)) {
				doMethodSelected(evt.getNewValue());
			} else if (event.equals(IEOntoTree.TASK_NODE_SELECTED)) {
				doTaskSelected(evt.getNewValue());
			} else if (event.equals(IEOntoTree.MEDIATOR_NODE_SELECTED)) {
				doMediatorSelected(evt.getNewValue());
			} else if (event.equals(IEOntoTree.SLOT_NODE_SELECTED)) {
				doSlotSelected(evt.getNewValue());
			}
		}
		if (source instanceof IEOntoBar) {
			if (event.equals(IEOntoBar.ITEM_METHODS)) {
				doDisplayMethods();
			}
			else if (event.equals(IEOntoBar.ITEM_TASKS)) {
				doDisplayTasks();
			}
			else if (event.equals(IEOntoBar.ITEM_MEDIATORS)) {
				doDisplayMediators();
			}
			else if (event.equals(IEOntoBar.ITEM_CLASSES_AND_SLOTS)) {
				doDisplayClassesAndSlots();
			}
			else if (event.equals(IEOntoBar.ITEM_INHERITED)) {
				doDisplayInherited();
			}
		}
	}

	private void doDisplayInfo(Object oldObject, Object newObject) {
		iPane.updateInfoPanel(oldObject, newObject);
	}

	/**
	 * Each toolbar handler copies one checkbox state into the tree and calls updateTree, which
	 * keeps the current root.
	 */
	private void doDisplayTasks() {
		tree.setItemTasksSelected(bar.isItemTasksSelected());
		tree.updateTree();
	}

	private void doDisplayMediators() {
		tree.setItemMediatorsSelected(bar.isItemMediatorsSelected());
		tree.updateTree();
	}

	private void doDisplayMethods() {
		tree.setItemMethodsSelected(bar.isItemMethodsSelected());
		tree.updateTree();
	}

	// ontologies view
	void doShowTasks(boolean state) {
		tree.setModelTasksSelected(state);
		tree.updateTreeRoot();
	}

	void doShowPSMs(boolean state) {
		tree.setModelPSMsSelected(state);
		tree.updateTreeRoot();
	}

	void doShowMediators(boolean state) {
		tree.setModelMediatorsSelected(state);
		tree.updateTreeRoot();
	}

	void doShowDomains(boolean state) {
		tree.setModelDomainsSelected(state);
		tree.updateTreeRoot();
	}

	void doShowApplications(boolean state) {
		tree.setModelApplicationsSelected(state);
		tree.updateTreeRoot();
	}

	private void doDisplayClassesAndSlots() {
		tree.setItemClassesSelected(bar.isItemClassesSelected());
		tree.updateTree();
	}

	private void doDisplayInherited() {
		tree.setItemInheritedSelected(bar.isItemInheritedSelected());
		tree.updateTree();
	}

	private void doOntologySelected(Object newObject) {
		String ontology = (String) newObject;
		updateTreeLabel(ontology);
	}

	private void doClassSelected(Object newObject) {
	}

	private void doMethodSelected(Object newObject) {
	}

	private void doTaskSelected(Object newObject) {
	}

	private void doMediatorSelected(Object newObject) {
	}

	private void doSlotSelected(Object newObject) {
	}

	/**
	 * The refresh calls delegate to the tree and do nothing while no tree exists.
	 */
	public void refreshTreeView(TreePath path) {
		if (tree == null) {
			return;
		}
		tree.refreshTreeView(path);
	}

	public void refreshTreeRoot() {
		if (tree == null) {
			return;
		}
		tree.refreshTreeRoot();
	}

	private void firePCSEvent(String property, Object oldObject, Object newObject) {
		pcs.firePropertyChange(new PropertyChangeEvent(IEOntoPanel.this,
				property, oldObject, newObject));
	}

	/**
	 * For a local name x, the label reads "Ontology: [x]".
	 */
	private void updateTreeLabel(String ontology) {
		StringBuffer buffer = new StringBuffer("Ontology: ["); //$NON-NLS-1$
		buffer.append(IEUtils.localName(ontology)).append("]"); //$NON-NLS-1$
		treeLabel.setText(buffer.toString());
	}

	/**
	 * Passes this panel so the site removes only this panel's menus; does nothing if no menu site
	 * was ever found.
	 */
	public void removeMenu() {
		if (menusite != null) {
			menusite.remove_my_menus(this);
		}
	}
}
