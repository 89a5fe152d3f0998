/*
 * Lays out a goal's read-only name and ontology above a fixed grid of eight input-role rows. Each
 * row holds a name text field and a value text field. The row panels are kept in display order in
 * nvList and handed to the dialog, which fills the names and later reads the values by component
 * position.
 */
package welvelio.component.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/*
 * Achieve Goal Panel
 *
 * shows the goal name and ontology and
 * name/value fields for the goal's input roles
 *
 */
class AchieveTaskPanel extends JPanel{

    private JTextField
               textTaskOntology      = null,
               textTaskName          = null;

    private JTextArea rArea                           = null;
            
    private JPanel
               nvPanel                                = null;

    /**
     * The eight row panels, in the same order as they appear in the grid.
     */
    private ArrayList nvList                          = null;
                
    AchieveTaskPanel(String taskName, String taskOntology){
        super();
        setLayout( new BorderLayout() );
        
        JPanel northPane = new JPanel();
        northPane.setLayout(new BorderLayout()); 
        JPanel northPanel = new JPanel();
        northPanel.setBackground( new Color(0x99,0xcc,0xff) );
        northPanel.add( new JLabel("Goal Name: ") );
        textTaskName = new JTextField(32);
        textTaskName.setText(taskName);
        textTaskName.setEditable(false);
        northPanel.add(textTaskName);
        northPane.add(northPanel,BorderLayout.NORTH);
        
        JPanel pane = new JPanel();
        pane.setBackground( new Color(0x99,0xcc,0xff) );
        pane.add( new JLabel("Goal Ontology: ") );
        textTaskOntology = new JTextField(30);
        textTaskOntology.setText(taskOntology);
        textTaskOntology.setEditable(false);
        pane.add(textTaskOntology);
        northPane.add(pane,BorderLayout.SOUTH);
        add(northPane, BorderLayout.NORTH);

        JPanel inputRoles = new JPanel();
        inputRoles.setLayout( new BorderLayout() );
        JPanel pane2 = new JPanel();
        pane2.setBackground( new Color(0x99,0xcc,0xff) );
        pane2.add( new JLabel("Input-Roles:")); 
        inputRoles.add(pane2, BorderLayout.NORTH);

        nvPanel = new JPanel();
        // With rows fixed at 8 and one column, GridLayout fits exactly the eight rows added below;
        // a ninth would make it open a second column.
        nvPanel.setLayout( new GridLayout(8,1,0,0));
        nvPanel.setBackground( new Color(0x99,0xcc,0xff) );
        nvList = new ArrayList();
	// Eight rows give room for at most eight input roles; the dialog stops filling after index 7
	// to match.
	nvList.add(addNameValuePair( nvPanel ));
	nvList.add(addNameValuePair( nvPanel ));
	nvList.add(addNameValuePair( nvPanel ));
	nvList.add(addNameValuePair( nvPanel ));
	nvList.add(addNameValuePair( nvPanel ));
	nvList.add(addNameValuePair( nvPanel ));
	nvList.add(addNameValuePair( nvPanel ));
        nvList.add(addNameValuePair( nvPanel ));
	inputRoles.add(nvPanel, BorderLayout.CENTER);

	add(inputRoles, BorderLayout.CENTER);

        
    }
    
    /**
     * Adds the row to parent and returns it. The children go label, field, label, field, so index
     * 1 is the name field and index 3 the value field, positions that the dialog's casts depend
     * on.
     */
    private JPanel addNameValuePair(JPanel parent){
        JPanel ret = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0));
        ret.setBackground( new Color(0x99,0xcc,0xff) );
        
        ret.add(new JLabel(" Name : "));
        ret.add(new JTextField(15));
        ret.add(new JLabel(" Value : "));
        ret.add(new JTextField(15));
        
	parent.add(ret);
        return ret;
    }

    /**
     * Returns the live list itself, in row order, not a copy.
     */
    Collection getInputRolePanels(){
      return nvList;
    }

}
