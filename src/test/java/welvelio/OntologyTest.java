/*
 * Works the Knowledge Models menu as a user would: it creates an ontology, edits its properties
 * and deletes it. It also checks that an unnamed ontology is refused and that Delete refuses a
 * goal. Stored values are read back from the server through a separate IRS client.
 */
package welvelio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JComboBox;
import javax.swing.JDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * An ontology made with Knowledge Models > New..., its properties edited and it deleted.
 */
public class OntologyTest {

	private static final String MODELS = "Knowledge Models";

	private Program program;

	@Before
	public void setUp() throws Exception {
		program = Program.started();
	}

	@After
	public void tearDown() throws Exception {
		program.close();
	}

	@Test
	public void anOntologyIsMadeEditedAndDeleted() throws Exception {
		program.menu(MODELS, "New...");
		JDialog dialog = Program.dialog("New Ontology");
		Program.typeAfter(dialog, "Ontology Name:", "hotel-goals");
		Program.typeAfter(dialog, "Parent(s):", "travel-domain");
		Program.click(dialog, "Save");
		assertEquals("The ontology hotel-goals is saved.", Program.message());
		assertTrue(program.rows().contains("hotel-goals"));

		program.select("hotel-goals");
		program.menu(MODELS, "Edit Properties...");
		JDialog edit = Program.dialog("Ontology Properties");
		assertEquals("travel-domain", Program.fieldsAfter(edit, "Parent(s):").get(0).getText());
		// No type was chosen on creation, yet the combo box shows goal selected.
		assertEquals("goal", Program.find(edit, JComboBox.class).getSelectedItem());
		Program.typeAfter(edit, "Author:", "ann");
		Program.click(edit, "Save");
		Program.message();
		// getOntology returns the stored properties as an array that is compared in order: the
		// parent second and the author typed here last.
		assertArrayEquals(new String[] {"goal", "travel-domain", "", "ann"},
				program.irs().getOntology("hotel-goals"));

		program.select("hotel-goals");
		program.menu(MODELS, "Delete...");
		// Delete... opens the same Ontology Properties dialog, and its Delete button does the
		// deletion.
		Program.click(Program.dialog("Ontology Properties"), "Delete");
		assertEquals("The ontology hotel-goals is deleted.", Program.message());
		assertTrue(!program.rows().contains("hotel-goals"));
	}

	@Test
	public void anOntologyWithoutANameIsRefusedAndTheDialogStaysOpen() throws Exception {
		program.menu(MODELS, "New...");
		JDialog dialog = Program.dialog("New Ontology");
		Program.click(dialog, "Save");
		assertEquals("The ontology needs a name.", Program.message());
		assertTrue(dialog.isShowing());
	}

	@Test
	public void editingWithNoOntologySelectedSaysToSelectOne() throws Exception {
		program.storeMaxModel();
		program.expand("travel-goals");
		// find-max is a goal in the stored model, so Delete refuses it as not an ontology.
		program.select("find-max");
		program.menu(MODELS, "Delete...");
		assertEquals("Select an ontology first.", Program.message());
	}
}
