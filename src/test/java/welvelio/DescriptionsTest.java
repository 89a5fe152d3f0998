/*
 * Drives the running program through its Goal/WS/Mediator menu as a user would. It then checks
 * both the main window's tree and what the knowledge server stored, read back through a separate
 * IRS client. Each test gets a freshly started server and program from setUp, and both are torn
 * down afterwards, so no description carries over from one test to the next. Menu commands fire
 * asynchronously, so every step waits for the dialog, message or tree rows it expects. Each
 * message is read and dismissed before the next command.
 */
package welvelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.swing.JDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import kmi.irsIII.wsmo.GoalDescription.Goal;
import kmi.irsIII.wsmo.GoalDescription.GoalRole;
import kmi.irsIII.wsmo.MediatorDescription.OOMediator;
import kmi.irsIII.wsmo.MediatorDescription.WGMediator;
import kmi.irsIII.wsmo.WebServiceDescription.WebService;
import welvelio.utils.IETableFrame;

/**
 * Goals, web services and mediators made, edited, renamed and deleted from the
 * Goal/WS/Mediator menu; the Properties buttons; a name left empty; nothing suitable selected.
 */
public class DescriptionsTest {

	private static final String SERVICES = "Goal/WS/Mediator";

	private Program program;

	@Before
	public void setUp() throws Exception {
		// Starts the knowledge server on a free port and logs in, returning only once the main
		// window with its six menus is showing.
		program = Program.started();
	}

	@After
	public void tearDown() throws Exception {
		program.close();
	}

	/**
	 * Opens New Goal for the selected ontology and fills in two int inputs a and b, the
	 * postcondition (> max a) and the output role max. The dialog is left unsaved, so callers can
	 * add mediators, change fields or save it themselves.
	 */
	private JDialog newGoal(String name) {
		program.menu(SERVICES, "New Goal Description...");
		JDialog dialog = Program.dialog("New Goal");
		Program.type(dialog, "Name", name);
		Program.type(dialog, "Postcondition:", "(> max a)");
		// Table 0 holds the input roles; addRow clicks its Add button and fills the new last row,
		// so a is row 0 and b is row 1.
		IETableFrame inputs = Program.table(dialog, 0);
		Program.addRow(inputs, "a", "number", "int");
		Program.addRow(inputs, "b", "number", "int");
		// The first text field after the label " Name : " is the output role's name, not the Name
		// field of the goal itself.
		Program.typeAfter(dialog, " Name : ", "max");
		return dialog;
	}

	@Test
	public void goalsAreMadeEditedRenamedAndDeleted() throws Exception {
		program.expand("travel-goals");
		// rowsBecome compares the whole row list, so this also proves that the expanded ontology
		// starts with no goals.
		program.rowsBecome(Arrays.asList("travel-goals"));
		JDialog dialog = newGoal("find-max");
		// Table 1 lists the mediators the goal uses; two rows let the test check that both are
		// stored.
		Program.addRow(Program.table(dialog, 1), "max-mediator");
		Program.addRow(Program.table(dialog, 1), "min-mediator");
		Program.click(dialog, "Save");
		assertEquals("The goal find-max is saved in travel-goals.", Program.message());
		program.rowsBecome(Arrays.asList("travel-goals", "find-max"));
		// Read back from the server, not from the dialog; index 1 holding b shows the input order
		// is kept.
		Goal goal = program.irs().getGoalDescription("find-max", "travel-goals");
		assertEquals("b", ((GoalRole) goal.getInputGoalRoles().get(1)).getName());
		assertEquals("max", goal.getOutputGoalRole().getName());
		assertEquals(2, goal.getGoalUsedMediators().size());

		program.select("find-max");
		program.menu(SERVICES, "Edit Goal/WS/Mediator Description...");
		JDialog edit = Program.dialog("Edit Goal");
		assertEquals("(> max a)", Program.text(edit, "Postcondition:"));
		assertEquals(2, Program.table(edit, 0).getTable().getRowCount());
		// Changing the name and saving stores a second goal, so the rows below list find-max
		// alongside find-maximum.
		Program.type(edit, "Name", "find-maximum");
		Program.click(edit, "Save");
		assertEquals("The goal find-maximum is saved in travel-goals.", Program.message());
		program.rowsBecome(Arrays.asList("travel-goals", "find-max", "find-maximum"));
		assertEquals(2, program.irs().getGoalDescription("find-maximum", "travel-goals").getGoalUsedMediators().size());

		program.select("find-max");
		// Two delete paths are covered: the Delete menu command here, and the Delete button of the
		// Edit dialog further down.
		program.menu(SERVICES, "Delete Goal/WS/Mediator Description...");
		Program.click(Program.dialog("Delete Goal"), "Delete");
		assertEquals("The goal find-max is deleted from travel-goals.", Program.message());
		program.rowsBecome(Arrays.asList("travel-goals", "find-maximum"));

		program.select("find-maximum");
		program.menu(SERVICES, "Edit Goal/WS/Mediator Description...");
		Program.click(Program.dialog("Edit Goal"), "Delete");
		assertEquals("The goal find-maximum is deleted from travel-goals.", Program.message());
		program.rowsBecome(Arrays.asList("travel-goals"));
	}

