/*
 * Implements a WebOnto client plugin. Each query builds a one-line text command ending in
 * "HTTP/1.0", sends it through the IEWebOntoUtils helper over a fresh socket, and reads back one
 * reply line. List queries split that line on '[', space or '%', and return null for an empty
 * reply. initializeServer must run before any query, because the shared helper stays null until
 * then and queries would throw NullPointerException. format stores a new_definition request that
 * print, save and commit then reuse.
 */
package welvelio.component.plugin;

import welvelio.component.plugin.exception.IEInOutPluginException;

import java.awt.GridLayout;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class IEWebOntoPlugin extends IEIOServerPlugin {

	/**
	 * Holds the request built by format; it is null until format runs. save can rewrite it with
	 * platform line separators.
	 */
	private String webontoContent = null;

	/**
	 * Static, so every instance shares the helper from the most recent successful initializeServer
	 * call.
	 */
	private static IEWebOntoUtils webOnto = null;

	/**
	 * Platform line separator, used to terminate requests and in save.
	 */
	private static final String ls = System.getProperty("line.separator"); //$NON-NLS-1$

	private class IEWebOntoUtils {

		private String server = null;

		private int port = 0;

		/**
		 * Opens and immediately closes a socket as a reachability check; the IOException
		 * propagates, so no helper exists for an unreachable server.
		 */
		public IEWebOntoUtils(String server, int port) throws IOException {
			this.server = server;
			this.port = port;
			try {
				(new Socket(server, port)).close();
			} catch (IOException ex) {
				throw ex;
			}
		}

		/**
		 * Opens a new connection per call and reads exactly one line, so any further reply lines
		 * are dropped. A null read means the server closed without answering, and it becomes an
		 * IOException.
		 */
		public String queryWebOnto(String content) throws IOException {
			String answer = null;
			if (server == null || port == 0) {
				throw new IOException(
						"Server parameters have not been initialized"); //$NON-NLS-1$
			}
			try (Socket s = new Socket(server, port)) {
				PrintWriter out = new PrintWriter(s.getOutputStream(), true);
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
				// println adds a third separator after the two appended ones; the auto-flushing
				// writer sends the request at once.
				out.println(content + ls + ls);
				answer = in.readLine();
				if (answer == null)
					throw new IOException("The server closed the connection without a reply");
				out.close();
				in.close();
				s.close();
			} catch (IOException ex) {
				throw ex;
			}
			return answer;
		}
	}

	/**
	 * Appended by save when the path lacks it.
	 */
	private static final String ONTO_EXTENSION = "webonto";

	/**
	 * the address of the server
	 */
	private static final String ONTO_SERVER = "ontoserver.example";

	/**
	 * the server port
	 */
	private static final int ONTO_PORT = 3000;

	/**
	 * Shows three centred labels in a one-column grid; this plugin has no settings to edit.
	 */
	static class IEWebOntoPluginConfigurator extends IEPluginConfigurator {

		private final IEWebOntoPlugin plugin;

		IEWebOntoPluginConfigurator(IEWebOntoPlugin webOntoPlugin) {
			super();
			plugin = webOntoPlugin;
			setLayout(new GridLayout(3, 1));
			add(new JLabel("WebOnto Plugin.", SwingConstants.CENTER)); //$NON-NLS-1$
			add(new JLabel("No preferences available for this plugin.",
					SwingConstants.CENTER));
			add(new JLabel("Sorry. :P", SwingConstants.CENTER)); //$NON-NLS-1$
		}

		public void showSettings() {
		}

		public void applySettings() {
		}

		public void applyDefaultSettings() {
		}

		public void discardSettings() {
		}
	}

	/**
	 * Sets default connection parameters but creates no helper; initializeServer is still
	 * required.
	 */
	public IEWebOntoPlugin() {
		super();
		setName("WebOntoPlugin");
		setType("IEInOutPlugin");
		setExtension(ONTO_EXTENSION);
		setServer(ONTO_SERVER);
		setPort(ONTO_PORT);
		setConfigurator(new IEWebOntoPluginConfigurator(this));
	}

	/**
	 * Checks the parameters by opening and closing a socket connection.
	 */
	public void initializeServer(String server, int port)
			throws IEInOutPluginException {
		// The stored server and port change before the check, so they keep the new values even
		// when the check fails.
		setServer(server);
		setPort(port);
		try {
			webOnto = new IEWebOntoUtils(server, port);
		} catch (IOException e) {
			throw new IEInOutPluginException(e);
		}

	}

	/**
	 * Sends the login request to the server.
	 * 
	 * @return "OK" if the server accepted the login, otherwise a registration
	 *         notice
	 */
	public String logIntoServer(String user, String pass)
			throws IEInOutPluginException {
		String result = null;
		try {
			String message = "web-onto login \"" + user + "\" \"" + pass
					+ "\" HTTP/1.0";
			result = webOnto.queryWebOnto(message);
			if (!result.equals("OK")) {
				result = "         You are not a registered user.\n"
						+ "If you want to register, please send an e-mail to:\n"
						+ "         registration@ontoserver.example";
			}
		} catch (IOException e) {
			throw new IEInOutPluginException(e);
		}
		return result;
	}

	/**
	 * Returns the ontologies of the given type, split at '[', or null if the
	 * answer is empty.
	 */
	public Object[] getOntologies(String filter) throws IEInOutPluginException {
		String[] ontologies = null;
		try {
			String message = "web-onto get_all_ontologies_of_type " + filter
					+ " demouser HTTP/1.0";
			String answer = webOnto.queryWebOnto(message);
			// A reply "a[b[c" gives {"a","b","c"}; a reply starting with '[' yields a leading
			// empty entry.
			ontologies = answer.split("\\[");
		} catch (IOException e) {
			throw new IEInOutPluginException(e);
		}
		// An empty reply splits into {""}, which is returned as null.
		return (ontologies.length == 1 && ontologies[0].equals("")) ? null
				: ontologies;
	}

	/**
	 * Returns the class names of the ontology (the answer after the first '$',
	 * split at '[', each entry cut before its first '{'), or null if the
	 * answer is empty.
	 */
	public Object[] getClasses(String ontology, boolean inherited)
			throws IEInOutPluginException {
		String result = null;
		String[] classes = null;
		try {
			String message = "web-onto view-ontology () -1 " + inherited
					+ " false " + ontology + " classes HTTP/1.0";
			result = webOnto.queryWebOnto(message);
			// Without a '$', indexOf gives -1, so the substring starts at 0 and keeps the whole
			// reply.
			result = result.substring(result.indexOf("$") + 1, result.length());
			classes = result.split("\\[");
			for (int i = 0; i < classes.length; i++) {
				// Keeps only the name before any '{'; for example, "Person{x" becomes "Person".
				int key = classes[i].indexOf("{");
				if (key != -1) {
					classes[i] = classes[i].substring(0, key);
				}
			}
		} catch (IOException e) {
			throw new IEInOutPluginException(e);
		}
		return (classes.length == 1 && classes[0].equals("")) ? null : classes;
	}

	public Object[] getSlots(String ontology, String className)
			throws IEInOutPluginException {
		String result = null;
		String[] slots = null;
		try {
			String message = "web-onto class_info -1 " + ontology + " "
					+ className + " HTTP/1.0";
			result = webOnto.queryWebOnto(message);
			// the slots lie between the 4th, 5th and 6th '{'
			int n = result.indexOf("{");
			int m = result.indexOf("{", n + 1);
			int p = result.indexOf("{", m + 1);
			int t = result.indexOf("{", p + 1);
			int u = result.indexOf("{", t + 1);
			result = result.substring(t + 1, u)
					+ result.substring(u + 1, result.indexOf("{", u + 1));
			// Drops "nil%" markers before splitting, so "nil%z%" leaves only "z".
			result = result.replaceAll("nil%", "");
			slots = result.split("%");
		} catch (IOException e) {
			throw new IEInOutPluginException(e);
		}
		return (slots.length == 1 && slots[0].equals("")) ? null : slots;
	}

	public Object[] getOntologyMethods(String ontology, boolean inherited)
			throws IEInOutPluginException {
		String message = "irs ontology-web-services " + ontology + " "
				+ inherited + " HTTP/1.0";
		String result = null;
		String[] methods = null;
		try {
			result = webOnto.queryWebOnto(message);
			// Splits on single spaces, so consecutive spaces produce empty entries.
			methods = result.split(" ");
		} catch (IOException e) {
			throw new IEInOutPluginException(e);
		}
		return (methods.length == 1 && methods[0].equals("")) ? null : methods;
	}

	public Object[] getOntologyTasks(String ontology, boolean inherited)
			throws IEInOutPluginException {
		String message = "irs ontology-goals " + ontology + " " + inherited
				+ " HTTP/1.0";
		String result = null;
		String[] goals = null;
		try {
			result = webOnto.queryWebOnto(message);
			goals = result.split(" ");
		} catch (IOException e) {
			throw new IEInOutPluginException(e);
		}
		return (goals.length == 1 && goals[0].equals("")) ? null : goals;
	}

	public Object[] getOntologyMediators(String ontology, boolean inherited)
			throws IEInOutPluginException {
		String message = "irs ontology-mediators " + ontology + " " + inherited
				+ " HTTP/1.0";
		String result = null;
		String[] mediators = null;
		try {
			result = webOnto.queryWebOnto(message);
			mediators = result.split(" ");
		} catch (IOException e) {
			throw new IEInOutPluginException(e);
		}
		return (mediators.length == 1 && mediators[0].equals("")) ? null
				: mediators;
	}

	public Object[] getTaskMethods(String ontology, String task)
			throws IEInOutPluginException {
		String message = "irs task-methods " + ontology + " " + task
				+ " HTTP/1.0";
		String result = null;
		String[] methods = null;
		try {
			result = webOnto.queryWebOnto(message);
			// Unlike the other list queries, task methods are separated by '%'.
			methods = result.split("%");
		} catch (IOException e) {
			throw new IEInOutPluginException(e);
		}
		return (methods.length == 1 && methods[0].equals("")) ? null : methods;
	}
	
	/**
	 * The html_info requests differ only in the trailing kind keyword (:ontology, :class,
	 * :relation, :unknown); for an ontology, its name is sent as both arguments.
	 */
	public String getOntologyInfo(String ontology) throws IEInOutPluginException {
		String message = "mnm html_info " + ontology + " " + ontology + " :ontology HTTP/1.0";
		String result = null;
		try {
			result = webOnto.queryWebOnto(message);
		} catch (IOException e) {
			throw new IEInOutPluginException(e);
		}
		return result;
	}

	public String getClassInfo(String ontology, String className)
			throws IEInOutPluginException {
		String message = "mnm html_info " + ontology + " " + className
						+ " :class HTTP/1.0";
		String result = null;
		try {
			result = webOnto.queryWebOnto(message);
		} catch (IOException e) {
			throw new IEInOutPluginException(e);
		}
		return result;
	}
	
	public String getSlotInfo(String ontology, String slotName) throws IEInOutPluginException {
		String message = "mnm html_info " + ontology + " " + slotName + " :relation HTTP/1.0";
		String result = null;
		try {
			result = webOnto.queryWebOnto(message);
		} catch (IOException e) {
			throw new IEInOutPluginException(e);
		}
		return result;
	}
	
	public String getMethodInfo(String ontology, String methodName) 
		throws IEInOutPluginException {
		// The irs detail queries return the reply line unparsed.
		String message = "irs web-service-details " + ontology + " " + methodName + " HTTP/1.0";
		String result = null;
		try {
			result = webOnto.queryWebOnto(message);
		} catch (IOException e) {
			throw new IEInOutPluginException(e);
		}
		return result;

	}
	
	public String getTaskInfo(String ontology, String taskName) 
		throws IEInOutPluginException {
		String message = "irs goal-details " + ontology + " " + taskName
								+ " HTTP/1.0";
		String result = null;
		try {
			result = webOnto.queryWebOnto(message);
		} catch (IOException e) {
			throw new IEInOutPluginException(e);
		}
		return result;		
	}
	
	
	public String getMediatorInfo(String ontology, String mediatorName) 
		throws IEInOutPluginException {
		String message = "irs mediator-details " + ontology + " "
				+ mediatorName + " HTTP/1.0";
		String result = null;
		try {
			result = webOnto.queryWebOnto(message);
		} catch (IOException e) {
			throw new IEInOutPluginException(e);
		}
		return result;
	}
	
	public String getUnknownInfo(String ontology, String name) 
		throws IEInOutPluginException {
		String message = "mnm html_info " + ontology + " "
								+ name + " :unknown HTTP/1.0";
		String result = null;
		try {
			result = webOnto.queryWebOnto(message);
		} catch (IOException e) {
			throw new IEInOutPluginException(e);
		}
		return result;		
	}
	/**
	 * Builds the 'new_definition' request for a new instance.
	 * 
	 * @param ontology used to build the 'new_definition' string
	 * @param className the class of the instance
	 * @param object a vector containing the instance name followed by slot
	 *        name/value pairs
	 */
	public void format(String ontology, String className, Object object) {
		StringBuffer buffer = null;
		Vector vector = (Vector) object;
		int length = vector.size();
		buffer = new StringBuffer("web-onto new_definition " + ontology + " @");
		buffer.append("(def-instance " + vector.get(0).toString() + " "
				+ className + " @(");
		for (int i = 1; i < length - 1; i = i + 2) {
			buffer.append("(" + vector.get(i).toString() + " "
					+ vector.get(i + 1).toString() + ")@ ");
		}
		// Removes the "@ " left after the last pair. With no pairs it removes the "@(" instead,
		// leaving "(def-instance i1 Person )) HTTP/1.0".
		buffer.delete(buffer.length() - 2, buffer.length());
		buffer.append(")) HTTP/1.0");
		webontoContent = buffer.toString();
	}

	public void print() {
		if (webontoContent != null) {
			System.out.println(webontoContent);
		}
	}

	public void save(String path) throws IEInOutPluginException {
		// The check includes no dot: "out" becomes "out.webonto", while "filewebonto" is kept
		// unchanged.
		if (!path.endsWith(ONTO_EXTENSION)) {
			path = path.concat("." + ONTO_EXTENSION);
		}
		// Opening without append truncates or creates the file even when no content was formatted,
		// leaving it empty.
		try (FileWriter fWriter = new FileWriter(path, false)) {
			BufferedWriter bWriter = null;
			if (webontoContent != null) {
				bWriter = new BufferedWriter(fWriter);
				// Stores the converted text back into the field, so a later commit sends the
				// platform-separated version.
				webontoContent = webontoContent.replaceAll("\n", ls);
				bWriter.write(webontoContent, 0, webontoContent.length());
				bWriter.flush();
				bWriter.close();
			}
			fWriter.close();
		} catch (IOException e) {
			throw new IEInOutPluginException(e);
		}
	}

	public void commit() throws IEInOutPluginException {
		if (webontoContent != null) {
			try {
				// Sends the stored request and prints the single reply line to standard output;
				// nothing is sent before format has run.
				String result = webOnto.queryWebOnto(webontoContent);
				System.out.println(result);
			} catch (IOException e) {
				throw new IEInOutPluginException(e);
			}
		}
	}
}
