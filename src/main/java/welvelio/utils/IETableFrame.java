package welvelio.utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class IETableFrame extends JPanel {
  
  // TABLE COMPONENTS
  private IEBasicTable model;
  private JTable table;
  
  // OTHER
  private JPanel panel;
  private ArrayList rowDefault;
  JButton columnButton;
  JButton rowButton;
  JButton deleteButton;
  JButton loadButton;
  JButton saveButton;
  JComponent content;

  // CONSTRUCTOR
  public IETableFrame(String title) {
    // Falls back to a 300 by 200 preferred size for the scroll pane.
    init(title, 300, 200);
  }

  public IETableFrame(String title, int width, int height) {
    init(title, width, height);
  }

  private void init(String title, int width, int height) {
    // this is content pane
    setLayout(new BorderLayout(6,6));
    
    // table component here
    model = new IEBasicTable();
    table = new JTable(model);
    // guarantee to stop editing cells when focus is lost
    table.addFocusListener(new FocusListener() {
      public void focusGained(FocusEvent e) {
        // do nothing here
      }

      // Ending the edit here writes the typed value into the model, so actions that read the model
      // after a button click see it.
      public void focusLost(FocusEvent e) {
        // try to stop cell editing when focus is lost
        try {
          // getCellEditor returns null when no cell is being edited, and the resulting exception
          // is swallowed below.
          table.getCellEditor().stopCellEditing();
        } catch (Exception exc) {
          // no edit cell - pass
        }
      }
    });
    JScrollPane scroll = new JScrollPane(table);
    scroll.setPreferredSize(new Dimension(width, height));
    add(scroll,BorderLayout.CENTER);
    panel = new JPanel();
    panel.setLayout(new BoxLayout(panel,BoxLayout.Y_AXIS));
    // Buttons added later stack vertically in this panel, to the right of the table.
    add(panel,BorderLayout.EAST);
  }
  
  // get table model
  public IEBasicTable getTable() {
    return model;
  }
  
  // get selected row of table
  public int getSelectedRow() {
    return table.getSelectedRow();
  }
  
  // get the JTABLE and not the model
  public JTable getJTable() {
    return table;
  }
  
  // set a default row to eventually add with add button
  public void setDefaultRow(ArrayList a) {
    rowDefault = a;
  }
  
  public void setColor(Color color) {
    this.setBackground(color);
    panel.setBackground(color);
  }
  
  // add a combo dropdown in column "colname"
  // with items "list" and tooltip "tool"
  public void addComboColumn(String colname, Vector list, String tool) {
    model.addColumn(colname);
    int size = table.getColumnCount();
    // The new column is taken to be the last view column, which holds only while no column has
    // been moved.
    TableColumn tc = table.getColumnModel().getColumn(size-1);
    JComboBox comboBox = new JComboBox();
    for (int x=0;x<list.size();x++) {
       // Every entry in list must be a String, or the cast throws ClassCastException.
       comboBox.addItem(((String)list.get(x)));
    }
    tc.setCellEditor(new DefaultCellEditor(comboBox));
    DefaultTableCellRenderer renderer =
            new DefaultTableCellRenderer();
    renderer.setToolTipText(tool);
    tc.setCellRenderer(renderer);
    // As in the sport column, the header tooltip is only set when a header renderer was installed
    // on this column.
    TableCellRenderer headerRenderer = tc.getHeaderRenderer();
        if (headerRenderer instanceof DefaultTableCellRenderer) {
            ((DefaultTableCellRenderer)headerRenderer).setToolTipText(tool);
    }
  }

  // end the edit of a cell being edited, so the value read is the one typed
  public Object getValueAt(int row, int column) {
    if (table.getEditingRow() != -1) table.getCellEditor().stopCellEditing();
    return model.getValueAt(row,column);
  }

  // enable the "add row" button
  public void enableAddButton(String label) {
    // Repeated calls create the button and its listener only once.
    if (rowButton == null) {
      rowButton = new JButton(label);
      panel.add(rowButton);
      rowButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          int row = model.addRow();
          table.clearSelection();
          table.addRowSelectionInterval(row,row);
          // Defaults go to the last model row, so they land in the new row only when addRow
          // appends it.
          if (rowDefault != null) initializeRow();
        }
      });
    }
  }

  // enable button to add a column to table
  public void enableAddColumnButton(String label) {
    columnButton = new JButton(label);
    panel.add(columnButton);
    columnButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // showInputDialog returns null on cancel, so nothing is added; an empty name is still
        // added.
        String name = JOptionPane.showInputDialog("Enter with a name for the new column");
        if (name != null) {
          model.addColumn(name);
        }
      }
    });
  }

  // enable button load data file
  public void enableLoadFileButton(String label) {
    loadButton = new JButton(label);
    panel.add(loadButton);
    loadButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        JFileChooser chooser = new JFileChooser(".");
        int option = chooser.showOpenDialog(IETableFrame.this);
        // Cancelling the dialog leaves the model untouched.
        if (option == JFileChooser.APPROVE_OPTION) {
          model.loadFile(chooser.getSelectedFile());
        }
      }
    });
  }

  // enable button to save data file
  public void enableSaveFileButton(String label) {
    saveButton = new JButton(label);
    panel.add(saveButton);
    saveButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        JFileChooser chooser = new JFileChooser(".");
        int option = chooser.showSaveDialog(IETableFrame.this);
        if( option == JFileChooser.APPROVE_OPTION ) {
          model.saveToFile(chooser.getSelectedFile());
        }
      }
    });
  }

  // enable the "delete row" button
  public void enableDeleteButton(String label) {
    if (deleteButton == null) {
      deleteButton = new JButton(label);
      panel.add(deleteButton);
      deleteButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // The selected view index is passed to the model unchanged; the two agree only while
          // rows are not sorted or filtered.
          int row = table.getSelectedRow();
          if (row != -1) {
            model.deleteRow(row);
          }
        }
      });
    }
  }

  private void initializeRow() {
    // rowDefault needs a String entry for every column; a shorter list throws
    // IndexOutOfBoundsException.
    for (int x=0;x<table.getColumnCount();x++) {
      model.setValueAt((String)rowDefault.get(x),model.getRowCount()-1,x);
    }
  }

}
