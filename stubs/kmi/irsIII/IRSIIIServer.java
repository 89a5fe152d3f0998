package kmi.irsIII;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import kmi.irsIII.wsmo.GoalDescription.Goal;
import kmi.irsIII.wsmo.MediatorDescription;
import kmi.irsIII.wsmo.WebServiceDescription.ServiceCapability;
import kmi.irsIII.wsmo.WebServiceDescription.WebService;

/**
 * Stand-in for the knowledge server's client library (see README). Every member posts its name,
 * the user, the password and its arguments, as serialized objects, to the URL given, and returns
 * the object the server answers, or throws the IRSIIIException it answers.
 */
public class IRSIIIServer {

	private final String url;

	private final String user;

	private final String password;

	public IRSIIIServer(String url, String user, String password) {
		this.url = url;
		this.user = user;
		this.password = password;
	}

	public String saveGoalDescription(Goal goal) throws IRSIIIException {
		return (String) request("saveGoalDescription", new Object[] {goal});
	}

	public Goal getGoalDescription(String name, String ontology) throws IRSIIIException {
		return (Goal) request("getGoalDescription", new Object[] {name, ontology});
	}

	public String deleteGoalDescription(String name, String ontology) throws IRSIIIException {
		return (String) request("deleteGoalDescription", new Object[] {name, ontology});
	}

	public String saveWebServiceDescription(WebService service) throws IRSIIIException {
		return (String) request("saveWebServiceDescription", new Object[] {service});
	}

	public WebService getWSDescription(String name, String ontology) throws IRSIIIException {
		return (WebService) request("getWSDescription", new Object[] {name, ontology});
	}

	public ServiceCapability getCapabilityDescription(String name, String ontology)
			throws IRSIIIException {
		return (ServiceCapability) request("getCapabilityDescription", new Object[] {name, ontology});
	}

	public String deleteWSDescription(String name, String ontology) throws IRSIIIException {
		return (String) request("deleteWSDescription", new Object[] {name, ontology});
	}

	public String saveMediatorDescription(MediatorDescription mediator) throws IRSIIIException {
		return (String) request("saveMediatorDescription", new Object[] {mediator});
	}

	public MediatorDescription getMediatorDescription(String name, String ontology)
			throws IRSIIIException {
		return (MediatorDescription) request("getMediatorDescription", new Object[] {name, ontology});
	}

	public String deleteMediatorDescription(String name, String ontology) throws IRSIIIException {
		return (String) request("deleteMediatorDescription", new Object[] {name, ontology});
	}

	public String publishHttpGetRequest(String service, String ontology, String url,
			String queryVariables) throws IRSIIIException {
		return (String) request("publishHttpGetRequest",
				new Object[] {service, ontology, url, queryVariables});
	}

	public String publishLispFunction(String service, String ontology, String function,
			String publisherURL) throws IRSIIIException {
		return (String) request("publishLispFunction",
				new Object[] {service, ontology, function, publisherURL});
	}

	public String getPublishedLispFunction(String service, String ontology) throws IRSIIIException {
		return (String) request("getPublishedLispFunction", new Object[] {service, ontology});
	}

	public String publishJavaClass(String service, String ontology, String className,
			String methodName, String publisherURL) throws IRSIIIException {
		return (String) request("publishJavaClass",
				new Object[] {service, ontology, className, methodName, publisherURL});
	}

	public String publishWebServiceWSDL(String service, String ontology, String operation,
			String portType, String portTypeNS, String wsdlFile, String providerType,
			String publisherURL) throws IRSIIIException {
		return (String) request("publishWebServiceWSDL", new Object[] {service, ontology,
				operation, portType, portTypeNS, wsdlFile, providerType, publisherURL});
	}

	/**
	 * Asks the server to run the web service that solves the goal with these inputs.
	 */
	public String achieveGoal(Goal goal, ArrayList inputs) throws IRSIIIException {
		return (String) request("achieveGoal", new Object[] {goal, inputs});
	}

	/**
	 * Creates the ontology, or replaces the properties of an existing one.
	 */
	public String saveOntology(String name, String type, String parents, String editors,
			String author) throws IRSIIIException {
		return (String) request("saveOntology", new Object[] {name, type, parents, editors, author});
	}

	/**
	 * @return type, parents, allowed editors and author of the ontology
	 */
	public String[] getOntology(String name) throws IRSIIIException {
		return (String[]) request("getOntology", new Object[] {name});
	}

	public String deleteOntology(String name) throws IRSIIIException {
		return (String) request("deleteOntology", new Object[] {name});
	}

	/**
	 * In this stub each call makes one HTTP POST whose body is a Java-serialized array of
	 * operation name, user, password and arguments, and whose answer is read back by Java
	 * deserialization. The IRS-III client library exchanges SOAP messages with its server instead.
	 */
	private Object request(String operation, Object[] arguments) throws IRSIIIException {
		Object answer;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			ObjectOutputStream out = new ObjectOutputStream(connection.getOutputStream());
			out.writeObject(new Object[] {operation, user, password, arguments});
			out.close();
			ObjectInputStream in = new ObjectInputStream(connection.getInputStream());
			answer = in.readObject();
			in.close();
		} catch (IOException | ClassNotFoundException e) {
			throw new IRSIIIException("No answer from the knowledge server at " + url + ": " + e);
		}
		if (answer instanceof IRSIIIException)
			throw (IRSIIIException) answer;
		return answer;
	}
}
