package welvelio;

import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import welvelio.component.menu.IECCPPopup;
import welvelio.component.panel.IELabelledTextField;

/**
 * J2 the View toggles, J3 opening an ontology with the toolbar boxes, J4 details, J18 cut, copy
 * and paste.
 */
public class BrowseTest {

	private Program program;

	@Before
	public void setUp() throws Exception {
		program = Program.started();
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
		Program.click(program.frame, "Inherited items");
		program.rowsBecome(Arrays.asList("travel-mediators", "find-max", "max-service", "max-mediator"));
		Program.click(Program.find(program.frame, JCheckBox.class, "Classes and Slots"));
		Program.click(Program.find(program.frame, JCheckBox.class, "Goals"));
		program.rowsBecome(Arrays.asList("travel-mediators", "max-service", "max-mediator", "city", "journey",
				"train-journey", "thing", "location"));
		program.expand("train-journey");
		program.rowsBecome(Arrays.asList("travel-mediators", "max-service", "max-mediator", "city", "journey",
				"train-journey", "has-train-number", "has-origin", "has-destination", "has-date", "has-name",
				"thing", "location"));
	}

	@Test
	public void aSelectedNodeShowsTheServersDetails() throws Exception {
		final JEditorPane details = Program.find(program.frame, JEditorPane.class);
		program.expand("travel-goals");
		program.rowsBecome(Arrays.asList("travel-goals", "find-max"));
		program.select("find-max");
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
				name.dispatchEvent(new MouseEvent(name, MouseEvent.MOUSE_PRESSED, 0,
						InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
			}
		});
		IECCPPopup popup = Program.waitFor("the popup", new Callable<IECCPPopup>() {
			public IECCPPopup call() {
				for (Window w : Window.getWindows())
					for (IECCPPopup p : Program.all(w, IECCPPopup.class))
						if (p.isShowing() && p.getInvoker() == name)
							return p;
				return null;
			}
		});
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
