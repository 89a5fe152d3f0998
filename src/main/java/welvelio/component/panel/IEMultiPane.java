/*
 * Builds the main content. The constructor logs in through a blocking dialog loop, registers the
 * WebOnto plugin under its name, places the ontology tree panel, and installs four menus on the
 * frame with this pane as their listener. Every menu command then arrives in actionPerformed. It
 * reads the tree's selection and either changes what the tree lists or opens the matching dialog,
 * passing the stored credentials, the plugin map and the tree panel. The frame must implement
 * IEMenuSite, or the casts throw ClassCastException.
 */
package welvelio.component.panel;

import welvelio.component.dialog.IEAchieveTaskDialog;
import welvelio.component.dialog.IEMediatorDeleteDialog;
import welvelio.component.dialog.IEMediatorDescriptionDialog;
import welvelio.component.dialog.IEMediatorEditDialog;
import welvelio.component.dialog.IEOntologyDialog;
import welvelio.component.dialog.IEPSMDescriptionDialog;
import welvelio.component.dialog.IEPSMEditDialog;
import welvelio.component.dialog.IEPublishClassDialog;
import welvelio.component.dialog.IEPublishLispDialog;
import welvelio.component.dialog.IEPublishWSDLDialog;
import welvelio.component.dialog.IEPublishWebAppDialog;
import welvelio.component.dialog.IETaskDeleteDialog;
import welvelio.component.dialog.IETaskDescriptionDialog;
import welvelio.component.dialog.IETaskEditDialog;
import welvelio.component.menu.IEIRSClientMenu;
import welvelio.component.menu.IEIRSPublisherMenu;
import welvelio.component.menu.IEIRSServicesMenu;
import welvelio.component.menu.IEMenuSite;
import welvelio.component.menu.IEOntologyMenu;
import welvelio.component.plugin.IEWebOntoPlugin;
import welvelio.component.plugin.exception.IEInOutPluginException;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * The hub of the browser. It logs into the knowledge server, shows the ontology browser, puts the
 * browser's menus on the frame and opens, for each menu command, the dialog of the node selected.
 */
public class IEMultiPane extends JPanel implements ActionListener {

	private static final String SELECT_ONTOLOGY = "Select an ontology first.";

	private JFrame frame = null;

	/**
	 * Plugins by name; it holds only the WebOnto plugin, and IEOntologyDialog reads the server
	 * address from its first entry.
	 */
	private Map plugins = new HashMap();

	/**
	 * Set by login once the server accepts the user, then handed to each dialog that is opened.
	 */
	private String username = null;

	private String password = null;

	private IEOntoPanel ontoPanel = null;

	private IEOntologyMenu ontologyMenu = null;

	public IEMultiPane(JFrame frame) {
		super(new BorderLayout());
		this.frame = frame;
		IEWebOntoPlugin plugin = new IEWebOntoPlugin();
		// login returns only after the server accepts the user, and otherwise the program exits.
		// The plugin therefore has its server before it is registered and the tree is built.
		login(plugin);
		plugins.put(plugin.getName(), plugin);
		ontoPanel = new IEOntoPanel(plugin, (IEMenuSite) frame);
		add(ontoPanel, BorderLayout.CENTER);
		// Kept in a field because actionPerformed reads its check-box states.
		ontologyMenu = new IEOntologyMenu();
		addMenu(ontologyMenu);
		addMenu(new IEIRSServicesMenu());
		addMenu(new IEIRSPublisherMenu());
		addMenu(new IEIRSClientMenu());
	}

	private void addMenu(JMenu menu) {
		menu.addActionListener(this);
		((IEMenuSite) frame).add_menu(ontoPanel, menu);
	}

