/*
 * Publishes the stored max-service through the Publish menu's dialogs and then achieves the goal
 * find-max through Invoke, checking the answer the program shows. setUp stores the goal, the
 * service and the mediator between them, and leaves max-service selected, so every publish command
 * starts from it. The last test deletes that mediator and gets a refusal instead of an answer.
 */
package welvelio;

import static org.junit.Assert.assertEquals;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import kmi.irsIII.wsmo.GoalDescription.Goal;
import kmi.irsIII.wsmo.GoalDescription.GoalRole;
import kmi.irsIII.wsmo.NonFunctionalProperties;
import kmi.irsIII.wsmo.WebServiceDescription.Effect;
import kmi.irsIII.wsmo.WebServiceDescription.PostCondition;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * The four publications of a web service, achieving a goal with the published service,
 * and a goal that no web service solves.
 */
public class PublishAchieveTest {

	private static final String PUBLISH = "Publish";

	private Program program;

	@Before
	public void setUp() throws Exception {
		program = Program.started();
		program.storeMaxModel();
		program.expand("travel-services");
		program.select("max-service");
	}

	@After
	public void tearDown() throws Exception {
		program.close();
	}

	private JDialog publish(String item, String title) {
		program.menu(PUBLISH, item);
		return Program.dialog(title);
	}

	/**
	 * Opens Invoke > Achieve Goal on find-max, types the values and answers the response shown.
	 */
	private String achieve(String... values) {
		// The tree shows only the ontology opened last, here travel-services, so it is collapsed
		// back to the list before travel-goals is opened.
		program.collapse();
		program.expand("travel-goals");
		program.select("find-max");
		program.menu("Invoke", "Achieve Goal...");
		JDialog dialog = Program.dialog("Achieve Goal");
		// One text field follows each " Value : " label, one per input role of the goal, in order.
		final List<JTextField> fields = Program.fieldsAfter(dialog, " Value : ");
		// Component 1 of the first row's panel names the role, which must be a, so values go to
		// the roles in the order a, b.
		assertEquals("a", ((JTextField) ((JPanel) fields.get(0).getParent()).getComponent(1)).getText());
		for (int i = 0; i < values.length; i++)
			Program.typeAfter((JPanel) fields.get(i).getParent(), " Value : ", values[i]);
		Program.click(dialog, "Achieve Goal");
		return Program.message();
	}

	@Test
	public void aGoalIsAchievedByItsPublishedJavaMethod() throws Exception {
		JDialog dialog = publish("Java Class and Method...", "Publish Java Class and Method");
		Program.typeAfter(dialog, "Class Name: ", "java.lang.Integer");
		Program.typeAfter(dialog, "Method Name: ", "max");
		Program.click(dialog, "Publish");
		assertEquals("The web service max-service is published as a Java class and method.", Program.message());
		// With class java.lang.Integer and method max, achieving with a=3 and b=7 answers
		// Integer.max(3, 7), which is 7.
		assertEquals("7", achieve("3", "7"));
	}

	@Test
	public void aGoalIsAchievedByItsPublishedHttpGetRequest() throws Exception {
		// Port 0 lets the system pick a free port; the handler sends back the query string
		// unchanged, so the reply shows how the values were sent.
		HttpServer web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		web.createContext("/max", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				byte[] body = exchange.getRequestURI().getQuery().getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		web.start();
		try {
			JDialog dialog = publish("HTTP Get Request URL...", "Publish Web Application");
			Program.typeAfter(dialog, "HTTP Get Request URL: ",
					"http://127.0.0.1:" + web.getAddress().getPort() + "/max");
			Program.typeAfter(dialog, "Variables: ", "first, second");
			Program.click(dialog, "Publish");
			assertEquals("The web service max-service is published as a HTTP GET request.", Program.message());
			// The variables first and second take the inputs in role order, so a=3 and b=7 arrive
			// as first=3&second=7.
			assertEquals("first=3&second=7", achieve("3", "7"));
		} finally {
			// Stopped in finally so that a failed assertion does not leave the server bound.
			web.stop(0);
		}
	}

	@Test
	public void aLispFunctionIsPublishedAndShownWhenPublishingAgain() throws Exception {
		JDialog dialog = publish("Lisp Function...", "Publish Lisp Function");
		Program.typeAfter(dialog, "Function Name:   ", "max-of");
		Program.click(dialog, "Publish");
		assertEquals("The web service max-service is published as a Lisp function.", Program.message());
		dialog = publish("Lisp Function...", "Publish Lisp Function");
		// Publishing again shows the function name stored by the first publication.
		assertEquals("max-of", Program.fieldsAfter(dialog, "Function Name:   ").get(0).getText());
		Program.click(dialog, "Cancel");
		assertEquals("The web service max-service is published as a Lisp function, which this stand-in "
				+ "server cannot run.", achieve("3", "7"));
	}

	@Test
	public void aWsdlOperationIsPublished() throws Exception {
		JDialog dialog = publish("Web Service WSDL...", "Publish WSDL file");
		Program.typeAfter(dialog, "Operation Name: ", "getMax");
		Program.click(dialog, "Publish");
		assertEquals("The web service max-service is published as a WSDL operation.", Program.message());
		// Selecting another row and then max-service again makes the details pane show the service
		// anew; the pane may update later, so its text is polled.
		program.select("travel-services");
		program.select("max-service");
		final JEditorPane details = Program.find(program.frame, JEditorPane.class);
		Program.waitFor("the publication in the details", new Callable<Boolean>() {
			public Boolean call() {
				return details.getText().contains("WSDL operation getMax");
			}
		});
	}

	@Test
	public void aGoalThatNoWebServiceSolvesIsReported() throws Exception {
		// Deleting the mediator directly on the server leaves find-max with no web service to
		// solve it.
		program.irs().deleteMediatorDescription("max-mediator", "travel-mediators");
		assertEquals("No web service solves the goal find-max.", achieve("3", "7"));
		ArrayList roles = new ArrayList();
		// A goal with nine number inputs, n1 to n9, and no mediator; no values are typed before
		// Achieve Goal is pressed.
		for (int i = 1; i <= 9; i++)
			roles.add(new GoalRole("n" + i, "number", "int"));
		program.irs().saveGoalDescription(new Goal(new NonFunctionalProperties("find-max-of-nine", "travel-goals"),
				roles, new GoalRole("max", "number", "int"), new ArrayList(), new PostCondition(""), new Effect(""),
				"goal"));
		program.collapse();
		program.expand("travel-goals");
		program.select("find-max-of-nine");
		program.menu("Invoke", "Achieve Goal...");
		Program.click(Program.dialog("Achieve Goal"), "Achieve Goal");
		assertEquals("No web service solves the goal find-max-of-nine.", Program.message());
	}
}
