/*
 * Builds a non-modal Swing dialog that publishes a web application reached by an HTTP GET request
 * as the implementation of a PSM. The constructor takes the server and port from the first plugin
 * in the map, places the PublishWebAppPanel form above a Publish/Cancel row, and shows the dialog.
 * propertyChange routes button clicks to doOk or doCloseDialog. doOk sends the application URL and
 * query variables to the server over SOAP and closes only on success. The final state is kept in
 * okExit and returned by okExitStatus.
 */
package welvelio.component.dialog;

import welvelio.component.panel.IEButtonsPanel;
import welvelio.component.panel.IEErrorPanel;
import welvelio.component.panel.IESlotsPanel;
import welvelio.component.plugin.IEIOServerPlugin;
import welvelio.component.plugin.IEInOutPlugin;
import welvelio.utils.IEUtils;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import kmi.irsIII.IRSIIIException;
import kmi.irsIII.IRSIIIServer;

public class IEPublishWebAppDialog extends JDialog implements PropertyChangeListener
{
	private static final String os = System.getProperty("os.name");
	/**
	 * These labels double as the property names tested in propertyChange: Publish at index 0,
	 * Cancel at index 1.
	 */
	private static final String[] bNames = {"Publish", "Cancel"};
	private javax.swing.ButtonGroup group = null;
	private IESlotsPanel sPane = null;
	private IEButtonsPanel bPane = null;
	private JPanel pane = null;
	private JPanel subPane = null;
	private JButton butt = null;
	private Map inoutPlugins = null;
	private IEInOutPlugin selectedPlugin = null;
	private String selected = null;
	private boolean okExit = false;
	private PublishWebAppPanel publishWebAppPanel;
	private String username;
	private String password;
	private String server;
	private String port;


	public IEPublishWebAppDialog(String PSM, String PSMOntName, String username, String password, JFrame frame, Map inoutPlugins)
	{
		super(frame, "Publish Web Application", false);
		this.inoutPlugins = inoutPlugins;
		// get a stored variables from current plugin
		IEInOutPlugin plugin = (IEInOutPlugin) inoutPlugins.get(((Map.Entry) inoutPlugins.entrySet().iterator().next()).getKey());
		this.server = ((IEIOServerPlugin) plugin).getServer();
		// Appending "" stores the port as text for building the SOAP URL.
		this.port = ((IEIOServerPlugin) plugin).getPort() + "";
		this.username = username;
		this.password = password;

		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		pane = new JPanel();
		pane.setLayout(layout);

		group = new javax.swing.ButtonGroup();

		// Create a panel holding the publish form
		subPane = new JPanel();
		subPane.setLayout(new BorderLayout());

		publishWebAppPanel = new PublishWebAppPanel(PSM, PSMOntName);
		subPane.add(publishWebAppPanel, BorderLayout.CENTER);

		// Add central panel
		JScrollPane scroller = new JScrollPane(subPane);
		// The layout keeps its own copy, so the constraints object can be reused for the button
		// row.
		layout.setConstraints(scroller, constraints);
		pane.add(scroller);

		IEUtils.buildConstraints(constraints, 0, 3, 1, 1, 0, 10);
		constraints.fill = GridBagConstraints.NONE;
		// Without fill, the buttons keep their preferred size and sit centred in their cell.
		constraints.anchor = GridBagConstraints.CENTER;

		// Publish, Cancel buttons
		bPane = new IEButtonsPanel(bNames);
		bPane.addPropertyChangeListener(this);
		layout.setConstraints(bPane, constraints);
		pane.add(bPane);
		getContentPane().add(pane);

		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent we)
			{
				doCloseDialog();
			}

			public void windowClosed(WindowEvent we)
			{
				dispose();
			}
		});

		// Packing first fixes the size that setLocationRelativeTo centres on. A null frame centres
		// the dialog on the screen.
		pack();


		// center dialog over the frame
		setLocationRelativeTo(frame);
		setResizable(true);
		// The dialog is non-modal, so construction finishes while the form is still open.
		setVisible(true);
	}


	public void propertyChange(PropertyChangeEvent e)
	{
		Object source = e.getSource();
		String command = e.getPropertyName();
		if (source instanceof IEButtonsPanel)
		{
			if (command.equals(bNames[0]))
			{
				doOk();
			} else if (command.equals(bNames[1]))
			{
				doCloseDialog();
			}
		}
	}


	private void doOk()
	{
		try
		{
			IRSIIIServer irs = new IRSIIIServer("http://" + this.server + ":" + this.port + "/soap", this.username, this.password);
			String result = irs.publishHttpGetRequest(
					publishWebAppPanel.getPSMName(),
					publishWebAppPanel.getPSMOntology(),
					publishWebAppPanel.getWebAppURL(),
					publishWebAppPanel.getQueryVars());
			JOptionPane.showMessageDialog(null, result);
		} catch (IRSIIIException ex)
		{
			JOptionPane.showMessageDialog(null, ex.getMessage());
			return;
		} catch (Exception ex)
		{
			IEErrorPanel.showErrorMessage(ex);
			return;
		}
		okExit = true;
		this.setVisible(false);
	}


	final void doCloseDialog()
	{
		// Both Cancel and the window's close box arrive here, so either one counts as a non-OK
		// exit.
		okExit = false;
		selectedPlugin = null;
		this.setVisible(false);
	}


	public IEInOutPlugin getSelectedPlugin()
	{
		return selectedPlugin;
	}


	public boolean okExitStatus()
	{
		return okExit;
	}
}
