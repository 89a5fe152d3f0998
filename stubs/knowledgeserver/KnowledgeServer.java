package knowledgeserver;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kmi.irsIII.IRSIIIException;
import kmi.irsIII.wsmo.AchieveGoalInput;
import kmi.irsIII.wsmo.GoalDescription.Goal;
import kmi.irsIII.wsmo.GoalDescription.GoalRole;
import kmi.irsIII.wsmo.LogicalExpression;
import kmi.irsIII.wsmo.MediatorDescription;
import kmi.irsIII.wsmo.MediatorDescription.WGMediator;
import kmi.irsIII.wsmo.NonFunctionalProperties;
import kmi.irsIII.wsmo.WebServiceDescription.ServiceCapability;
import kmi.irsIII.wsmo.WebServiceDescription.WSRole;
import kmi.irsIII.wsmo.WebServiceDescription.WebService;

/**
 * Stand-in for the knowledge server (see README), for trying and testing the browser on this
 * machine. It binds to 127.0.0.1, loads a knowledge-model text file (users, ontologies with type
 * and parents, classes with superclass and slots), keeps it in memory and answers from it. Each
 * connection carries one request: a one-line text request of the browser plugin, answered with one
 * line, or a POST of the client library (kmi.irsIII.IRSIIIServer), whose serialized operation is
 * run by {@link Operations} and answered with its serialized result or IRSIIIException.
 *
 * Usage: java knowledgeserver.KnowledgeServer PORT MODEL-FILE
 */
public class KnowledgeServer {

	static final String GOAL = "goal", SERVICE = "web service", MEDIATOR = "mediator";

	static class Ontology {
		String name, type, editors = "", author = "";
		List<String> parents = new ArrayList<String>();
		/** class name -> superclass, then its slots */
		Map<String, List<String>> classes = new LinkedHashMap<String, List<String>>();
		/** instance name -> class, then "(slot value)" */
		Map<String, List<String>> instances = new LinkedHashMap<String, List<String>>();
		/** kind (GOAL, SERVICE, MEDIATOR) -> name -> description */
		Map<String, Map<String, Object>> items = new HashMap<String, Map<String, Object>>();
		/** web service name -> how it is published: kind, then the details */
		Map<String, String[]> publications = new HashMap<String, String[]>();

		Ontology(String name, String type) {
			this.name = name;
			this.type = type;
			for (String kind : new String[] {GOAL, SERVICE, MEDIATOR})
				items.put(kind, new LinkedHashMap<String, Object>());
		}
	}

	private final Map<String, String> users = new HashMap<String, String>();

	private final Map<String, Ontology> ontologies = new LinkedHashMap<String, Ontology>();

	private final ServerSocket socket;

