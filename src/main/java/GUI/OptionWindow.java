/*
 * Edits four preferences held in public fields: a directory string and three whole numbers.
 * Showing the window copies the fields into the text boxes. OK parses all three numbers before
 * storing anything, so one bad entry changes nothing and keeps the window open. On success it
 * stores every value, passes only the PRN2Hop neighbour count to the main window, and hides
 * itself; Cancel hides without storing.
 */
package GUI;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * File > Preferences: the base directory for saved sets and the classifiers' limits.
 */
public class OptionWindow extends JFrame {
    /**
     * The values in force; the text boxes hold only pending edits until OK succeeds.
     */
    public String defaultDirectory;
    public int pmaxIteration;
    public int pnumNeighborPRN;
    public int pnumNeighborWNB;

    private MainWindow main;
    /**
     * GridLayout sizes every cell like the largest, so this 25-column width sets the width of all
     * four boxes.
     */
    JTextField directoryField = new JTextField(25);
    JTextField maxIterationField = new JTextField();
    JTextField neighborPRNField = new JTextField();
    JTextField neighborWNBField = new JTextField();
    JButton ok = new JButton("OK");

    public OptionWindow(MainWindow main) {
	this.main = main;
	setTitle("Preferences");
	JPanel fields = new JPanel(new GridLayout(0, 2, 5, 5));
	fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	fields.add(new JLabel("Default directory for datasets"));
	fields.add(directoryField);
	fields.add(new JLabel("Max iterations"));
	fields.add(maxIterationField);
	fields.add(new JLabel("Number of neighbors for PRN2Hop"));
	fields.add(neighborPRNField);
	fields.add(new JLabel("Number of neighbors for WeightedNaiveBayes"));
	fields.add(neighborWNBField);
	ok.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		okActionPerformed();
	    }
	});
	JButton cancel = new JButton("Cancel");
	cancel.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		setVisible(false);
	    }
	});
	JPanel buttons = new JPanel(new FlowLayout());
	buttons.add(ok);
	buttons.add(cancel);
	getContentPane().add(fields, BorderLayout.CENTER);
	getContentPane().add(buttons, BorderLayout.SOUTH);
	pack();
	setLocationRelativeTo(main);
    }

    /** shows the values in force, so a former cancel leaves no edits behind */
    public void setVisible(boolean visible) {
	// A null defaultDirectory leaves the box empty.
	if(visible){
	    directoryField.setText(defaultDirectory);
	    maxIterationField.setText(Integer.toString(pmaxIteration));
	    neighborPRNField.setText(Integer.toString(pnumNeighborPRN));
	    neighborWNBField.setText(Integer.toString(pnumNeighborWNB));
	}
	super.setVisible(visible);
    }

    private void okActionPerformed() {
	int maxIteration, neighborPRN, neighborWNB;
	try{
	    // trim lets surrounding spaces pass, so "12 " parses as 12, while "1.5" or an empty box
	    // fails.
	    maxIteration = Integer.parseInt(maxIterationField.getText().trim());
	    neighborPRN = Integer.parseInt(neighborPRNField.getText().trim());
	    neighborWNB = Integer.parseInt(neighborWNBField.getText().trim());
	} catch(NumberFormatException e){
	    JOptionPane.showMessageDialog(this, "Please enter whole numbers", "Preferences", JOptionPane.ERROR_MESSAGE);
	    return;
	}
	defaultDirectory = directoryField.getText().trim();
	pmaxIteration = maxIteration;
	pnumNeighborPRN = neighborPRN;
	pnumNeighborWNB = neighborWNB;
	// Only this count goes to the main window here; the other values stay in the public fields for
	// whoever reads them.
	main.setNumberOfNeighbors(pnumNeighborPRN);
	setVisible(false);
    }
}
