package GUI.popups;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Explains the file name pattern of step 3.
 */
public class FeatureSavePanel extends JPanel {
    public void setDialog(JDialog dialog) {
    }
}
