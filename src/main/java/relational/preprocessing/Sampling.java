package relational.preprocessing;

import edu.uci.ics.jung.graph.Graph;

import java.util.ArrayList;
import java.util.HashMap;

import weka.core.FastVector;

/**
 * Splits the labelled nodes of a dataset into folds, or into leave-one-out sets.
 */
public class Sampling {
    public FastVector<String> train, test;
    public FastVector<String> set1, set2, set3, set4, set5, set6, set7, set8, set9, set10;

    public Sampling(HashMap<String, ArrayList<String>> labels, Graph graph, String type) {
	throw new UnsupportedOperationException("issue 6");
    }
    public void leaveOneOut() {
	throw new UnsupportedOperationException("issue 6");
    }
    public void split_sample(int k) {
	throw new UnsupportedOperationException("issue 6");
    }
}
