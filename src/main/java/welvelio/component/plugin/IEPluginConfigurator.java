/*
 * Abstract settings panel whose subclasses show, apply, reset to defaults or discard their
 * plugin's settings.
 */
package welvelio.component.plugin;

import javax.swing.JPanel;

/**
 * Settings panel of a plugin.
 */
public abstract class IEPluginConfigurator extends JPanel {

	public abstract void showSettings();

	public abstract void applySettings();

	public abstract void applyDefaultSettings();

	public abstract void discardSettings();
}
