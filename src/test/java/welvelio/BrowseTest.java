/*
 * Drives the running browser against a test server through the Program helper. Each test starts a
 * fresh program, stores the model the tests expect, and closes the program afterwards. The tests
 * cover the Knowledge Models view toggles, what an expanded ontology lists as the toolbar boxes
 * change, reloading after a failed load, the root icon, the details pane and the text popup menu.
 * Most checks wait through helpers such as rowsBecome and waitFor rather than asserting at once.
 */
package welvelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.tree.TreeCellRenderer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import welvelio.component.menu.IECCPPopup;
import welvelio.component.panel.IELabelledTextField;
import welvelio.component.plugin.IEWebOntoPlugin;
import welvelio.component.plugin.exception.IEInOutPluginException;
import welvelio.component.tree.IETreeNode;

/**
 * The View toggles, opening an ontology with the toolbar boxes, details, and cut, copy and
 * paste.
 */
public class BrowseTest {

	private Program program;

	@Before
	public void setUp() throws Exception {
		program = Program.started();
		// Stores the model before each test, so every test starts from the same ontologies.
		program.storeMaxModel();
	}

	@After
	public void tearDown() throws Exception {
		program.close();
	}

	@Test
	public void theViewItemsChooseTheListedOntologyTypes() throws Exception {
		JMenuItem domains = program.menuItem("Knowledge Models", "View Domain Ontologies");
		assertTrue(domains instanceof JCheckBoxMenuItem);
		// Unchecking Domain Ontologies hides base-ontology and travel-domain, and unchecking Goal
		// Models then hides travel-goals. Checking domains again brings the two domain ontologies
		// back at the front.
		Program.click(domains);
		program.rowsBecome(Arrays.asList("travel-goals", "travel-services", "travel-mediators", "travel-application"));
		Program.click(program.menuItem("Knowledge Models", "View Goal Models"));
		program.rowsBecome(Arrays.asList("travel-services", "travel-mediators", "travel-application"));
		Program.click(domains);
		program.rowsBecome(Arrays.asList("base-ontology", "travel-domain", "travel-services", "travel-mediators",
				"travel-application"));
	}

	@Test
	public void anOpenedOntologyShowsItsItemsAsTheToolbarBoxesSay() throws Exception {
		program.expand("travel-mediators");
		program.rowsBecome(Arrays.asList("travel-mediators", "max-mediator"));
		// Ticking Inherited items adds find-max and max-service to travel-mediators' items.
		Program.click(program.frame, "Inherited items");
		program.rowsBecome(Arrays.asList("travel-mediators", "find-max", "max-service", "max-mediator"));
		// These two clicks add the classes and drop the goals, so find-max leaves the list and the
		// classes follow the service and mediator.
		Program.click(Program.find(program.frame, JCheckBox.class, "Classes and Slots"));
		Program.click(Program.find(program.frame, JCheckBox.class, "Goals"));
		program.rowsBecome(Arrays.asList("travel-mediators", "max-service", "max-mediator", "city", "journey",
				"train-journey", "thing", "location"));
		// Expanding a class lists its slots under it.
		program.expand("train-journey");
		program.rowsBecome(Arrays.asList("travel-mediators", "max-service", "max-mediator", "city", "journey",
				"train-journey", "has-train-number", "has-origin", "has-destination", "has-date", "has-name",
				"thing", "location"));
	}

	@Test
	public void anOntologyWhoseLoadFailedPartWayLoadsEachItemOnceWhenAskedAgain() throws Exception {
		// This plugin fails the first request for tasks with an IOException and answers normally
		// after that.
		IEWebOntoPlugin plugin = new IEWebOntoPlugin() {
			boolean failed;

			public Object[] getOntologyTasks(String ontology, boolean inherited) throws IEInOutPluginException {
				if (failed)
					return super.getOntologyTasks(ontology, inherited);
				failed = true;
				throw new IEInOutPluginException(new IOException("connection reset"));
			}
		};
		plugin.initializeServer("127.0.0.1", program.server.getPort());
		final IETreeNode node = new IETreeNode("travel-mediators", IETreeNode.ONTOLOGY, plugin);
		node.setItemMediatorsSelected(true);
		node.setItemTasksSelected(true);
		// The load runs on its own thread, so the test thread can read and close the error box
		// that the load raises.
		Thread load = new Thread(new Runnable() {
			public void run() {
				node.getChildCount();
			}
		});
		load.start();
		// The text is the cause's toString, as IEErrorPanel shows it.
		assertEquals("java.io.IOException: connection reset", Program.message());
		load.join();
		// The second load lists max-mediator exactly once, with no copy left over from the failed
		// attempt.
		assertEquals(1, node.getChildCount());
	}