	@Test
	public void aGoalSavedFromTheListShowsItsOntologyOpened() throws Exception {
		program.select("travel-goals");
		Program.click(newGoal("quick-goal"), "Save");
		// The save message is modal; it is read here only to close it.
		Program.message();
		// travel-goals was only selected, not expanded, yet the rows show it opened with the new
		// goal.
		program.rowsBecome(Arrays.asList("travel-goals", "quick-goal"));
		// collapseRow(0) closes the opened ontology, and the tree falls back to the six ontologies
		// of the stored model.
		program.collapse();
		program.rowsBecome(Arrays.asList("base-ontology", "travel-domain", "travel-goals", "travel-services",
				"travel-mediators", "travel-application"));
	}

	@Test
	public void webServicesAreMadeEditedAndDeleted() throws Exception {
		program.expand("travel-services");
		program.menu(SERVICES, "New Web Service Description...");
		JDialog dialog = Program.dialog("New Web Service");
		Program.type(dialog, "Name", "max-service");
		Program.addRow(Program.table(dialog, 0), "a", "number");
		Program.typeAfter(dialog, " Name : ", "max");
		Program.typeAfter(dialog, " Type : ", "number");
		// Index 1 picks the second field labelled Name, the capability's, which comes after the
		// service's own Name field.
		Program.type(dialog, "Name", 1, "max-capability");
		Program.type(dialog, "Effect:", "max known");
		// Tables 1 to 3 each get the same two mediators; assertMediatorsKept checks the second row
		// of each in the stored service.
		for (int table = 1; table <= 3; table++) {
			Program.addRow(Program.table(dialog, table), "max-mediator");
			Program.addRow(Program.table(dialog, table), "min-mediator");
		}
		Program.type(dialog, "Message Exchange Pattern", "ask, answer");
		Program.click(dialog, "Save");
		assertEquals("The web service max-service is saved in travel-services.", Program.message());
		program.rowsBecome(Arrays.asList("travel-services", "max-service"));
		assertMediatorsKept(program.irs().getWSDescription("max-service", "travel-services"));

		program.select("max-service");
		program.menu(SERVICES, "Edit Goal/WS/Mediator Description...");
		JDialog edit = Program.dialog("Edit Web Service");
		assertEquals("max known", Program.text(edit, "Effect:"));
		Program.click(edit, "Save");
		Program.message();
		WebService ws = program.irs().getWSDescription("max-service", "travel-services");
		assertMediatorsKept(ws);
		assertEquals("ask, answer", ws.getServiceInterface().getChoreography().getPattern());

		// max-service is still selected, so the command reopens its edit dialog without
		// reselecting it.
		program.menu(SERVICES, "Edit Goal/WS/Mediator Description...");
		edit = Program.dialog("Edit Web Service");
		assertEquals("max-mediator", Program.table(edit, 1).getTable().getValueAt(0, 0));
		Program.click(edit, "Delete");
		assertEquals("The web service max-service is deleted from travel-services.", Program.message());
		program.rowsBecome(Arrays.asList("travel-services"));
	}

	/**
	 * Checks entry 1 (min-mediator) in the capability's, the interface's and the service's own
	 * mediator lists; using entry 1 rather than 0 shows both rows were kept, in order.
	 */
	private static void assertMediatorsKept(WebService ws) {
		assertEquals("min-mediator", ((WGMediator) ws.getServiceCapability().getCapabilityUsedMediators().get(1))
				.getWSNonFunctionalProperties().getName());
		assertEquals("min-mediator", ((OOMediator) ws.getServiceInterface().getInterfaceUsedMediators().get(1))
				.getWSNonFunctionalProperties().getName());
		assertEquals("min-mediator", ((OOMediator) ws.getUsedOOMediators().get(1))
				.getWSNonFunctionalProperties().getName());
	}