	/**
	 * Asks for server, port, user and password until the server accepts them. A refusal shows the
	 * server's notice and asks again; Cancel ends the program.
	 */
	private void login(IEWebOntoPlugin plugin) {
		JTextField server = new JTextField(plugin.getServer(), 20);
		JTextField port = new JTextField("" + plugin.getPort(), 20);
		JTextField user = new JTextField(20);
		JPasswordField pass = new JPasswordField(20);
		JPanel form = new JPanel(new GridLayout(4, 2, 4, 4));
		form.add(new JLabel("Server:"));
		form.add(server);
		form.add(new JLabel("Port:"));
		form.add(port);
		form.add(new JLabel("User:"));
		form.add(user);
		form.add(new JLabel("Password:"));
		form.add(pass);
		// The same form is shown each round, so a refused attempt keeps what was typed.
		while (true) {
			if (JOptionPane.showConfirmDialog(null, form, "Log in", JOptionPane.OK_CANCEL_OPTION,
					JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
				System.exit(0);
			try {
				// A port such as "abc" makes parseInt throw; the error box then shows the
				// NumberFormatException and the form comes back.
				plugin.initializeServer(server.getText().trim(), Integer.parseInt(port.getText().trim()));
				String result = plugin.logIntoServer(user.getText(), new String(pass.getPassword()));
				// Any reply other than exactly "OK" is the server's refusal notice.
				if (result.equals("OK")) {
					username = user.getText();
					password = new String(pass.getPassword());
					return;
				}
				JOptionPane.showMessageDialog(null, result);
			} catch (NumberFormatException e) {
				IEErrorPanel.showErrorMessage(e);
			} catch (IEInOutPluginException e) {
				IEErrorPanel.showErrorMessage(e);
			}
		}
	}

	/**
	 * The kind of the selected node: 'o' ontology, 'g' goal, 'w' web service, 'm' mediator, 'x'
	 * any other, 0 when nothing is selected (the tree then throws).
	 */
	private char selectedKind() {
		try {
			// The checks run in order, so a node that passes more than one test takes the first
			// kind.
			return ontoPanel.isOntology() ? 'o' : ontoPanel.isTask() ? 'g'
					: ontoPanel.isMethod() ? 'w' : ontoPanel.isMediator() ? 'm' : 'x';
		} catch (NullPointerException noSelection) {
			return 0;
		}
	}

	/**
	 * The selection is read before the command is matched, and the chain is ordered. View toggles
	 * and New Ontology need no selection, and ontology Edit and Delete need an ontology node.
	 * Every later command needs some node. Edit and Delete of goals, mediators and web services
	 * pick their dialog by kind, and Achieve needs a goal. Whatever is left, the publisher
	 * commands, needs a web service. For example, Publish WSDL with a goal selected reaches the
	 * kind != 'w' test and only shows a message.
	 */
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		char kind = selectedKind();
		// With no selection both stay null, and the ontology == null test further down stops the
		// commands that need one.
		String node = kind == 0 ? null : ontoPanel.getNodeName();
		String ontology = kind == 0 ? null : ontoPanel.getOntologyName();
		// View toggles need no selection; each passes its menu item's new check state to the tree.
		if (command.equals(IEOntologyMenu.SHOW_TASKS))
			ontoPanel.doShowTasks(ontologyMenu.isShowTasksSelected());
		else if (command.equals(IEOntologyMenu.SHOW_PSMS))
			ontoPanel.doShowPSMs(ontologyMenu.isShowPSMsSelected());
		else if (command.equals(IEOntologyMenu.SHOW_MEDIATORS))
			ontoPanel.doShowMediators(ontologyMenu.isShowMediatorsSelected());
		else if (command.equals(IEOntologyMenu.SHOW_DOMAINS))
			ontoPanel.doShowDomains(ontologyMenu.isShowDomainsSelected());
		else if (command.equals(IEOntologyMenu.SHOW_APPS))
			ontoPanel.doShowApplications(ontologyMenu.isShowApplicationsSelected());
		else if (command.equals(IEOntologyMenu.NEW_ONTOLOGY))
			new IEOntologyDialog(null, username, password, frame, plugins, ontoPanel);
		else if (command.equals(IEOntologyMenu.EDIT_ONTOLOGY)
				|| command.equals(IEOntologyMenu.DELETE_ONTOLOGY)) {
			// Edit and Delete of an ontology open the same dialog, which offers both Save and
			// Delete. The node's name serves as the ontology name because the node is an ontology.
			if (kind == 'o')
				new IEOntologyDialog(node, username, password, frame, plugins, ontoPanel);
			else
				JOptionPane.showMessageDialog(null, SELECT_ONTOLOGY);
		} else if (ontology == null)
			JOptionPane.showMessageDialog(null, SELECT_ONTOLOGY);
		else if (command.equals(IEIRSServicesMenu.NEW_TASK))
			new IETaskDescriptionDialog(ontology, username, password, frame, plugins, ontoPanel)
					.setCacheOntology(ontoPanel.getOntologyPath());
		else if (command.equals(IEIRSServicesMenu.NEW_PSM))
			new IEPSMDescriptionDialog(ontology, username, password, frame, plugins, ontoPanel)
					.setCacheOntology(ontoPanel.getOntologyPath());
		else if (command.equals(IEIRSServicesMenu.NEW_MEDIATOR))
			new IEMediatorDescriptionDialog(ontology, username, password, frame, plugins, ontoPanel)
					.setCacheOntology(ontoPanel.getOntologyPath());
		else if (command.equals(IEIRSServicesMenu.EDIT_TASK_PSM) && kind == 'g')
			new IETaskEditDialog(node, ontology, username, password, frame, plugins, ontoPanel)
					.setCacheOntology(ontoPanel.getOntologyPath());
		else if (command.equals(IEIRSServicesMenu.EDIT_TASK_PSM) && kind == 'm')
			new IEMediatorEditDialog(node, ontology, username, password, frame, plugins, ontoPanel)
					.setCacheOntology(ontoPanel.getOntologyPath());
		else if (command.equals(IEIRSServicesMenu.DELETE_TASK_PSM) && kind == 'g')
			new IETaskDeleteDialog(node, ontology, username, password, frame, plugins, ontoPanel)
					.setCacheOntology(ontoPanel.getOntologyPath());
		else if (command.equals(IEIRSServicesMenu.DELETE_TASK_PSM) && kind == 'm')
			new IEMediatorDeleteDialog(node, ontology, username, password, frame, plugins, ontoPanel)
					.setCacheOntology(ontoPanel.getOntologyPath());
		else if ((command.equals(IEIRSServicesMenu.EDIT_TASK_PSM)
				|| command.equals(IEIRSServicesMenu.DELETE_TASK_PSM)) && kind == 'w')
			new IEPSMEditDialog(node, ontology, username, password, frame, plugins, ontoPanel)
					.setCacheOntology(ontoPanel.getOntologyPath());
		else if (command.equals(IEIRSServicesMenu.EDIT_TASK_PSM)
				|| command.equals(IEIRSServicesMenu.DELETE_TASK_PSM))
			JOptionPane.showMessageDialog(null, "Select a goal, web service or mediator first.");
		else if (command.equals(IEIRSClientMenu.ACHIEVE_TASK)) {
			// Achieve needs a goal node; unlike the edit dialogs, its dialog is not given the tree
			// panel.
			if (kind == 'g')
				new IEAchieveTaskDialog(node, ontology, username, password, frame, plugins)
						.setCacheOntology(ontoPanel.getOntologyPath());
			else
				JOptionPane.showMessageDialog(null, "Select a goal first.");
		} else if (kind != 'w')
			JOptionPane.showMessageDialog(null, "Select a web service first.");
		else if (command.equals(IEIRSPublisherMenu.PUBLISH_APP))
			new IEPublishWebAppDialog(node, ontology, username, password, frame, plugins);
		else if (command.equals(IEIRSPublisherMenu.PUBLISH_LISP))
			new IEPublishLispDialog(node, ontology, username, password, frame, plugins);
		else if (command.equals(IEIRSPublisherMenu.PUBLISH_CLASS))
			new IEPublishClassDialog(node, ontology, username, password, frame, plugins);
		else if (command.equals(IEIRSPublisherMenu.PUBLISH_WSDL))
			new IEPublishWSDLDialog(node, ontology, username, password, frame, plugins);
	}
}
