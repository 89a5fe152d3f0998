package welvelio;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import kmi.irsIII.IRSIIIException;
import kmi.irsIII.IRSIIIServer;
import kmi.irsIII.wsmo.GoalDescription.Goal;
import kmi.irsIII.wsmo.GoalDescription.GoalRole;
import kmi.irsIII.wsmo.MediatorDescription.Reduction;
import kmi.irsIII.wsmo.MediatorDescription.WGMediator;
import kmi.irsIII.wsmo.NonFunctionalProperties;
import kmi.irsIII.wsmo.WebServiceDescription.Effect;
import kmi.irsIII.wsmo.WebServiceDescription.PostCondition;
import kmi.irsIII.wsmo.WebServiceDescription.WSNonFunctionalProperties;
import kmi.irsIII.wsmo.WebServiceDescription.WSRole;
import kmi.irsIII.wsmo.WebServiceDescription.WebService;
import knowledgeserver.KnowledgeServer;
import welvelio.component.panel.IELabelledTextArea;
import welvelio.component.panel.IELabelledTextField;
import welvelio.component.panel.IEMultiPane;
import welvelio.component.tree.IEOntoTree;
import welvelio.component.tree.IETreeNode;
import welvelio.utils.IETableFrame;

/**
 * Starts the stand-in knowledge server on a free port of 127.0.0.1 and the program as a user
 * does, and works the program's windows from the test thread. Every wait is bounded.
 */
public class Program {

	static final long WAIT = 20000;

	public final KnowledgeServer server;

	public WelveLio frame;

	private Thread main;

	public Program() throws Exception {
		server = new KnowledgeServer(0, new File("stubs/knowledge-model.txt"));
		new Thread(new Runnable() {
			public void run() {
				server.serve();
			}
		}).start();
	}

	/**
	 * The server running and the program logged in as the sample user, its main window open.
	 */
	public static Program started() throws Exception {
		Program program = new Program();
		program.launch();
		program.login("127.0.0.1", program.server.getPort(), "demo", "demo");
		program.mainWindow();
		return program;
	}

	/**
	 * Runs the program's start in a thread of its own, as main does; it blocks there until the
	 * program is released.
	 */
	public void launch() {
		main = new Thread(new Runnable() {
			public void run() {
				new WelveLio("IRS-III Browser/Editor");
			}
		});
		main.setDaemon(true);
		main.start();
	}

	public boolean ended() throws InterruptedException {
		main.join(WAIT);
		return !main.isAlive();
	}

	/**
	 * Fills the login form (server, port, user, password) and presses OK.
	 */
	public void login(String host, int port, String user, String password) {
		final JOptionPane pane = optionPane();
		final List<JTextField> fields = all((Container) pane.getMessage(), JTextField.class);
		final String[] values = {host, "" + port, user, password};
		edt(new Runnable() {
			public void run() {
				for (int i = 0; i < values.length; i++)
					fields.get(i).setText(values[i]);
				pane.setValue(JOptionPane.OK_OPTION);
			}
		});
	}

	/**
	 * The main window, once shown with its menus and once the start waits for release(): a
	 * release() before that wait would be lost.
	 */
	public WelveLio mainWindow() {
		frame = waitFor("the main window", new Callable<WelveLio>() {
			public WelveLio call() {
				if (!Arrays.toString(main.getStackTrace()).contains("wait_for_close")
						|| main.getState() != Thread.State.WAITING)
					return null;
				for (Frame f : Frame.getFrames())
					if (f instanceof WelveLio && f.isShowing()
							&& find(f, IEMultiPane.class) != null && ((WelveLio) f).getJMenuBar() != null
							&& ((WelveLio) f).getJMenuBar().getMenuCount() == 6)
						return (WelveLio) f;
				return null;
			}
		});
		return frame;
	}

	public void close() throws Exception {
		if (frame != null)
			frame.release();
		edt(new Runnable() {
			public void run() {
				for (Window w : Window.getWindows())
					w.dispose();
			}
		});
		server.close();
	}

	public IRSIIIServer irs() {
		return new IRSIIIServer("http://127.0.0.1:" + server.getPort() + "/soap", "demo", "demo");
	}

