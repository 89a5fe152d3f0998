/*
 * Exercises the plugin's path for a new instance against the server of a Program fixture. setUp
 * points a fresh plugin at that server's port. The single test logs in, formats a paris instance
 * of city, prints and commits it, saves it to a file and reads it back through the server's info
 * queries. Standard output is captured around print and commit so that the exact request line and
 * the answer can be compared.
 */
package welvelio.component.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import welvelio.Program;
import welvelio.component.plugin.exception.IEInOutPluginException;

/**
 * A new instance definition printed, saved to a file and committed to the server.
 */
public class IEWebOntoPluginTest {

	private Program program;

	private IEWebOntoPlugin plugin;

	@Before
	public void setUp() throws Exception {
		program = new Program();
		plugin = new IEWebOntoPlugin();
		plugin.initializeServer("127.0.0.1", program.server.getPort());
	}

	@After
	public void tearDown() throws Exception {
		program.close();
	}

	@Test
	public void aNewInstanceIsPrintedSavedAndAddedToTheOntology() throws Exception {
		assertEquals("OK", plugin.logIntoServer("demo", "demo"));
		// The vector holds the instance name followed by alternating slot names and values, which
		// become the parenthesised slot list of the expected request.
		plugin.format("travel-domain", "city",
				new Vector(Arrays.asList("paris", "has-country", "france", "has-name", "paris")));
		String request = "web-onto new_definition travel-domain @(def-instance paris city "
				+ "@((has-country france)@ (has-name paris))) HTTP/1.0";
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush makes each printed line reach the buffer at once, and the finally restores the
		// real System.out even when print or commit throws.
		System.setOut(new PrintStream(printed, true));
		try {
			plugin.print();
			plugin.commit();
		} finally {
			System.setOut(stdout);
		}
		assertEquals(request + System.lineSeparator() + "OK" + System.lineSeparator(), printed.toString());
		// The temp file only supplies a unique path: save writes to that path plus .webonto, and
		// the empty temp file is deleted right after.
		File file = File.createTempFile("paris", "");
		plugin.save(file.getPath());
		File saved = new File(file.getPath() + ".webonto");
		saved.deleteOnExit();
		file.delete();
		assertEquals(request, new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
		try {
			// Once the temp file is deleted its path names nothing, so a file inside it has no
			// folder to be written to and save must throw IEInOutPluginException.
			plugin.save(new File(file, "paris").getPath());
			fail("saved into the missing folder " + file);
		} catch (IEInOutPluginException expected) {
		}
		String info = plugin.getUnknownInfo("travel-domain", "paris");
		// The info text is passed as the message so that a failure shows what came back.
		assertTrue(info, info.contains("Instance paris") && info.contains("(has-country france) (has-name paris)"));
		assertTrue(plugin.getClassInfo("travel-domain", "city").contains("paris (has-country france)"));
	}
}
