package welvelio.component.tree;

import welvelio.component.panel.IEErrorPanel;
import welvelio.component.plugin.IEInOutPlugin;
import welvelio.component.plugin.exception.IEInOutPluginException;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Representation of a node in the navigation tree of the Ontology Browser
 */

public class IETreeNode extends DefaultMutableTreeNode {
	public static final String EMPTY = "", NIL = "nil";
	// node types to identify the node into the tree
	public static final int ROOT = 0, ONTOLOGY = 1, CLASS = 2, SLOT = 3, METHOD = 4, TASK = 5, MEDIATOR = 6;
	public static final int FULL_DESCRIPTION = 0, DESCRIPTION = 1, PREFIX = 2, VALUE = 3;
	/**
	 * This is shared by every node, and all plugin calls go through it. Constructors that take no
	 * plugin rely on one having been set earlier.
	 */
	private static IEInOutPlugin ioPlugin = null;
	// boolean properties that remembers the status of the tree when it will be populated
	private boolean itemTasksSelected, itemMethodsSelected, itemMediatorsSelected, itemClassesSelected, itemInheritedSelected, modelTasksSelected,
			modelPSMsSelected, modelMediatorsSelected, modelDomainsSelected, modelApplicationsSelected;
	private Argument[] arguments = null;
	// contain the full and the simple (without prefix) description of the node
	// elemValue contain the value of the node in column format
	private String elemFullDescription = null, elemValue = null;
	private String toolTipText = null;
	private int nodeType;
	// flag which indicate if this node has already been populated
	private boolean hasLoaded;//false

	public IETreeNode() {
		super();
	}

	public IETreeNode(Object userObject) {
		super(userObject);
	}

	public IETreeNode(Object userObject, boolean allowsChildren) {
		super(userObject, allowsChildren);
	}

	/**
	 * A non-null plugin replaces the shared one for all nodes. Passing null keeps the plugin
	 * already set.
	 */
	public IETreeNode(String elemFullDescription, int nodeType, IEInOutPlugin ioPlugin) {
		super();
		// when a tree node is created, it must have access to the Plugin services
		if (ioPlugin != null)
			this.ioPlugin = ioPlugin;
		this.elemFullDescription = elemFullDescription;
		this.elemValue = EMPTY;
		this.nodeType = nodeType;
	}

	public IETreeNode(String elemFullDescription, String elemValue, int nodeType) {
		super();
		this.elemFullDescription = elemFullDescription;
		this.elemValue = elemValue;
		this.nodeType = nodeType;
	}

	// this constructor is used just for tasks node
	public IETreeNode(String elemFullDescription, String elemDescription, String toolTipText, int nodeType) {
		super();
		this.elemFullDescription = elemFullDescription;
		this.elemValue = elemDescription;
		this.toolTipText = toolTipText;
		this.nodeType = nodeType;
	}

	//-------------------------------------------------------------
	//-----------   overriding of TreeNode methods      -----------
	//-------------------------------------------------------------

	public boolean isLeaf() {
		// Only slots are leaves. Every other node shows an expand handle before its children are
		// fetched, so drawing the tree never calls the plugin.
		if (nodeType == SLOT)
			return true;
		else
			return false;
	}

	public int getChildCount() {
		// Children are fetched from the plugin the first time Swing asks for the count. A failed
		// load leaves hasLoaded false, so the next call asks the plugin again. Node types with no
		// case in loadChildren still count as loaded and stay empty.
		if (!hasLoaded)
			loadChildren();
		return super.getChildCount();
	}

	//-------------------------------------------------------------
	//-----------           public methods              -----------
	//-------------------------------------------------------------

	/**
	 * Retrieves the complete info of the selected node.
	 * 
	 * @return info of the node or null if the node type is not expected
	 * @precondition call necessary to the Plugin will successful otherwise null will be returned
	 */
	public String getNodeInfo() {
		try {
			switch (nodeType) {
				case IETreeNode.ONTOLOGY:
					return ioPlugin.getOntologyInfo(elemFullDescription);
				case IETreeNode.CLASS:
					return ioPlugin.getClassInfo(((IETreeNode) this.getParent()).getElemFullDescription(), elemFullDescription);
				case IETreeNode.SLOT:
					// A slot sits under a class, which sits under an ontology, so the ontology is
					// the grandparent.
					return ioPlugin.getSlotInfo(((IETreeNode) this.getParent().getParent()).getElemFullDescription(), elemFullDescription);
				case IETreeNode.METHOD:
					return ioPlugin.getMethodInfo(((IETreeNode) this.getParent()).getElemFullDescription(), elemFullDescription);
				case IETreeNode.TASK:
					return ioPlugin.getTaskInfo(((IETreeNode) this.getParent()).getElemFullDescription(), elemFullDescription);
				case IETreeNode.MEDIATOR:
					return ioPlugin.getMediatorInfo(((IETreeNode) this.getParent()).getElemFullDescription(), elemFullDescription);
				default:
					return null;
			}
		} catch (IEInOutPluginException e) {
			// Plugin failures are shown to the user and reported to the caller as null, the same
			// result as an unknown node type.
			IEErrorPanel.showErrorMessage(e);
			return null;
		}
	}