	/**
	 * Stores a goal find-max (input roles a and b) in travel-goals, a web service max-service in
	 * travel-services and a WG mediator max-mediator in travel-mediators from the service to the
	 * goal.
	 */
	public void storeMaxModel() throws IRSIIIException {
		ArrayList roles = new ArrayList(Arrays.asList(new GoalRole("a", "number", "int"),
				new GoalRole("b", "number", "int")));
		irs().saveGoalDescription(new Goal(new NonFunctionalProperties("find-max", "travel-goals"), roles,
				new GoalRole("max", "number", "int"), new ArrayList(), new PostCondition("(> max a)"),
				new Effect(""), "goal"));
		irs().saveWebServiceDescription(new WebService(new WSNonFunctionalProperties("max-service",
				"travel-services"), new ArrayList(), new WSRole("max", "number"), null, null,
				new ArrayList(), "web-service"));
		irs().saveMediatorDescription(new WGMediator(new WSNonFunctionalProperties("max-mediator",
				"travel-mediators"), new WebService(new WSNonFunctionalProperties("max-service", null), null,
				null, null, null, null, null), new Goal(new NonFunctionalProperties("find-max", null), null,
				null, null, null, null, null), null, new ArrayList(), new Reduction("")));
	}

	// ----- menus, buttons, messages -----

