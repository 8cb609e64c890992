package GUI;

import javax.swing.JFrame;

/**
 * File > Preferences.
 */
public class OptionWindow extends JFrame {
    public String defaultDirectory;
    public int pmaxIteration;
    public int pnumNeighborPRN;
    public int pnumNeighborWNB;

    public OptionWindow(MainWindow main) {
    }
}
