package welvelio.component.plugin;

/**
 * Marks a component that the browser loads as a plugin.
 */
public interface IEPlugin {
}
