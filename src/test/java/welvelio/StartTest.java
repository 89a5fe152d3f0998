/*
 * Drives the whole application through a Program fixture. Each test builds one, either bare and
 * then launched and logged in by hand, or already started, then works the login form, the menus or
 * the main window and asserts what appears. The shared field lets tearDown close whichever fixture
 * the test made. Logins point at the address and port of the fixture's own server. Both error
 * tests end with a correct login, which shows the form is still usable after a refusal or an
 * unreachable port.
 */
package welvelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

/**
 * Start and log in, about, exit, and the login's error paths.
 */
public class StartTest {

	private Program program;

	@After
	public void tearDown() throws Exception {
		// Every test assigns program as its first step, because a null field here would add a
		// NullPointerException to the test's outcome.
		program.close();
	}

	@Test
	public void logsInAndOpensTheMainWindowWithItsMenus() throws Exception {
		program = new Program();
		program.launch();
		program.login("127.0.0.1", program.server.getPort(), "demo", "demo");
		program.mainWindow();
		// Both lists are compared in order, so a reordered menu bar or row list fails just as a
		// missing entry does.
		assertEquals(Arrays.asList("File", "Knowledge Models", "Goal/WS/Mediator", "Publish", "Invoke", "Help"),
				program.menuNames());
		assertEquals(Arrays.asList("base-ontology", "travel-domain", "travel-goals", "travel-services",
				"travel-mediators", "travel-application"), program.rows());
	}

	@Test
	public void aRefusedLoginShowsTheNoticeAndAsksAgain() throws Exception {
		program = new Program();
		program.launch();
		program.login("127.0.0.1", program.server.getPort(), "demo", "wrong");
		assertTrue(Program.message().contains("You are not a registered user."));
		program.login("127.0.0.1", program.server.getPort(), "demo", "demo");
		program.mainWindow();
	}

	@Test
	public void anUnreachableServerIsReportedAndTheFormAsksAgain() throws Exception {
		program = new Program();
		// Port 0 makes the system pick a free port, and closing the socket at once leaves a port
		// that nothing is likely to listen on, so the login meets a refused connection.
		ServerSocket free = new ServerSocket(0);
		int closedPort = free.getLocalPort();
		free.close();
		program.launch();
		program.login("127.0.0.1", closedPort, "demo", "demo");
		assertTrue(Program.message().contains("Connection refused"));
		program.login("127.0.0.1", program.server.getPort(), "demo", "demo");
		program.mainWindow();
	}

	@Test
	public void helpAboutShowsTheAboutMessage() throws Exception {
		program = Program.started();
		program.menu("Help", "About");
		assertTrue(Program.message().startsWith("IRS-III Browser/Editor"));
	}

	@Test
	public void fileExitEndsTheProgram() throws Exception {
		program = Program.started();
		program.menu("File", "Exit");
		assertTrue(program.ended());
	}

	@Test
	public void closingTheWindowEndsTheProgram() throws Exception {
		program = Program.started();
		// The closing event is dispatched through Program.edt, since Swing components are meant to
		// be used only on the event dispatch thread.
		Program.edt(new Runnable() {
			public void run() {
				program.frame.dispatchEvent(new WindowEvent(program.frame, WindowEvent.WINDOW_CLOSING));
			}
		});
		assertTrue(program.ended());
	}
}
