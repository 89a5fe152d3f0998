/*
 * Shows ten labelled text fields for a web service's non-functional properties, such as
 * performance, security and trust, stacked in one column. Each property has a getter and a setter
 * that read or replace the text of its own field. No value is checked or converted, so any text
 * goes in and out unchanged.
 */
package welvelio.component.dialog;

import welvelio.component.panel.IELabelledTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JPanel;

class WSNonFunctionalPropertiesPanel extends JPanel {

	private IELabelledTextField textPerformance;
	private IELabelledTextField textReliability;
	private IELabelledTextField textSecurity;
	private IELabelledTextField textScalability;
	private IELabelledTextField textRobustness;
	private IELabelledTextField textAccuracy;
	private IELabelledTextField textTransactional;
	private IELabelledTextField textTrust;
	private IELabelledTextField textFinancial;
	private IELabelledTextField textNetworkQoS;	

	WSNonFunctionalPropertiesPanel() {
		super();
		setLayout(new BorderLayout());

		JPanel mainPanel = new JPanel();
		// Because the row count is fixed at 10 and ten fields are added, GridLayout works out the
		// column count as ceil(10 / 10) = 1. The 2 given for columns therefore has no effect, and
		// each field gets its own row with 4 pixels of vertical gap.
		mainPanel.setLayout(new GridLayout(10,2,0,4));
		mainPanel.setBackground(new Color(153,204,255));

		// Every field has the same width of 30 columns, so the labelled fields line up in the
		// single column.
		textPerformance = new IELabelledTextField ("Performance",30);
		mainPanel.add(textPerformance);
		textReliability = new IELabelledTextField ("Reliability",30);
		mainPanel.add(textReliability);
		textSecurity = new IELabelledTextField ("Security",30);
		mainPanel.add(textSecurity);
		textScalability = new IELabelledTextField ("Scalability",30);
		mainPanel.add(textScalability);
		textRobustness = new IELabelledTextField ("Robustness",30);
		mainPanel.add(textRobustness);
		textAccuracy = new IELabelledTextField ("Accuracy",30);
		mainPanel.add(textAccuracy);
		textTransactional = new IELabelledTextField ("Transactional",30);
		mainPanel.add(textTransactional);
		textTrust= new IELabelledTextField ("Trust",30);
		mainPanel.add(textTrust);
		textFinancial= new IELabelledTextField ("Financial",30);
		mainPanel.add(textFinancial);
		textNetworkQoS= new IELabelledTextField ("Network QoS",30);
		mainPanel.add(textNetworkQoS);

		add(mainPanel, BorderLayout.CENTER);
	}

	/**
	 * Each getter returns the live text of its field, so a call made while the dialog is still
	 * open shows any edits made so far.
	 */
	String getPerformance() {
		return textPerformance.getText();
	}
	
	String getReliability() {
		return textReliability.getText();
	}

	String getSecurity() {
		return textSecurity.getText();
	}

	String getScalability() {
		return textScalability.getText();
	}

	String getRobustness() {
		return textRobustness.getText();
	}
		
	String getAccuracy() {
		return textAccuracy.getText();
	}

	String getTransactional() {
		return textTransactional.getText();
	}

	String getTrust() {
		return textTrust.getText();
	}

	String getFinancial() {
		return textFinancial.getText();
	}

	String getNetworkQoS() {
		return textNetworkQoS.getText();
	}

	/**
	 * Each setter replaces the whole content of its field, and the user can still edit it
	 * afterwards.
	 */
	void setPerformance(String t) {
		textPerformance.setText(t);
	}

	void setReliability(String t) {
		textReliability.setText(t);
	}

	void setSecurity(String t) {
		textSecurity.setText(t);
	}

	void setScalability(String t) {
		textScalability.setText(t);
	}

	void setRobustness(String t) {
		textRobustness.setText(t);
	}

	void setAccuracy(String t) {
		textAccuracy.setText(t);
	}

	void setTransactional(String t) {
		textTransactional.setText(t);
	}

	void setTrust(String t) {
		textTrust.setText(t);
	}

	void setFinancial(String t) {
		textFinancial.setText(t);
	}

	void setNetworkQoS(String t) {
		textNetworkQoS.setText(t);
	}

}