	@Test
	public void mediatorsAreMadeEditedAndDeleted() throws Exception {
		// Stores find-max, max-service and max-mediator directly, so the new mediator names an
		// existing source and target and the tree already lists max-mediator.
		program.storeMaxModel();
		program.expand("travel-mediators");
		program.menu(SERVICES, "New Mediator Description...");
		JDialog dialog = Program.dialog("New Mediator");
		Program.type(dialog, "Name", "min-mediator");
		Program.type(dialog, "Source Component", "max-service");
		Program.type(dialog, "Target Component", "find-max");
		Program.addRow(Program.table(dialog, 0), "max-mediator");
		Program.addRow(Program.table(dialog, 0), "find-mediator");
		Program.click(dialog, "Save");
		assertEquals("The mediator min-mediator is saved in travel-mediators.", Program.message());
		program.rowsBecome(Arrays.asList("travel-mediators", "max-mediator", "min-mediator"));

		program.select("min-mediator");
		program.menu(SERVICES, "Edit Goal/WS/Mediator Description...");
		JDialog edit = Program.dialog("Edit Mediator");
		assertEquals("find-max", Program.text(edit, "Target Component"));
		Program.type(edit, "Source Component", "min-service");
		Program.click(edit, "Save");
		Program.message();
		// Read as a WG mediator whose source is a web service: after the edit, its name is
		// min-service and both used mediators remain.
		WGMediator mediator = (WGMediator) program.irs().getMediatorDescription("min-mediator", "travel-mediators");
		assertEquals("min-service", ((WebService) mediator.getSourceComponent()).getWSNonFunctionalProperties().getName());
		assertEquals(2, mediator.getUsedOOMediators().size());

		program.menu(SERVICES, "Edit Goal/WS/Mediator Description...");
		Program.click(Program.dialog("Edit Mediator"), "Delete");
		assertEquals("The mediator min-mediator is deleted from travel-mediators.", Program.message());
		program.rowsBecome(Arrays.asList("travel-mediators", "max-mediator"));

		program.select("max-mediator");
		program.menu(SERVICES, "Delete Goal/WS/Mediator Description...");
		Program.click(Program.dialog("Delete Mediator"), "Delete");
		assertEquals("The mediator max-mediator is deleted from travel-mediators.", Program.message());
		program.rowsBecome(Arrays.asList("travel-mediators"));
	}

	@Test
	public void thePropertiesButtonsOpenAndCloseTheirDialogs() throws Exception {
		program.select("travel-goals");
		program.menu(SERVICES, "New Goal Description...");
		Program.click(Program.dialog("New Goal"), "Properties");
		JDialog properties = Program.dialog("Edit Properties");
		// labelled fails the test if the dialog has no field labelled Title, so this call is
		// itself the check.
		Program.labelled(properties, "Title");
		Program.click(properties, "OK");
		Program.waitClosed(properties);
		program.menu(SERVICES, "New Web Service Description...");
		Program.click(Program.dialog("New Web Service"), "Properties");
		properties = Program.dialog("Edit Properties");
		Program.click(properties, "Cancel");
		Program.waitClosed(properties);
	}

	@Test
	public void aGoalWithoutANameIsRefusedAndTheDialogStaysOpen() throws Exception {
		program.select("travel-goals");
		// An empty name is typed rather than skipped, so every other field is filled and only the
		// name is missing.
		JDialog dialog = newGoal("");
		Program.click(dialog, "Save");
		assertEquals("The goal needs a name.", Program.message());
		assertTrue(dialog.isShowing());
	}

	@Test
	public void aCommandWithNothingSuitableSelectedSaysWhatToSelect() throws Exception {
		program.select("travel-goals");
		// A selected ontology suits none of the next three commands, so each one names what it
		// needs.
		program.menu(SERVICES, "Edit Goal/WS/Mediator Description...");
		assertEquals("Select a goal, web service or mediator first.", Program.message());
		program.menu("Publish", "Lisp Function...");
		assertEquals("Select a web service first.", Program.message());
		program.menu("Invoke", "Achieve Goal...");
		assertEquals("Select a goal first.", Program.message());
		// edt clears the selection on the event thread and waits for it to finish before the next
		// command.
		Program.edt(new Runnable() {
			public void run() {
				program.tree().clearSelection();
			}
		});
		// With nothing selected, even New Goal, which accepts an ontology, refuses.
		program.menu(SERVICES, "New Goal Description...");
		assertEquals("Select an ontology first.", Program.message());
	}
}
