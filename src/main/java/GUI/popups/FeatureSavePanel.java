/*
 * A help panel, meant as a dialog's content, that explains the file name pattern and the overwrite
 * option in HTML text above an OK button. OK disposes the dialog handed over by setDialog.
 */
package GUI.popups;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Explains the file name pattern and the overwrite box of step 3.
 */
public class FeatureSavePanel extends JPanel {
    private JDialog dialog;

    public FeatureSavePanel() {
	super(new BorderLayout());
	// The html wrapper lets the JLabel break lines at each br.
	JLabel help = new JLabel("<html>One dataset file is written per selected parameter, named by the pattern"
	    + " plus \".xml\":<br>"
	    + "&nbsp;&nbsp;%P is replaced by the parameter<br>"
	    + "&nbsp;&nbsp;%M is replaced by the distance measure (DTW or Euclidean)<br>"
	    + "&nbsp;&nbsp;%D is replaced by today's date (yyyyMMdd)<br>"
	    + "An existing file is replaced only when \"overwrite\" is ticked;<br>"
	    + "otherwise that parameter is skipped with a warning.</html>");
	help.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	JButton ok = new JButton("OK");
	ok.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		// Before setDialog is called, OK does nothing.
		if(dialog != null) dialog.dispose();
	    }
	});
	JPanel buttons = new JPanel(new FlowLayout());
	buttons.add(ok);
	add(help, BorderLayout.CENTER);
	add(buttons, BorderLayout.SOUTH);
    }
    /** the dialog the OK button closes */
    public void setDialog(JDialog dialog) {
	this.dialog = dialog;
    }
}