	/**
	 * Retrieves the ontology qualified name of the selected node.
	 * 
	 * @return ontology qualified name of the node or null if the node type is not expected 
	 */
	public String getOntoDescription() {
		// An ontology node returns its own name. Slots return their grandparent's name, and the
		// other types return their parent's.
		switch (nodeType) {
			case IETreeNode.ONTOLOGY:
				if (this != null)
					return elemFullDescription;
			case IETreeNode.CLASS:
				if (this != null)
					return ((IETreeNode) this.getParent()).getElemFullDescription();
			case IETreeNode.SLOT:
				if (this != null)
					return ((IETreeNode) this.getParent().getParent()).getElemFullDescription();
			case IETreeNode.METHOD:
				if (this != null)
					return ((IETreeNode) this.getParent()).getElemFullDescription();
			case IETreeNode.MEDIATOR:
				if (this != null)
					return ((IETreeNode) this.getParent()).getElemFullDescription();
			case IETreeNode.TASK:
				if (this != null)
					return ((IETreeNode) this.getParent()).getElemFullDescription();
		}
		return null;
	}

	/**
	 * Retrieves a vector with the qualified name of the nodes or their value
	 * 
	 * @param value if true, the value of this node is inserted in the first cell
	 * @param type can be FULL_DESCRIPTION, DESCRIPTION, PREFIX or VALUE
	 * @return a vector of values of each children node
	 */
	public Vector toVector(boolean value, int type) {
		Vector tmp = new Vector();
		// When requested, this node's value is the first cell and the children follow it.
		if (value)
			tmp.add(elemValue);
		// Calling getChildCount here may load the children first. A type outside the four
		// constants adds nothing for the children, leaving only the optional value.
		for (int i = 0; i < getChildCount(); i++) {
			if (type == FULL_DESCRIPTION)
				tmp.add(((IETreeNode) this.getChildAt(i)).getElemFullDescription());
			else if (type == DESCRIPTION)
				tmp.add(((IETreeNode) this.getChildAt(i)).getElemDescription());
			else if (type == PREFIX)
				tmp.add(((IETreeNode) this.getChildAt(i)).getElemPrefix());
			else if (type == VALUE)
				tmp.add(((IETreeNode) this.getChildAt(i)).getElemValue());
		}
		return tmp;
	}

	//-------------------------------------------------------------
	//-----------       getter methods section          -----------
	//-------------------------------------------------------------

	public String getElemFullDescription() {
		return elemFullDescription;
	}

	public String getElemDescription() {
		return createElemDescription(elemFullDescription);
	}

	public String getElemPrefix() {
		return createElemPrefix(elemFullDescription);
	}

	public String getElemValue() {
		return elemValue;
	}

	public String getToolTipText() {
		return toolTipText;
	}

	public int getNodeType() {
		return nodeType;
	}

	public boolean getHasLoaded() {
		return hasLoaded;
	}

	//-------------------------------------------------------------
	//-----------       setter methods section          -----------
	//-------------------------------------------------------------

	public void setElemFullDescription(String elemFullDescription) {
		this.elemFullDescription = elemFullDescription;
	}

	public void setElemValue(String elemValue) {
		this.elemValue = elemValue;
	}

	public void setToolTipText(String toolTipText) {
		this.toolTipText = toolTipText;
	}

	public void setNodeType(int nodeType) {
		this.nodeType = nodeType;
	}

	public void setHasLoaded(boolean hasLoaded) {
		this.hasLoaded = hasLoaded;
	}

	//-------------------------------------------------------------
	//-----------          private methods              -----------
	//-------------------------------------------------------------

