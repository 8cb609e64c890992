package GUI;

import iterfaces.MultivariateTimeSeriesHost;

import javax.swing.JFrame;
import javax.swing.JList;

/**
 * Shows the objects of a host and lets the user remove some before the distance maps are built.
 */
public class ManualPreprocessingFrame extends JFrame {
    public ManualPreprocessingFrame(MultivariateTimeSeriesHost host, JList parameters) {
	throw new UnsupportedOperationException("issue 3");
    }
}
