/*
 * Holds a server plugin's server name, port and extension in plain settable fields; connecting and
 * logging in are left to subclasses. Until they are set, the server is null and the port is 0. The
 * login form and dialogs read getServer and getPort.
 */
package welvelio.component.plugin;

import welvelio.component.plugin.exception.IEInOutPluginException;

/**
 * Plugin that reads and writes its models through a server.
 */
public abstract class IEIOServerPlugin extends IEInOutPlugin {

	private String server = null;

	private int port = 0;

	private String extension = null;

	public abstract void initializeServer(String server, int port)
			throws IEInOutPluginException;

	public abstract String logIntoServer(String user, String pass)
			throws IEInOutPluginException;

	public String getServer() {
		return server;
	}

	public int getPort() {
		return port;
	}

	public String getExtension() {
		return extension;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}
}
