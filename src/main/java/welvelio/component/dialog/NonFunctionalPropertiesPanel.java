/*
 * Shows sixteen labelled text fields for descriptive metadata such as title, creator and rights.
 * Each field has one getter that returns its current text and one setter that replaces it. The
 * constructor must finish before any accessor is called, because that is where every field is
 * created. Fields are added to the grid in a fixed order, and that order alone decides where each
 * one appears on screen.
 */
package welvelio.component.dialog;

import welvelio.component.panel.IELabelledTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JPanel;

class NonFunctionalPropertiesPanel extends JPanel {
    /**
     * Every field is assigned once in the constructor and never replaced, so the accessors always
     * act on the components on screen.
     */
    private IELabelledTextField textTitle;
    private IELabelledTextField textCreator;
    private IELabelledTextField textSubject;
    private IELabelledTextField textDescription;
    private IELabelledTextField textPublisher;
    private IELabelledTextField textContributor;
    private IELabelledTextField textDate;
    private IELabelledTextField textType;
    private IELabelledTextField textFormat;
    private IELabelledTextField textIdentifier;
    private IELabelledTextField textSource;
    private IELabelledTextField textLanguage;
    private IELabelledTextField textCoverage;
    private IELabelledTextField textRights;
    private IELabelledTextField textVersion;
    private IELabelledTextField textRelation;

    NonFunctionalPropertiesPanel() {
        super();
        setLayout(new BorderLayout());
        JPanel bodyPanel = new JPanel();
        // With rows fixed at 16, GridLayout ignores the column argument and derives (16 + 16 - 1)
        // / 16 = 1 column from the sixteen fields. The result is one field per row with 4-pixel
        // vertical gaps.
        bodyPanel.setLayout(new GridLayout(16, 2, 0, 4));
        bodyPanel.setBackground(new Color(0x99ccff));

        // Each field takes a label and a width of 30; add order sets display order, pairing fields
        // two by two only in the source layout.
        textTitle = new IELabelledTextField("Title", 30);
        bodyPanel.add(textTitle);
        textCreator = new IELabelledTextField("Creator", 30);
        bodyPanel.add(textCreator);

        textSubject = new IELabelledTextField("Subject", 30);
        bodyPanel.add(textSubject);
        textDescription = new IELabelledTextField("Description", 30);
        bodyPanel.add(textDescription);

        textPublisher = new IELabelledTextField("Publisher", 30);
        bodyPanel.add(textPublisher);
        textContributor = new IELabelledTextField("Contributor", 30);
        bodyPanel.add(textContributor);

        textDate = new IELabelledTextField("Date", 30);
        bodyPanel.add(textDate);
        textType = new IELabelledTextField("Type", 30);
        bodyPanel.add(textType);

        textFormat = new IELabelledTextField("Format", 30);
        bodyPanel.add(textFormat);
        textIdentifier = new IELabelledTextField("Identifier", 30);
        bodyPanel.add(textIdentifier);

        textSource = new IELabelledTextField("Source", 30);
        bodyPanel.add(textSource);
        textLanguage = new IELabelledTextField("Language", 30);
        bodyPanel.add(textLanguage);

        // Relation is added before Coverage, so on screen it appears above Coverage, in a
        // different order from the field declarations.
        textRelation = new IELabelledTextField("Relation", 30);
        bodyPanel.add(textRelation);
        textCoverage = new IELabelledTextField("Coverage", 30);
        bodyPanel.add(textCoverage);

        textRights = new IELabelledTextField("Rights", 30);
        bodyPanel.add(textRights);
        textVersion = new IELabelledTextField("Version", 30);
        bodyPanel.add(textVersion);
        add(bodyPanel, BorderLayout.CENTER);
    }

    /**
     * The getters pass back their field's current text with no trimming or checks.
     */
    String getTitle() {
        return textTitle.getText();
    }

    String getCreator() {
        return textCreator.getText();
    }

    String getSubject() {
        return textSubject.getText();
    }

    String getRelation() {
        return textRelation.getText();
    }

    String getDescription() {
        return textDescription.getText();
    }

    String getPublisher() {
        return textPublisher.getText();
    }

    String getContributor() {
        return textContributor.getText();
    }

    String getDate() {
        return textDate.getText();
    }

    String getType() {
        return textType.getText();
    }

    String getFormat() {
        return textFormat.getText();
    }

    String getIdentifier() {
        return textIdentifier.getText();
    }

    String getSource() {
        return textSource.getText();
    }

    String getLanguage() {
        return textLanguage.getText();
    }

    String getCoverage() {
        return textCoverage.getText();
    }

    String getRights() {
        return textRights.getText();
    }

    String getVersion() {
        return textVersion.getText();
    }

    /**
     * The setters overwrite their field's text outright. Whatever getText and setText do with null
     * is left to IELabelledTextField.
     */
    void setTitle(String title) {
        textTitle.setText(title);
    }

    void setCreator(String creator) {
        textCreator.setText(creator);
    }

    void setSubject(String subject) {
        textSubject.setText(subject);
    }

    void setRelation(String relation) {
        textRelation.setText(relation);
    }

    void setDescription(String description) {
        textDescription.setText(description);
    }

    void setPublisher(String publisher) {
        textPublisher.setText(publisher);
    }

    void setContributor(String contributor) {
        textContributor.setText(contributor);
    }

    void setDate(String date) {
        textDate.setText(date);
    }

    void setType(String type) {
        textType.setText(type);
    }

    void setFormat(String format) {
        textFormat.setText(format);
    }

    void setIdentifier(String identifier) {
        textIdentifier.setText(identifier);
    }

    void setSource(String source) {
        textSource.setText(source);
    }

    void setLanguage(String language) {
        textLanguage.setText(language);
    }

    void setCoverage(String coverage) {
        textCoverage.setText(coverage);
    }

    void setRights(String rights) {
        textRights.setText(rights);
    }

    void setVersion(String version) {
        textVersion.setText(version);
    }
}
