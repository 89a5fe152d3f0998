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

	static Class menuSiteClass;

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
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, p1, p2);
		split.setDividerLocation(350);
		split.setOneTouchExpandable(true);
		IEUtils.buildDimension(split, 200, 400, 250, 500, 300, 600);
		// Add the split pane to this panel with a BorderLayout
		add(split, BorderLayout.CENTER);
		addAncestorListener(new AncestorListener() {
			public void ancestorMoved(AncestorEvent event) {
			}

			public void ancestorAdded(AncestorEvent event) {
				if (IEOntoPanel.this.menusite == null) {
					IEOntoPanel.this.menusite = (IEMenuSite) SwingUtilities
							.getAncestorOfClass(
									menuSiteClass == null ? menuSiteClass = classForName("welvelio.component.menu.IEMenuSite")
											: menuSiteClass, IEOntoPanel.this);
				}
			}

			public void ancestorRemoved(AncestorEvent event) {
				if (IEOntoPanel.this.menusite == null) {
					IEOntoPanel.this.menusite = (IEMenuSite) SwingUtilities
							.getAncestorOfClass(
									menuSiteClass == null ? menuSiteClass = classForName("welvelio.component.menu.IEMenuSite")
											: menuSiteClass, IEOntoPanel.this);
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

	public void propertyChange(PropertyChangeEvent evt) {
		Object source = evt.getSource();
		String event = evt.getPropertyName();
		if (source instanceof IEOntoTree) {
			if (event.equals("display_info")) {
				doDisplayInfo(evt.getOldValue(), evt.getNewValue());
			} else if (event.equals("ontology_node_selected")) {
				doOntologySelected(evt.getNewValue());
			} else if (event.equals("class_node_selected")) {
				doClassSelected(evt.getNewValue());
			} else if (event.equals("method_node_selected")) {
				doMethodSelected(evt.getNewValue());
			} else if (event.equals("task_node_selected")) {
				doTaskSelected(evt.getNewValue());
			} else if (event.equals("mediator_node_selected")) {
				doMediatorSelected(evt.getNewValue());
			} else if (event.equals("slot_node_selected")) {
				doSlotSelected(evt.getNewValue());
			}
		}
		if (source instanceof IEOntoBar) {
			if (event.equals("Methods")) {
				doDisplayMethods();
			}
			else if (event.equals("Tasks")) {
				doDisplayTasks();
			}
			else if (event.equals("Mediators")) {
				doDisplayMediators();
			}
			else if (event.equals("Classes and Slots")) {
				doDisplayClassesAndSlots();
			}
			else if (event.equals("Inherited items")) {
				doDisplayInherited();
			}
		}
	}

	private void doDisplayInfo(Object oldObject, Object newObject) {
		iPane.updateInfoPanel(oldObject, newObject);
	}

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

	private void updateTreeLabel(String ontology) {
		StringBuffer buffer = new StringBuffer("Ontology: ["); //$NON-NLS-1$
		buffer.append(IEUtils.localName(ontology)).append("]"); //$NON-NLS-1$
		treeLabel.setText(buffer.toString());
	}

	public void removeMenu() {
		if (menusite != null) {
			menusite.remove_my_menus(this);
		}
	}
	
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