	public List<String> menuNames() {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++)
			names.add(frame.getJMenuBar().getMenu(i).getText());
		return names;
	}

	public JMenuItem menuItem(String menu, String item) {
		for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
			JMenu m = frame.getJMenuBar().getMenu(i);
			if (m.getText().equals(menu))
				for (int j = 0; j < m.getItemCount(); j++)
					if (m.getItem(j) != null && m.getItem(j).getText().equals(item))
						return m.getItem(j);
		}
		fail("no menu item " + menu + " > " + item);
		return null;
	}

	/**
	 * Picks the menu command; what it opens may be modal, so the click is not waited for.
	 */
	public void menu(String menu, String item) {
		click(menuItem(menu, item));
	}

	public static void click(final AbstractButton button) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
	}

	public static void click(Container root, final String label) {
		click(find(root, AbstractButton.class, label));
	}

	/**
	 * The message shown in the next modal message, which is then closed with OK.
	 */
	public static String message() {
		final JOptionPane pane = optionPane();
		Object message = pane.getMessage();
		if (message instanceof Container)
			message = find((Container) message, JTextComponent.class).getText();
		edt(new Runnable() {
			public void run() {
				pane.setValue(JOptionPane.OK_OPTION);
			}
		});
		waitFor("the message to close", new Callable<Boolean>() {
			public Boolean call() {
				return !pane.isShowing();
			}
		});
		return String.valueOf(message);
	}

	/**
	 * The pane of the next modal message. Its window is shown from a thread other than the event
	 * thread, and the pane resets its value when the window's shown event comes; taking the tree
	 * lock waits until show() has posted that event, so a value set after it stays.
	 */
	static JOptionPane optionPane() {
		return waitFor("a message", new Callable<JOptionPane>() {
			public JOptionPane call() {
				for (Window w : Window.getWindows())
					if (w.isShowing() && w instanceof JDialog && find(w, JOptionPane.class) != null)
						synchronized (w.getTreeLock()) {
							return find(w, JOptionPane.class);
						}
				return null;
			}
		});
	}

	private static final List<Window> opened = new ArrayList<Window>();

	/**
	 * The next dialog of that title: every command opens a new one, and the one opened before may
	 * not be hidden yet.
	 */
	public static JDialog dialog(final String title) {
		JDialog dialog = waitFor("the dialog " + title, new Callable<JDialog>() {
			public JDialog call() {
				for (Window w : Window.getWindows())
					if (w.isShowing() && w instanceof JDialog && title.equals(((JDialog) w).getTitle())
							&& !opened.contains(w))
						return (JDialog) w;
				return null;
			}
		});
		opened.add(dialog);
		return dialog;
	}

	public static void waitClosed(final Window w) {
		waitFor("the dialog to close", new Callable<Boolean>() {
			public Boolean call() {
				return !w.isShowing();
			}
		});
	}

	// ----- fields -----

	/**
	 * Types into the labelled field or area of that label.
	 */
	public static void type(Container root, String label, String text) {
		type(root, label, 0, text);
	}

	/**
	 * Types into the index-th labelled field or area of that label.
	 */
	public static void type(Container root, String label, int index, final String text) {
		final Container field = labelled(root, label, index);
		edt(new Runnable() {
			public void run() {
				if (field instanceof IELabelledTextField)
					((IELabelledTextField) field).setText(text);
				else
					((IELabelledTextArea) field).setText(text);
			}
		});
	}

	public static String text(Container root, String label) {
		Container field = labelled(root, label);
		return field instanceof IELabelledTextField ? ((IELabelledTextField) field).getText()
				: ((IELabelledTextArea) field).getText();
	}

	/**
	 * The text fields standing right after a label of that text, in order.
	 */
	public static List<JTextField> fieldsAfter(Container root, String label) {
		List<JTextField> fields = new ArrayList<JTextField>();
		for (JLabel l : all(root, JLabel.class))
			if (l.getText().equals(label)) {
				Container parent = l.getParent();
				for (int i = 0; i + 1 < parent.getComponentCount(); i++)
					if (parent.getComponent(i) == l && parent.getComponent(i + 1) instanceof JTextField)
						fields.add((JTextField) parent.getComponent(i + 1));
			}
		return fields;
	}

	public static void typeAfter(Container root, String label, final String text) {
		final JTextField field = fieldsAfter(root, label).get(0);
		edt(new Runnable() {
			public void run() {
				field.setText(text);
			}
		});
	}

	/**
	 * Adds a row to the table with the button of that label and fills it.
	 */
	public static void addRow(final IETableFrame table, final String... cells) {
		edt(new Runnable() {
			public void run() {
				for (AbstractButton b : all(table, AbstractButton.class))
					if (b.getText().startsWith("Add"))
						b.doClick();
				for (int i = 0; i < cells.length; i++)
					table.getTable().setValueAt(cells[i], table.getTable().getRowCount() - 1, i);
			}
		});
	}

	public static IETableFrame table(Container root, int index) {
		return all(root, IETableFrame.class).get(index);
	}

	/**
	 * Waits until the tree shows these rows.
	 */
	public void rowsBecome(final List<String> expected) {
		waitFor("the tree to show " + expected, new Callable<Boolean>() {
			public Boolean call() {
				return Program.this.rows().equals(expected);
			}
		});
	}

	public static Container labelled(Container root, String label) {
		return labelled(root, label, 0);
	}

	static Container labelled(Container root, String label, int index) {
		for (Container c : all(root, Container.class))
			if ((c instanceof IELabelledTextField || c instanceof IELabelledTextArea)
					&& ((JLabel) find(c, JLabel.class)).getText().equals(label) && index-- == 0)
				return c;
		fail("no field " + label);
		return null;
	}

	// ----- the tree -----

	public IEOntoTree tree() {
		return find(frame, IEOntoTree.class);
	}

	/**
	 * The names of the rows the tree shows.
	 */
	public List<String> rows() {
		final List<String> rows = new ArrayList<String>();
		edt(new Runnable() {
			public void run() {
				for (int i = 0; i < tree().getRowCount(); i++)
					rows.add(((IETreeNode) tree().getPathForRow(i).getLastPathComponent())
							.getElemFullDescription());
			}
		});
		return rows;
	}

	public void select(String name) {
		final int row = rows().indexOf(name);
		if (row < 0)
			fail(name + " is not in the tree: " + rows());
		edt(new Runnable() {
			public void run() {
				tree().setSelectionRow(row);
			}
		});
	}

	public void expand(String name) {
		final int row = rows().indexOf(name);
		if (row < 0)
			fail(name + " is not in the tree: " + rows());
		edt(new Runnable() {
			public void run() {
				tree().expandRow(row);
			}
		});
	}

	/**
	 * Collapses the opened ontology, back to the list of ontologies.
	 */
	public void collapse() {
		edt(new Runnable() {
			public void run() {
				tree().collapseRow(0);
			}
		});
	}

	// ----- helpers -----

	public static void edt(Runnable r) {
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static <T> T waitFor(String what, Callable<T> probe) {
		long end = System.currentTimeMillis() + WAIT;
		while (System.currentTimeMillis() < end) {
			try {
				T found = probe.call();
				if (found != null && !Boolean.FALSE.equals(found))
					return found;
				Thread.sleep(50);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		fail("waited in vain for " + what);
		return null;
	}

	public static <T> T find(Container root, Class<T> type) {
		List<T> all = all(root, type);
		return all.isEmpty() ? null : all.get(0);
	}

	/**
	 * The first button of that type with that text.
	 */
	public static <T extends AbstractButton> T find(Container root, Class<T> type, String text) {
		for (T b : all(root, type))
			if (text.equals(b.getText()))
				return b;
		fail("no button " + text);
		return null;
	}

	public static <T> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root))
			found.add(type.cast(root));
		for (Component c : root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root.getComponents())
			if (c instanceof Container)
				found.addAll(all((Container) c, type));
		return found;
	}
}
