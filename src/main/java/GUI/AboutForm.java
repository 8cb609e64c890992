/*
 * Builds a fixed-size About window with three lines of text above a Close button, packed to fit
 * and centred on the screen. Closing only hides it, so the same instance can be shown again.
 */
package GUI;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Help > About.
 */
public class AboutForm extends JFrame {
    public AboutForm() {
	setTitle("About");
	setResizable(false);
	// Zero rows means as many rows as there are labels, all in one column.
	JPanel text = new JPanel(new GridLayout(0, 1));
	text.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	text.add(new JLabel("Extracts features from multivariate time series as weighted graphs"));
	text.add(new JLabel("and classifies their nodes with relational classifiers and ensembles."));
	text.add(new JLabel("Version 1.0"));
	JButton close = new JButton("Close");
	// Hidden, not disposed: the main window shows the same form again.
	close.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		setVisible(false);
	    }
	});
	JPanel buttons = new JPanel(new FlowLayout());
	buttons.add(close);
	getContentPane().add(text, BorderLayout.CENTER);
	getContentPane().add(buttons, BorderLayout.SOUTH);
	// Packed before centring, so the final size is known when the position is computed.
	pack();
	setLocationRelativeTo(null);
    }
}
