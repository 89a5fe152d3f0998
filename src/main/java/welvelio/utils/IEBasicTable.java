package welvelio.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.table.DefaultTableModel;

import welvelio.component.panel.IEErrorPanel;

/**
 * Editable table model. A text file holds one row a line, its cells separated by tabs; an empty
 * cell stands for an unset one.
 */
public class IEBasicTable extends DefaultTableModel {

	/**
	 * Appends an empty row and returns its index.
	 */
	public int addRow() {
		addRow((Object[]) null);
		return getRowCount() - 1;
	}

	public void deleteRow(int row) {
		removeRow(row);
	}

	/**
	 * Replaces the rows with those of the file.
	 */
	public void loadFile(File file) {
		try {
			BufferedReader in = new BufferedReader(new FileReader(file));
			setRowCount(0);
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				String[] cells = line.split("\t", -1);
				for (int i = 0; i < cells.length; i++)
					if (cells[i].equals(""))
						cells[i] = null;
				addRow(cells);
			}
			in.close();
		} catch (IOException e) {
			IEErrorPanel.showErrorMessage(e);
		}
	}

	public void saveToFile(File file) {
		try {
			PrintWriter out = new PrintWriter(new FileWriter(file));
			for (int row = 0; row < getRowCount(); row++) {
				StringBuffer line = new StringBuffer();
				for (int col = 0; col < getColumnCount(); col++) {
					Object cell = getValueAt(row, col);
					line.append(col > 0 ? "\t" : "").append(cell == null ? "" : cell);
				}
				out.println(line);
			}
			out.close();
		} catch (IOException e) {
			IEErrorPanel.showErrorMessage(e);
		}
	}
}