	public KnowledgeServer(int port, File model) throws IOException {
		BufferedReader in = new BufferedReader(new FileReader(model));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			String[] w = line.trim().split("\\s+");
			if (w[0].equals("user"))
				users.put(w[1], w[2]);
			else if (w[0].equals("ontology")) {
				Ontology o = new Ontology(w[1], w[2]);
				o.parents.addAll(Arrays.asList(w).subList(3, w.length));
				ontologies.put(o.name, o);
			} else if (w[0].equals("class"))
				ontologies.get(w[1]).classes.put(w[2], new ArrayList<String>(Arrays.asList(w).subList(3, w.length)));
		}
		in.close();
		socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
	}

	public static void main(String[] args) throws IOException {
		KnowledgeServer server = new KnowledgeServer(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Knowledge server stand-in on 127.0.0.1:" + server.getPort());
		server.serve();
	}

	public int getPort() {
		return socket.getLocalPort();
	}

	/**
	 * Answers connections, each in a thread of its own, until the server is closed.
	 */
	public void serve() {
		while (!socket.isClosed()) {
			try {
				final Socket client = socket.accept();
				new Thread() {
					public void run() {
						handle(client);
					}
				}.start();
			} catch (IOException closed) {
				return;
			}
		}
	}

	public void close() throws IOException {
		socket.close();
	}

	private void handle(Socket client) {
		try {
			client.setSoTimeout(60000);
			InputStream in = new BufferedInputStream(client.getInputStream());
			OutputStream out = client.getOutputStream();
			String line = readLine(in);
			if (line != null && line.startsWith("POST ")) {
				int length = 0;
				for (String h = readLine(in); h != null && h.length() > 0; h = readLine(in))
					if (h.toLowerCase().startsWith("content-length:"))
						length = Integer.parseInt(h.substring(15).trim());
				byte[] body = new byte[length];
				new DataInputStream(in).readFully(body);
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				ObjectOutputStream answer = new ObjectOutputStream(bytes);
				answer.writeObject(soap(body));
				answer.close();
				out.write(("HTTP/1.0 200 OK\r\nConnection: close\r\nContent-Length: "
						+ bytes.size() + "\r\n\r\n").getBytes("UTF-8"));
				bytes.writeTo(out);
			} else if (line != null) {
				String request = line.endsWith(" HTTP/1.0") ? line.substring(0, line.length() - 9) : line;
				String answer;
				try {
					synchronized (this) {
						answer = text(request.trim());
					}
				} catch (RuntimeException e) {
					answer = "ERROR: " + e;
				}
				out.write((answer + "\n").getBytes("UTF-8"));
			}
			// The plugin sends blank lines after its request: they are read before closing, so
			// that the connection is not reset under the answer.
			out.flush();
			client.shutdownOutput();
			while (in.read() != -1)
				;
			client.close();
		} catch (IOException e) {
			System.err.println("Knowledge server stand-in: " + e);
		}
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1 && c != '\n')
			line.write(c);
		if (c == -1 && line.size() == 0)
			return null;
		return line.toString("UTF-8").replaceAll("\r$", "");
	}

	// ------------------------------------------------------------------
	// text requests of the browser plugin
	// ------------------------------------------------------------------

	String text(String request) {
		String[] w = request.split("\\s+");
		if (request.startsWith("web-onto login ")) {
			Matcher m = Pattern.compile("\"([^\"]*)\"\\s+\"([^\"]*)\"").matcher(request);
			return m.find() && m.group(2).equals(users.get(m.group(1))) ? "OK" : "NOT-REGISTERED";
		}
		if (request.startsWith("web-onto get_all_ontologies_of_type ")) {
			String types = request.substring(request.indexOf('(') + 1, request.indexOf(')'));
			List<String> names = new ArrayList<String>();
			for (Ontology o : ontologies.values())
				for (String type : types.trim().split("\\s+"))
					if (type.equalsIgnoreCase(o.type))
						names.add(o.name);
			return join(names, "[");
		}
		if (request.startsWith("web-onto new_definition "))
			return newDefinition(request.replace("@", ""));
		if (w.length < 4)
			return "ERROR: unknown request";
		String ontology = w[0].equals("web-onto") ? w[w[1].equals("class_info") ? 3 : 6] : w[2];
		Ontology o = ontologies.get(ontology);
		if (o == null)
			return "ERROR: no ontology " + ontology;
		if (w[1].equals("view-ontology")) {
			List<String> classes = new ArrayList<String>();
			for (Ontology s : scope(o, Boolean.parseBoolean(w[4])))
				for (Map.Entry<String, List<String>> c : s.classes.entrySet())
					classes.add(c.getKey() + "{" + c.getValue().get(0));
			return ontology + "$" + join(classes, "[");
		}
		if (w[1].equals("class_info")) {
			List<String> c = findClass(o, w[4]);
			if (c == null)
				return "ERROR: no class " + w[4] + " in " + ontology;
			return w[4] + "{" + ontology + "{" + c.get(0) + "{{" + slotGroup(c.subList(1, c.size()))
					+ "{" + slotGroup(inheritedSlots(o, w[4])) + "{";
		}
		if (w[1].equals("ontology-goals"))
			return names(o, GOAL, Boolean.parseBoolean(w[3]));
		if (w[1].equals("ontology-web-services"))
			return names(o, SERVICE, Boolean.parseBoolean(w[3]));
		if (w[1].equals("ontology-mediators"))
			return names(o, MEDIATOR, Boolean.parseBoolean(w[3]));
		if (w[1].equals("task-methods"))
			return join(solverNames(w[3]), "%");
		if (w[1].equals("goal-details"))
			return goalInfo(find(o, GOAL, w[3]), w[3]);
		if (w[1].equals("web-service-details"))
			return serviceInfo(find(o, SERVICE, w[3]), w[3]);
		if (w[1].equals("mediator-details"))
			return mediatorInfo(find(o, MEDIATOR, w[3]), w[3]);
		if (w[1].equals("html_info") && w.length > 4)
			return htmlInfo(o, w[3], w[4]);
		return "ERROR: unknown request";
	}

	private String newDefinition(String request) {
		Matcher m = Pattern.compile(
				"web-onto new_definition (\\S+) \\(def-instance (\\S+) (\\S+) \\((.*)\\)\\)\\s*$")
				.matcher(request);
		if (!m.matches())
			return "ERROR: malformed definition";
		Ontology o = ontologies.get(m.group(1));
		if (o == null)
			return "ERROR: no ontology " + m.group(1);
		if (findClass(o, m.group(3)) == null)
			return "ERROR: no class " + m.group(3) + " in " + o.name;
		List<String> instance = new ArrayList<String>();
		instance.add(m.group(3));
		Matcher slot = Pattern.compile("\\((\\S+) ([^()]*)\\)").matcher(m.group(4));
		while (slot.find())
			instance.add("(" + slot.group(1) + " " + slot.group(2).trim() + ")");
		o.instances.put(m.group(2), instance);
		return "OK";
	}

	/**
	 * The ontology alone, or with its parents' ontologies, transitively.
	 */
	private List<Ontology> scope(Ontology o, boolean own) {
		List<Ontology> scope = new ArrayList<Ontology>();
		scope.add(o);
		for (int i = 0; i < scope.size() && !own; i++)
			for (String parent : scope.get(i).parents)
				if (ontologies.containsKey(parent) && !scope.contains(ontologies.get(parent)))
					scope.add(ontologies.get(parent));
		return scope;
	}

	private String names(Ontology o, String kind, boolean own) {
		Set<String> names = new LinkedHashSet<String>();
		for (Ontology s : scope(o, own))
			names.addAll(s.items.get(kind).keySet());
		return join(names, " ");
	}

	private Object find(Ontology o, String kind, String name) {
		for (Ontology s : scope(o, false))
			if (s.items.get(kind).containsKey(name))
				return s.items.get(kind).get(name);
		return null;
	}

	private List<String> findClass(Ontology o, String name) {
		for (Ontology s : scope(o, false))
			if (s.classes.containsKey(name))
				return s.classes.get(name);
		return null;
	}

	/**
	 * The slots of the class's superclasses, up the chain, that the class does not have itself.
	 */
	private List<String> inheritedSlots(Ontology o, String className) {
		List<String> c = findClass(o, className);
		List<String> own = c.subList(1, c.size()), slots = new ArrayList<String>();
		Set<String> seen = new HashSet<String>();
		while ((c = findClass(o, c.get(0))) != null && seen.add(c.get(0)))
			for (String slot : c.subList(1, c.size()))
				if (!own.contains(slot) && !slots.contains(slot))
					slots.add(slot);
		return slots;
	}

	private static String slotGroup(List<String> slots) {
		return slots.isEmpty() ? "nil%" : join(slots, "%") + "%";
	}

	/**
	 * The web services that solve the goal: those named as source by a stored WG mediator whose
	 * target is the goal, and those having such a mediator among their capability mediators.
	 */
	List<WebService> solvers(String goal) {
		List<WebService> solvers = new ArrayList<WebService>();
		for (Ontology m : ontologies.values())
			for (Object item : m.items.get(MEDIATOR).values()) {
				if (!(item instanceof WGMediator) || ((WGMediator) item).getTargetComponent() == null
						|| !goal.equals(((Goal) ((WGMediator) item).getTargetComponent())
								.getNonFunctionalProperties().getName()))
					continue;
				WGMediator mediator = (WGMediator) item;
				WebService source = (WebService) mediator.getSourceComponent();
				for (Ontology o : ontologies.values())
					for (Object service : o.items.get(SERVICE).values()) {
						WebService ws = (WebService) service;
						boolean named = source != null && ws.getWSNonFunctionalProperties().getName()
								.equals(source.getWSNonFunctionalProperties().getName());
						boolean capability = names(capabilityMediators(ws)).contains(
								mediator.getWSNonFunctionalProperties().getName());
						if ((named || capability) && !solvers.contains(ws))
							solvers.add(ws);
					}
			}
		return solvers;
	}

	private List<String> solverNames(String goal) {
		List<String> names = new ArrayList<String>();
		for (WebService ws : solvers(goal))
			names.add(ws.getWSNonFunctionalProperties().getName());
		return names;
	}

	private static List capabilityMediators(WebService ws) {
		ServiceCapability c = ws.getServiceCapability();
		return c == null || c.getCapabilityUsedMediators() == null ? new ArrayList()
				: c.getCapabilityUsedMediators();
	}

	/**
	 * The names of mediators.
	 */
	private static List<String> names(List mediators) {
		List<String> names = new ArrayList<String>();
		if (mediators != null)
			for (Object m : mediators)
				names.add(((MediatorDescription) m).getWSNonFunctionalProperties().getName());
		return names;
	}

	// ------------------------------------------------------------------
	// HTML descriptions, one line each
	// ------------------------------------------------------------------

	private String htmlInfo(Ontology o, String name, String kind) {
		if (kind.equals(":ontology")) {
			List<String> instances = new ArrayList<String>();
			for (Map.Entry<String, List<String>> i : o.instances.entrySet())
				instances.add(i.getKey() + " (" + i.getValue().get(0) + ")");
			return html("Ontology", o.name, null, "Type", o.type, "Parents", join(o.parents, " "),
					"Author", o.author, "Allowed editors", o.editors, "Classes", join(o.classes.keySet(), " "),
					"Goals", names(o, GOAL, true), "Web services", names(o, SERVICE, true),
					"Mediators", names(o, MEDIATOR, true), "Instances", join(instances, ", "));
		}
		if (kind.equals(":class") && findClass(o, name) != null) {
			List<String> c = findClass(o, name);
			List<String> instances = new ArrayList<String>();
			for (Ontology s : scope(o, false))
				for (Map.Entry<String, List<String>> i : s.instances.entrySet())
					if (i.getValue().get(0).equals(name))
						instances.add(i.getKey() + " " + join(i.getValue().subList(1, i.getValue().size()), " "));
			return html("Class", name, o.name, "Superclass", c.get(0), "Slots",
					join(c.subList(1, c.size()), " "), "Inherited slots", join(inheritedSlots(o, name), " "),
					"Instances", join(instances, ", "));
		}
		if (kind.equals(":relation")) {
			List<String> classes = new ArrayList<String>();
			for (Ontology s : scope(o, false))
				for (Map.Entry<String, List<String>> c : s.classes.entrySet())
					if (c.getValue().subList(1, c.getValue().size()).contains(name))
						classes.add(c.getKey());
			return html("Slot", name, o.name, "Slot of", join(classes, " "));
		}
		for (Ontology s : scope(o, false))
			if (s.instances.containsKey(name))
				return html("Instance", name, s.name, "Class", s.instances.get(name).get(0), "Slots",
						join(s.instances.get(name).subList(1, s.instances.get(name).size()), " "));
		if (find(o, GOAL, name) != null)
			return goalInfo(find(o, GOAL, name), name);
		if (find(o, SERVICE, name) != null)
			return serviceInfo(find(o, SERVICE, name), name);
		if (find(o, MEDIATOR, name) != null)
			return mediatorInfo(find(o, MEDIATOR, name), name);
		return html("Nothing named", name, o.name);
	}

	private String goalInfo(Object item, String name) {
		if (item == null)
			return html("No goal", name, null);
		Goal g = (Goal) item;
		return html("Goal", name, g.getNonFunctionalProperties().getOntology(), "Parent", g.getGoalParent(),
				"Input roles", goalRoles(g.getInputGoalRoles()), "Output role",
				goalRoles(Arrays.asList(g.getOutputGoalRole())), "Postcondition", text(g.getPostCondition()),
				"Effect", text(g.getEffect()), "Used mediators", join(names(g.getGoalUsedMediators()), " "),
				"Solved by", join(solverNames(name), " "));
	}

	private String serviceInfo(Object item, String name) {
		if (item == null)
			return html("No web service", name, null);
		WebService ws = (WebService) item;
		String ontology = ws.getWSNonFunctionalProperties().getOntology();
		ServiceCapability c = ws.getServiceCapability();
		String[] publication = ontologies.get(ontology).publications.get(name);
		List<String> roles = new ArrayList<String>();
		if (ws.getInputWSRoles() != null)
			for (Object r : ws.getInputWSRoles())
				roles.add(role((WSRole) r));
		return html("Web service", name, ontology, "Parent", ws.getServiceParent(), "Input roles",
				join(roles, ", "), "Output role", ws.getOutputWSRole() == null ? "" : role(ws.getOutputWSRole()),
				"Capability", c == null ? "" : c.getNonFunctionalProperties().getName(),
				"Precondition", c == null ? "" : text(c.getPreCondition()),
				"Postcondition", c == null ? "" : text(c.getPostCondition()),
				"Assumption", c == null ? "" : text(c.getAssumption()),
				"Effect", c == null ? "" : text(c.getEffect()),
				"Capability mediators", join(names(capabilityMediators(ws)), " "),
				"Interface", ws.getServiceInterface() == null ? ""
						: ws.getServiceInterface().getNonFunctionalProperties().getName(),
				"Used mediators", join(names(ws.getUsedOOMediators()), " "),
				"Published as", publication == null ? "" : join(Arrays.asList(publication), " "));
	}

	private String mediatorInfo(Object item, String name) {
		if (!(item instanceof WGMediator))
			return html("No WG mediator", name, null);
		WGMediator m = (WGMediator) item;
		WebService source = (WebService) m.getSourceComponent();
		Goal target = (Goal) m.getTargetComponent(), service = (Goal) m.getMediationService();
		return html("WG mediator", name, m.getWSNonFunctionalProperties().getOntology(),
				"Source", source == null ? "" : source.getWSNonFunctionalProperties().getName(),
				"Target", target == null ? "" : target.getNonFunctionalProperties().getName(),
				"Mediation service", service == null ? "" : service.getNonFunctionalProperties().getName(),
				"Reduction", text(m.getReduction()), "Used mediators", join(names(m.getUsedOOMediators()), " "));
	}

	private static String role(WSRole r) {
		return r.getName() + " (" + r.getType() + ")";
	}

	private static String goalRoles(List roles) {
		List<String> text = new ArrayList<String>();
		if (roles != null)
			for (Object r : roles)
				if (r != null)
					text.add(((GoalRole) r).getName() + " (" + ((GoalRole) r).getType() + ", "
							+ ((GoalRole) r).getSoapType() + ")");
		return join(text, ", ");
	}

	private static String text(LogicalExpression e) {
		return e == null || e.getLogicalExp() == null ? "" : e.getLogicalExp();
	}

	/**
	 * A title line, the ontology, then one line a label and value pair.
	 */
	private static String html(String title, String name, String ontology, String... rows) {
		StringBuilder html = new StringBuilder("<html><b>" + escape(title + " " + name) + "</b><br>");
		if (ontology != null)
			html.append("Ontology: ").append(escape(ontology)).append("<br>");
		for (int i = 0; i + 1 < rows.length; i += 2)
			html.append("<i>").append(rows[i]).append(":</i> ")
					.append(escape(rows[i + 1] == null ? "" : rows[i + 1])).append("<br>");
		return html.append("</html>").toString();
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replaceAll("\\s*[\r\n]+\\s*", " ");
	}

	private static String join(Iterable<String> parts, String separator) {
		StringBuilder s = new StringBuilder();
		for (String part : parts)
			s.append(s.length() == 0 ? "" : separator).append(part);
		return s.toString();
	}

	// ------------------------------------------------------------------
	// requests of the client library
	// ------------------------------------------------------------------

	private Object soap(byte[] body) {
		try {
			// This stub reads the body as a Java-serialized array of operation, user, password and
			// arguments and checks the user and password on every request. The IRS-III server
			// instead takes SOAP messages.
			Object[] request = (Object[]) new ObjectInputStream(new ByteArrayInputStream(body)).readObject();
			Object[] arguments = (Object[]) request[3];
			synchronized (this) {
				if (request[1] == null || !users.containsKey(request[1])
						|| !users.get(request[1]).equals(request[2]))
					return new IRSIIIException("The user " + request[1] + " is not registered.");
				for (Method m : Operations.class.getDeclaredMethods())
					if (m.getName().equals(request[0]) && m.getParameterTypes().length == arguments.length)
						return m.invoke(new Operations(), arguments);
			}
			return new IRSIIIException("Unknown operation " + request[0]);
		} catch (InvocationTargetException e) {
			return e.getCause() instanceof IRSIIIException ? e.getCause()
					: new IRSIIIException(String.valueOf(e.getCause()));
		} catch (Exception e) {
			return new IRSIIIException("Malformed request: " + e);
		}
	}

	/**
	 * One method an operation of the client library, by the same name.
	 */
	class Operations {

		private Ontology ontology(String name) throws IRSIIIException {
			if (!ontologies.containsKey(name))
				throw new IRSIIIException("There is no ontology " + name + ".");
			return ontologies.get(name);
		}

		private String save(String kind, NonFunctionalProperties p, Object item) throws IRSIIIException {
			Map<String, Object> items = ontology(p.getOntology()).items.get(kind);
			if (p.getName() == null || p.getName().trim().length() == 0)
				throw new IRSIIIException("The " + kind + " needs a name.");
			items.put(p.getName(), item);
			return "The " + kind + " " + p.getName() + " is saved in " + p.getOntology() + ".";
		}

		private Object get(String kind, String name, String ontology) throws IRSIIIException {
			Object item = ontology(ontology).items.get(kind).get(name);
			if (item == null)
				throw new IRSIIIException("There is no " + kind + " " + name + " in " + ontology + ".");
			return item;
		}

		private String delete(String kind, String name, String ontology) throws IRSIIIException {
			get(kind, name, ontology);
			ontology(ontology).items.get(kind).remove(name);
			if (kind.equals(SERVICE))
				ontology(ontology).publications.remove(name);
			return "The " + kind + " " + name + " is deleted from " + ontology + ".";
		}

		private String publish(String service, String ontology, String... publication) throws IRSIIIException {
			get(SERVICE, service, ontology);
			ontology(ontology).publications.put(service, publication);
			return "The web service " + service + " is published as a " + publication[0] + ".";
		}

		public String saveGoalDescription(Goal goal) throws IRSIIIException {
			return save(GOAL, goal.getNonFunctionalProperties(), goal);
		}

		public Goal getGoalDescription(String name, String ontology) throws IRSIIIException {
			return (Goal) get(GOAL, name, ontology);
		}

		public String deleteGoalDescription(String name, String ontology) throws IRSIIIException {
			return delete(GOAL, name, ontology);
		}

		public String saveWebServiceDescription(WebService ws) throws IRSIIIException {
			return save(SERVICE, ws.getWSNonFunctionalProperties(), ws);
		}

		public WebService getWSDescription(String name, String ontology) throws IRSIIIException {
			return (WebService) get(SERVICE, name, ontology);
		}

		public ServiceCapability getCapabilityDescription(String name, String ontology)
				throws IRSIIIException {
			for (Object ws : ontology(ontology).items.get(SERVICE).values()) {
				ServiceCapability c = ((WebService) ws).getServiceCapability();
				if (c != null && name.equals(c.getNonFunctionalProperties().getName()))
					return c;
			}
			throw new IRSIIIException("There is no capability " + name + " in " + ontology + ".");
		}

		public String deleteWSDescription(String name, String ontology) throws IRSIIIException {
			return delete(SERVICE, name, ontology);
		}

		public String saveMediatorDescription(MediatorDescription mediator) throws IRSIIIException {
			return save(MEDIATOR, mediator.getWSNonFunctionalProperties(), mediator);
		}

		public MediatorDescription getMediatorDescription(String name, String ontology)
				throws IRSIIIException {
			return (MediatorDescription) get(MEDIATOR, name, ontology);
		}

		public String deleteMediatorDescription(String name, String ontology) throws IRSIIIException {
			return delete(MEDIATOR, name, ontology);
		}

		public String publishHttpGetRequest(String service, String ontology, String url,
				String variables) throws IRSIIIException {
			return publish(service, ontology, "HTTP GET request", url, variables);
		}

		public String publishLispFunction(String service, String ontology, String function,
				String publisherURL) throws IRSIIIException {
			return publish(service, ontology, "Lisp function", function, publisherURL);
		}

		public String getPublishedLispFunction(String service, String ontology) throws IRSIIIException {
			String[] publication = ontology(ontology).publications.get(service);
			return publication != null && publication[0].equals("Lisp function") ? publication[1] : "";
		}

		public String publishJavaClass(String service, String ontology, String className,
				String methodName, String publisherURL) throws IRSIIIException {
			return publish(service, ontology, "Java class and method", className, methodName, publisherURL);
		}

		public String publishWebServiceWSDL(String service, String ontology, String operation,
				String portType, String portTypeNS, String wsdlFile, String providerType,
				String publisherURL) throws IRSIIIException {
			return publish(service, ontology, "WSDL operation", operation, portType, portTypeNS,
					wsdlFile, providerType, publisherURL);
		}

		/**
		 * Runs the publication of the first web service that solves the goal, with the input
		 * values in the goal's role order.
		 */
		public String achieveGoal(Goal goal, ArrayList inputs) throws IRSIIIException {
			String name = goal.getNonFunctionalProperties().getName();
			Goal stored = getGoalDescription(name, goal.getNonFunctionalProperties().getOntology());
			Map<String, String> given = new HashMap<String, String>();
			for (Object input : inputs)
				given.put(((AchieveGoalInput) input).getName(), ((AchieveGoalInput) input).getValue());
			List<String> values = new ArrayList<String>();
			for (Object role : stored.getInputGoalRoles())
				values.add(given.get(((GoalRole) role).getName()));
			List<WebService> solvers = solvers(name);
			if (solvers.isEmpty())
				throw new IRSIIIException("No web service solves the goal " + name + ".");
			WebService ws = solvers.get(0);
			String service = ws.getWSNonFunctionalProperties().getName();
			String[] publication = ontology(ws.getWSNonFunctionalProperties().getOntology())
					.publications.get(service);
			if (publication == null)
				throw new IRSIIIException("The web service " + service + " that solves " + name
						+ " is not published.");
			// In this stub the Java class is loaded and called inside this server's own JVM, and
			// the publisher URL stored with the publication is never used. The IRS-III server
			// would go through the publisher at that URL.
			if (publication[0].equals("Java class and method"))
				return runJava(publication[1], publication[2], values);
			if (publication[0].equals("HTTP GET request"))
				return runHttpGet(publication[1], publication[2], values);
			// Web services published as a Lisp function or a WSDL operation end here as an
			// IRSIIIException in this stub, whereas the IRS-III server can invoke both.
			throw new IRSIIIException("The web service " + service + " is published as a "
					+ publication[0] + ", which this stand-in server cannot run.");
		}

		public String saveOntology(String name, String type, String parents, String editors,
				String author) throws IRSIIIException {
			if (name == null || name.trim().length() == 0)
				throw new IRSIIIException("The ontology needs a name.");
			Ontology o = ontologies.containsKey(name) ? ontologies.get(name) : new Ontology(name, type);
			o.type = type;
			o.parents = new ArrayList<String>(Arrays.asList(parents.trim().split("\\s+")));
			o.parents.remove("");
			o.editors = editors;
			o.author = author;
			ontologies.put(name, o);
			return "The ontology " + name + " is saved.";
		}

		public String[] getOntology(String name) throws IRSIIIException {
			Ontology o = ontology(name);
			return new String[] {o.type, join(o.parents, " "), o.editors, o.author};
		}

		public String deleteOntology(String name) throws IRSIIIException {
			ontology(name);
			ontologies.remove(name);
			return "The ontology " + name + " is deleted.";
		}
	}

	/**
	 * Calls the public static method of that name and arity whose parameters take the values.
	 */
	static String runJava(String className, String methodName, List<String> values) throws IRSIIIException {
		try {
			for (Method m : Class.forName(className).getMethods()) {
				if (!m.getName().equals(methodName) || !Modifier.isStatic(m.getModifiers())
						|| m.getParameterTypes().length != values.size())
					continue;
				Object[] arguments = new Object[values.size()];
				try {
					for (int i = 0; i < arguments.length; i++)
						arguments[i] = convert(values.get(i), m.getParameterTypes()[i]);
				} catch (IllegalArgumentException notThisOne) {
					continue;
				}
				return String.valueOf(m.invoke(null, arguments));
			}
		} catch (ClassNotFoundException e) {
			throw new IRSIIIException("There is no Java class " + className + ".");
		} catch (InvocationTargetException e) {
			throw new IRSIIIException(className + "." + methodName + " failed: " + e.getCause());
		} catch (IllegalAccessException e) {
			throw new IRSIIIException(className + "." + methodName + " cannot be called: " + e);
		}
		throw new IRSIIIException("There is no public static method " + methodName + " of "
				+ values.size() + " parameters in " + className + " that takes " + values + ".");
	}

	private static Object convert(String value, Class type) {
		Class boxed = MethodType.methodType(type).wrap().returnType();
		if (value == null || boxed == String.class || boxed == Object.class)
			return value;
		try {
			return boxed.getMethod("valueOf", String.class).invoke(null, value.trim());
		} catch (Exception e) {
			throw new IllegalArgumentException(value);
		}
	}

	/**
	 * Sends the values under the variable names (split at spaces or commas) to the URL and answers
	 * the body of its response.
	 */
	static String runHttpGet(String url, String variables, List<String> values) throws IRSIIIException {
		try {
			String[] names = variables.trim().split("[\\s,]+");
			StringBuilder query = new StringBuilder();
			for (int i = 0; i < names.length && i < values.size(); i++)
				query.append(i == 0 ? "" : "&").append(URLEncoder.encode(names[i], "UTF-8")).append('=')
						.append(URLEncoder.encode(values.get(i) == null ? "" : values.get(i), "UTF-8"));
			InputStream in = new URL(url + (url.contains("?") ? "&" : "?") + query).openStream();
			BufferedReader body = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			StringBuilder answer = new StringBuilder();
			for (String line = body.readLine(); line != null; line = body.readLine())
				answer.append(answer.length() == 0 ? "" : "\n").append(line);
			body.close();
			return answer.toString();
		} catch (IOException e) {
			throw new IRSIIIException("The HTTP GET request to " + url + " failed: " + e);
		}
	}
}
