/*
 * Round-trips a two-column table through the frame's Save File and Load File buttons. Rows typed
 * into one frame are written through the file chooser to a temp text file, the file is checked
 * line by line, and a second frame loads it back. The helper choose waits until a showing window
 * holds a JFileChooser, then sets the file and approves it on the event dispatch thread. Each step
 * polls with Program.waitFor for the file or the rows before asserting on them.
 */
package welvelio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.swing.JFileChooser;

import org.junit.Test;

import welvelio.Program;

/**
 * The Save File and Load File buttons of a table.
 */
public class IETableFrameTest {

	private static void choose(final File file) {
		final JFileChooser chooser = Program.waitFor("the file chooser", new Callable<JFileChooser>() {
			public JFileChooser call() {
				// All showing windows are searched because the chooser's dialog has no known
				// handle, and null is returned while none is up yet.
				for (java.awt.Window w : java.awt.Window.getWindows())
					if (w.isShowing() && Program.find(w, JFileChooser.class) != null)
						return Program.find(w, JFileChooser.class);
				return null;
			}
		});
		Program.edt(new Runnable() {
			public void run() {
				chooser.setSelectedFile(file);
				chooser.approveSelection();
			}
		});
	}

	/**
	 * Both frames are built by this one helper, so the saving and the loading table have the same
	 * Name and Type columns and the same buttons.
	 */
	private static IETableFrame table() {
		IETableFrame table = new IETableFrame("Roles");
		table.getTable().addColumn("Name");
		table.getTable().addColumn("Type");
		table.enableLoadFileButton("Load File");
		table.enableSaveFileButton("Save File");
		return table;
	}

	@Test
	public void rowsAreSavedToATextFileAndLoadedBack() throws Exception {
		final File file = File.createTempFile("roles", ".txt");
		file.deleteOnExit();
		IETableFrame saved = table();
		IEBasicTable rows = saved.getTable();
		// The value addRow returns serves as the row index, and the second row's Type cell is left
		// unset.
		rows.setValueAt("origin", rows.addRow(), 0);
		rows.setValueAt("city", 0, 1);
		rows.setValueAt("date", rows.addRow(), 0);
		Program.click(saved, "Save File");
		choose(file);
		Program.waitFor("the file", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return Files.readAllLines(file.toPath()).size() == 2;
			}
		});
		// The unset cell is written as nothing after the tab, so the second line is date followed
		// by a lone tab.
		assertEquals(Arrays.asList("origin\tcity", "date\t"), Files.readAllLines(file.toPath()));

		IETableFrame loaded = table();
		final IEBasicTable back = loaded.getTable();
		// An empty row is added before loading, and the wait for exactly two rows with date in row
		// 1 means it must not survive as an extra row.
		back.addRow();
		Program.click(loaded, "Load File");
		choose(file);
		Program.waitFor("the rows", new Callable<Boolean>() {
			public Boolean call() {
				return back.getRowCount() == 2 && "date".equals(back.getValueAt(1, 0));
			}
		});
		assertEquals("origin", back.getValueAt(0, 0));
		assertEquals("city", back.getValueAt(0, 1));
		// The cell that was saved empty comes back as null rather than as an empty string.
		assertNull(back.getValueAt(1, 1));
	}
}