	/**
	 * Calls the assigned getter methods and appends the children to this node
	 */
	private void loadChildren() {
		String types = "(";
		// Children left by a load that failed part way are dropped first. removeAllChildren would
		// call getChildCount, which loads again.
		if (children != null)
			children.removeAllElements();
		try {
			// The selection flags are read only here, and only once per node. They must be set
			// before the node is first expanded, or they have no effect.
			switch (nodeType) {
				case IETreeNode.ROOT:
					if (modelTasksSelected)
						types += " Goal ";
					if (modelPSMsSelected)
						types += " Web-Service ";
					if (modelMediatorsSelected)
						types += " Mediator ";
					if (modelDomainsSelected)
						types += " Domain ";
					if (modelApplicationsSelected)
						types += " Application ";
					// For example, with tasks and mediators selected the query is "( Goal
					// Mediator )". With nothing selected it is "()".
					String query = types + ")";
					populateRootNode(ioPlugin.getOntologies(query));
					break;
				case IETreeNode.ONTOLOGY:
					// Each group is inserted from index 0, so later groups land in front of
					// earlier ones. The final order is tasks, methods, mediators, classes. The
					// plugin receives the negation of the inherited flag.
					if (itemClassesSelected)
						populateOntoNodeWithClasses(ioPlugin.getClasses(elemFullDescription, !itemInheritedSelected));
					if (itemMediatorsSelected)
						populateOntoNodeWithMediators(ioPlugin.getOntologyMediators(elemFullDescription, !itemInheritedSelected));
					if (itemMethodsSelected)
						populateOntoNodeWithMethods(ioPlugin.getOntologyMethods(elemFullDescription, !itemInheritedSelected), false);
					if (itemTasksSelected)
						populateOntoNodeWithTasks(ioPlugin.getOntologyTasks(elemFullDescription, !itemInheritedSelected));
					break;
				case IETreeNode.CLASS:
					populateClassNode(ioPlugin.getSlots(((IETreeNode) this.getParent()).getElemFullDescription(), elemFullDescription));
					break;
			}
			// This is reached only when every plugin call above succeeded.
			hasLoaded = true;
		} catch (IEInOutPluginException e) {
			IEErrorPanel.showErrorMessage(e);
		}
	}

	//--------------------------------------
	//---------  creation of nodes ---------
	//--------------------------------------

	private void populateRootNode(Object[] ontologies) {
		// A null result from the plugin adds no children.
		if (ontologies != null)
			for (int i = 0; i < ontologies.length; i++) {
				// The plugin must return strings, or this cast throws. An ontology node's value is
				// its full name.
				String ontoName = (String) ontologies[i];
				this.insert(new IETreeNode(ontoName, ontoName, ONTOLOGY), i);
			}
	}

	private void populateOntoNodeWithClasses(Object[] classes) {
		if (classes != null)
			for (int i = 0; i < classes.length; i++) {
				String elemName = (String) classes[i];
				// Hyphens are stripped only from the displayed value. The full description keeps
				// them for later plugin calls.
				this.insert(new IETreeNode(elemName, createElemDescription(elemName).replaceAll("-", ""), CLASS), i);
			}
	}

	private void populateOntoNodeWithMethods(Object[] methods, boolean taskModel) {
		int nodePosition = 0;
		if (methods != null)
			for (int i = 0; i < methods.length; i++) {
				String elemName = (String) methods[i];
				this.insert(new IETreeNode(elemName, createElemDescription(elemName).replaceAll("-", ""), METHOD), i + nodePosition);
			}
	}

	private void populateOntoNodeWithTasks(Object[] tasks) {
		if (tasks != null)
			for (int i = 0; i < tasks.length; i++) {
				String elemName = (String) tasks[i];
				this.insert(new IETreeNode(elemName, createElemDescription(elemName).replaceAll("-", ""), TASK), i);
			}
	}

	private void populateOntoNodeWithMediators(Object[] mediators) {
		if (mediators != null)
			for (int i = 0; i < mediators.length; i++) {
				String elemName = (String) mediators[i];
				this.insert(new IETreeNode(elemName, createElemDescription(elemName).replaceAll("-", ""), MEDIATOR), i);
			}
	}

	private void populateClassNode(Object[] slots) {
		if (slots != null) {
			// The slot value is the class prefix, an underscore and the slot name without hyphens.
			// For example, class "o#location-of-the-event" with slot "o#start-time" gives
			// "lote_starttime".
			String prefix = createPrefixForSlot(elemFullDescription);
			for (int i = 0; i < slots.length; i++) {
				String slotName = (String) slots[i];
				this.insert(new IETreeNode(slotName, prefix + "_"
						+ createElemDescription(slotName).replaceAll("-", ""), SLOT), i);
			}
		}
	}

	private void populateTaskNode(Object[] tasksInfo) {
		if (tasksInfo != null) {
			String name, info;
			for (int i = 0; i < tasksInfo.length; i++) {
				String infoStr = (String) tasksInfo[i];
				name = infoStr.substring(0, infoStr.indexOf(" "));
				info = infoStr.substring(infoStr.indexOf(" "), infoStr.length());
				this.insert(new IETreeNode(name, createElemDescription(name).replaceAll("-", ""), info, METHOD), i);
			}
		}
	}