	@Test
	public void theRootTakesNoIconFromTheCellDrawnBefore() throws Exception {
		final JLabel[] root = new JLabel[1];
		Program.edt(new Runnable() {
			public void run() {
				TreeCellRenderer renderer = program.tree().getCellRenderer();
				// An ontology cell is drawn first, so an icon kept by the renderer would carry
				// over to the root.
				renderer.getTreeCellRendererComponent(program.tree(),
						new IETreeNode("travel-goals", "travel-goals", IETreeNode.ONTOLOGY), false, false, false, 0, false);
				root[0] = (JLabel) renderer.getTreeCellRendererComponent(program.tree(),
						new IETreeNode("Ontologies", "", IETreeNode.ROOT), false, true, false, 0, false);
			}
		});
		assertNull(root[0].getIcon());
	}

	@Test
	public void aSelectedNodeShowsTheServersDetails() throws Exception {
		final JEditorPane details = Program.find(program.frame, JEditorPane.class);
		program.expand("travel-goals");
		program.rowsBecome(Arrays.asList("travel-goals", "find-max"));
		program.select("find-max");
		// Polls until the HTML holds the goal's name, its inputs with their types, and
		// max-service.
		Program.waitFor("the goal's details", new Callable<Boolean>() {
			public Boolean call() {
				String html = details.getText();
				return html.contains("Goal find-max") && html.contains("a (number, int), b (number, int)")
						&& html.contains("max-service");
			}
		});
		program.select("travel-goals");
		Program.waitFor("the ontology's details", new Callable<Boolean>() {
			public Boolean call() {
				return details.getText().contains("Ontology travel-goals")
						&& details.getText().contains("travel-domain");
			}
		});
		// Collapses first so that only travel-mediators' rows are listed.
		program.collapse();
		program.expand("travel-mediators");
		program.rowsBecome(Arrays.asList("travel-mediators", "max-mediator"));
		program.select("max-mediator");
		Program.waitFor("the mediator's details", new Callable<Boolean>() {
			public Boolean call() {
				return details.getText().contains("WG mediator max-mediator")
						&& details.getText().contains("find-max");
			}
		});
	}

	@Test
	public void aRightClickInALabelledFieldCutsCopiesAndPastes() throws Exception {
		program.select("travel-goals");
		program.menu("Goal/WS/Mediator", "New Goal Description...");
		JDialog dialog = Program.dialog("New Goal");
		final JTextField name = ((IELabelledTextField) Program.labelled(dialog, "Name")).getTextComponent();
		Program.edt(new Runnable() {
			public void run() {
				name.setText("book-train");
				name.selectAll();
				// A button-3 press flagged as a popup trigger, sent on the event thread, makes the
				// field show its component popup.
				name.dispatchEvent(new MouseEvent(name, MouseEvent.MOUSE_PRESSED, 0,
						InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
			}
		});
		// Searches every window for the popup that is showing with this field as its invoker.
		IECCPPopup popup = Program.waitFor("the popup", new Callable<IECCPPopup>() {
			public IECCPPopup call() {
				for (Window w : Window.getWindows())
					for (IECCPPopup p : Program.all(w, IECCPPopup.class))
						if (p.isShowing() && p.getInvoker() == name)
							return p;
				return null;
			}
		});
		// Cut empties the field because all of its text was selected, and Paste then puts the text
		// back from the clipboard.
		Program.click(popup, "Cut");
		Program.waitFor("the cut", new Callable<Boolean>() {
			public Boolean call() {
				return name.getText().equals("");
			}
		});
		Program.click(popup, "Paste");
		Program.waitFor("the paste", new Callable<Boolean>() {
			public Boolean call() {
				return name.getText().equals("book-train");
			}
		});
	}
}
