/*
 * Wraps an IEBasicTable model in a JTable and can turn the table's third column into a combo-box
 * editor with a fixed list of choices and tooltips on its cells and header; getTable hands out the
 * model, not the JTable, so callers change data through the model.
 */
package welvelio.utils;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class IEExtendedTable
{
    private boolean DEBUG = true;
    private IEBasicTable myModel = new IEBasicTable();
    /**
     * The JTable builds its columns from myModel, so column indexes here follow the model's column
     * count.
     */
    private JTable table = new JTable( myModel );

    public IEBasicTable getTable()
    {
        return myModel;
    }

    public void addComboColumn()
    {
        // Index 2 is the third column; the column model throws if the table has fewer than three
        // columns.
        setUpSportColumn(table.getColumnModel().getColumn(2));
    }

    public void setUpSportColumn(TableColumn sportColumn) {
        //Set up the editor for the sport cells.
        JComboBox comboBox = new JComboBox();
        comboBox.addItem("Snowboarding");
        comboBox.addItem("Rowing");
        comboBox.addItem("Chasing toddlers");
        comboBox.addItem("Speed reading");
        comboBox.addItem("Teaching high school");
        comboBox.addItem("None");
        // DefaultCellEditor stores the chosen combo item as the cell's value when editing stops.
        sportColumn.setCellEditor(new DefaultCellEditor(comboBox));

        //Set up tool tips for the sport cells.
        DefaultTableCellRenderer renderer =
                new DefaultTableCellRenderer();
        renderer.setToolTipText("Click for combo box");
        sportColumn.setCellRenderer(renderer);

        //Set up tool tip for the sport column header.
        TableCellRenderer headerRenderer = sportColumn.getHeaderRenderer();
        // getHeaderRenderer returns null unless a renderer was set on this column, so by default
        // this check fails and no header tooltip is set.
        if (headerRenderer instanceof DefaultTableCellRenderer) {
            ((DefaultTableCellRenderer)headerRenderer).setToolTipText("Click the sport to see a list of choices");
        }
    }

}