	/**
	 * Makes a proposed prefix for slots. In particular this prefix is composed by 
	 * the initial letter of each word that forms the name of the slot.
	 * For example given the name location-of-the-event, the proposed prefix is lote
	 * 
	 * @param fullDescription is the description of the slot given by the getter 
	 * @return the proposed prefix
	 */
	private String createPrefixForSlot(String fullDescription) {
		// The search starts at 1, so a separator in the first position is not treated as a word
		// break. After each append, i points at the appended letter, and the next search starts
		// there.
		int i = 1;
		StringBuffer sb = new StringBuffer();
		String description = createElemDescription(fullDescription);
		// An empty description makes charAt throw.
		sb.append(description.charAt(0));
		// If the name contains any '-', underscores are ignored. A separator as the last character
		// makes charAt(++i) throw.
		if (description.indexOf("-") != -1)
			while ((i = description.indexOf("-", i)) > 0)
				sb.append(description.charAt(++i));
		else if (description.indexOf("_") != -1)
			while ((i = description.indexOf("_", i)) > 0)
				sb.append(description.charAt(++i));
		return sb.toString();
	}

	/**
	 * Creates the text to display in the node removing the prefix
	 * 
	 * @param fullDescription is the description of the node given by the getter 
	 * @return the description without prefix
	 */
	private String createElemDescription(String fullDescription) {
		if (fullDescription.indexOf('#') != -1)
			return fullDescription.substring(fullDescription.lastIndexOf('#') + 1);
		else
			return fullDescription;
	}

	/**
	 * Extracts the prefix (the part before the last '#') of the description
	 * 
	 * @param fullDescription is the description of the node given by the getter 
	 * @return the prefix, or an empty string if there is none
	 */
	private String createElemPrefix(String fullDescription) {
		// Everything before the last '#', so "a#b#c" gives "a#b".
		if (fullDescription.indexOf('#') != -1) {
			return fullDescription.substring(0, fullDescription.lastIndexOf('#'));
		} else
			return EMPTY;
	}

	//--------------------------------------
	//---------   set the flags    ---------
	//--------------------------------------

	public void setItemTasksSelected(boolean itemTasksSelected) {
		this.itemTasksSelected = itemTasksSelected;
	}

	public void setItemMediatorsSelected(boolean itemMediatorsSelected) {
		this.itemMediatorsSelected = itemMediatorsSelected;
	}

	public void setItemMethodsSelected(boolean itemMethodsSelected) {
		this.itemMethodsSelected = itemMethodsSelected;
	}

	public void setItemClassesSelected(boolean itemClassesSelected) {
		this.itemClassesSelected = itemClassesSelected;
	}

	public void setItemInheritedSelected(boolean itemInheritedSelected) {
		this.itemInheritedSelected = itemInheritedSelected;
	}

	public void setModelTasksSelected(boolean modelTasksSelected) {
		this.modelTasksSelected = modelTasksSelected;
	}

	public void setModelMediatorsSelected(boolean modelMediatorsSelected) {
		this.modelMediatorsSelected = modelMediatorsSelected;
	}

	public void setModelPSMsSelected(boolean modelPSMsSelected) {
		this.modelPSMsSelected = modelPSMsSelected;
	}

	public void setModelDomainsSelected(boolean modelDomainsSelected) {
		this.modelDomainsSelected = modelDomainsSelected;
	}

	public void setModelApplicationsSelected(boolean modelApplicationsSelected) {
		this.modelApplicationsSelected = modelApplicationsSelected;
	}

	//-------------------------------------------------------------
	//-------------------- inner classes --------------------------
	//-------------------------------------------------------------

	/**
	 * Inner class to record an argument (name, type and value) of a task or method
	 */

	class Argument {
		private String argName = null, argType = null, argValue = null;

		Argument() {
		};

		Argument(String argName) {
			this(argName, null, null);
		}

		Argument(String argName, String argType) {
			this(argName, argType, null);
		}

		Argument(String argName, String argType, String argValue) {
			this.argName = argName;
			this.argType = argType;
			this.argValue = argValue;
		}

		public String getArgName() {
			return argName;
		}

		public String getArgType() {
			return argType;
		}

		public String getArgValue() {
			return argValue;
		}

		public void setArgName(String argName) {
			this.argName = argName;
		}

		public void setArgType(String argType) {
			this.argType = argType;
		}

		public void setArgValue(String argValue) {
			this.argValue = argValue;
		}
	}
}
