/*
 * Shows a titled, fixed toolbar of five checkboxes that switch kinds of ontology item on or off.
 * Each checkbox's action fires a property change on the toolbar itself, named by that box's action
 * command, with null old and new values. Listeners learn only which box changed and must call the
 * matching isItem...Selected getter for its state. Goals, web services and mediators start
 * checked; classes and slots and inherited items start unchecked.
 */
package welvelio.component.bar;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JToolBar;
import javax.swing.border.TitledBorder;

/**
 * Graphical toolbar grouping checkbuttons to
 * control visualisation of IRS-III ontological items such as:
 * goals, web services, mediators, classes and slots.
 */
public class IEOntoBar extends JToolBar{

  /**  Shows goals in ontology  */
  public static final String ITEM_TASKS = "Tasks";
  
  /**  Shows web services in ontology */
  public static final String ITEM_METHODS = "Methods";
  
  /**  Shows goals in ontology  */
  public static final String ITEM_TASKS_DESC = "Goals";
  
  /**  Shows web services in ontology */
  public static final String ITEM_METHODS_DESC = "Web Services";

  /**  Shows mediators in ontology */
  public static final String ITEM_MEDIATORS = "Mediators";
  
    /** Shows classes and slots in ontology  */
  public static final String ITEM_CLASSES_AND_SLOTS = "Classes and Slots";

  /** Shows inherited items in ontology  */
  public static final String ITEM_INHERITED = "Inherited items";

  /**
   * All five are created in the constructor, so the getters below can rely on them being set.
   */
  private JCheckBox 
                                 /** To view tasks  */
                                 check_item_tasks = null,
                                 /** To view methods  */
                                 check_item_methods = null,
                                 /** To view mediators  */
                                 check_item_mediators = null,
                                 /** To view classes and slots */
                                 check_item_classes = null,
                                 /** To view inherited items */
                                 check_item_inherited = null;

  public IEOntoBar(){

   // The same text is the toolbar's name and, below, its border title.
   super("Knowledge Model Items");

   setFloatable(false);
   setMargin(new Insets(0,0,0,0));

   TitledBorder border =  BorderFactory.createTitledBorder("Knowledge Model Items");
   super.setBorder(border);

   // The box shows "Goals" but its event is named "Tasks"; listeners must match the ITEM_
   // constants, not the _DESC labels.
   check_item_tasks = new JCheckBox(ITEM_TASKS_DESC);
   check_item_tasks.setActionCommand(ITEM_TASKS);
   check_item_tasks.setSelected(true);
   check_item_tasks.addActionListener(new ActionListener(){
     public void actionPerformed(ActionEvent evt){
       AbstractButton box = (AbstractButton)evt.getSource();
       // PropertyChangeSupport drops an event only when old and new values are equal and non-null,
       // so null/null fires on every click, checked or unchecked.
       firePropertyChange(box.getActionCommand(), null, null);
     }});

   this.add(check_item_tasks);
   

   // Label "Web Services", event name "Methods", by the same split as the tasks box.
   check_item_methods = new JCheckBox(ITEM_METHODS_DESC);
   check_item_methods.setActionCommand(ITEM_METHODS);
   check_item_methods.setSelected(true);
   check_item_methods.addActionListener(new ActionListener(){
     public void actionPerformed(ActionEvent evt){
       AbstractButton box = (AbstractButton)evt.getSource();
       firePropertyChange(box.getActionCommand(), null, null);
     }});

   this.add(check_item_methods);

   // For mediators, the label and the event name are the same string.
   check_item_mediators = new JCheckBox(ITEM_MEDIATORS);
   check_item_mediators.setActionCommand(ITEM_MEDIATORS);
   check_item_mediators.setSelected(true);
   check_item_mediators.addActionListener(new ActionListener(){
     public void actionPerformed(ActionEvent evt){
       AbstractButton box = (AbstractButton)evt.getSource();
       firePropertyChange(box.getActionCommand(), null, null);
     }});

   this.add(check_item_mediators);

   // Starts unchecked, unlike the first three boxes.
   check_item_classes = new JCheckBox(ITEM_CLASSES_AND_SLOTS);
   check_item_classes.setSelected(false);
   check_item_classes.setActionCommand(ITEM_CLASSES_AND_SLOTS);
   check_item_classes.addActionListener(new ActionListener(){
     public void actionPerformed(ActionEvent evt){
       AbstractButton box = (AbstractButton)evt.getSource();
       firePropertyChange(box.getActionCommand(), null, null);
     }});

   this.add(check_item_classes);


   // Also starts unchecked; it fires under "Inherited items".
   check_item_inherited = new JCheckBox(ITEM_INHERITED);
   check_item_inherited.setSelected(false);
   check_item_inherited.setActionCommand(ITEM_INHERITED);
   check_item_inherited.addActionListener(new ActionListener(){
     public void actionPerformed(ActionEvent evt){
       AbstractButton box = (AbstractButton)evt.getSource();
       firePropertyChange(box.getActionCommand(), null, null);
     }});

   add(check_item_inherited);


  }//end constructor

  /**
   * Each getter reads the checkbox's current state at call time, nothing cached.
   */
  public boolean isItemTasksSelected(){ return check_item_tasks.isSelected(); }

  public boolean isItemMethodsSelected(){ return check_item_methods.isSelected(); }

  public boolean isItemMediatorsSelected(){ return check_item_mediators.isSelected(); }

  public boolean isItemClassesSelected(){ return check_item_classes.isSelected(); }

  public boolean isItemInheritedSelected(){ return check_item_inherited.isSelected(); }


}//end IEOntoBar class
