/*
 * Defines the abstract base for input/output plugins. Subclasses answer ontology queries,
 * returning lists as Object[] and details as strings, and produce output through format followed
 * by print, save or commit. The base class only stores the name, type, icon and configurator,
 * which subclasses set in their constructors. Failures of the underlying source surface as
 * IEInOutPluginException.
 */
package welvelio.component.plugin;

import welvelio.component.plugin.exception.IEInOutPluginException;

import javax.swing.ImageIcon;

public abstract class IEInOutPlugin implements IEPlugin {

	private String name = null;

	private String type = null;

	private ImageIcon icon = null;

	private IEPluginConfigurator configurator = null;

	/**
	 * The list queries return the found names as an array; in the WebOnto subclass an empty answer
	 * gives null instead of an empty array.
	 */
	public abstract Object[] getOntologies(String type)
			throws IEInOutPluginException;

	public abstract Object[] getClasses(String ontology, boolean inherited)
			throws IEInOutPluginException;

	public abstract Object[] getSlots(String ontology, String className)
			throws IEInOutPluginException;

	public abstract Object[] getOntologyMethods(String ontology,
			boolean inherited) throws IEInOutPluginException;

	public abstract Object[] getOntologyTasks(String ontology, boolean inherited)
			throws IEInOutPluginException;

	public abstract Object[] getOntologyMediators(String ontology,
			boolean inherited) throws IEInOutPluginException;

	public abstract Object[] getTaskMethods(String ontology, String task)
			throws IEInOutPluginException;

	/**
	 * The info queries return the source's description of one named item as a single string.
	 */
	public abstract String getOntologyInfo(String ontology)
			throws IEInOutPluginException;

	public abstract String getClassInfo(String ontology, String className)
			throws IEInOutPluginException;

	public abstract String getSlotInfo(String ontology, String slotName)
			throws IEInOutPluginException;
	
	public abstract String getUnknownInfo(String ontology, String name)
	throws IEInOutPluginException;
	
	public abstract String getMethodInfo(String ontology, String methodName)
	throws IEInOutPluginException;
	
	public abstract String getTaskInfo(String ontology, String taskName)
	throws IEInOutPluginException;
	
	public abstract String getMediatorInfo(String ontology, String taskName)
	throws IEInOutPluginException; 
	
	/**
	 * In the WebOnto subclass, format stores a request that print, save and commit then use, so
	 * format has to be called first for those calls to have content.
	 */
	public abstract void format(String ontology, String className, Object object);

	public abstract void print();

	public abstract void save(String path) throws IEInOutPluginException;

	public abstract void commit() throws IEInOutPluginException;

	/**
	 * Returns the plugin name, so Swing lists that render entries by toString show the name; it is
	 * null until setName is called.
	 */
	public String toString() {
		return name;
	}

	public IEPluginConfigurator getConfigurator() {
		return configurator;
	}

	public ImageIcon getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public void setConfigurator(IEPluginConfigurator pluginConfigurator) {
		configurator = pluginConfigurator;
	}

	public void setIcon(ImageIcon icon) {
		this.icon = icon;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}
}
