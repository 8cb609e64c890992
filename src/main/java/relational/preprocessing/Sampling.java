package relational.preprocessing;

import edu.uci.ics.jung.graph.Graph;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import weka.core.FastVector;

/**
 * Splits the labelled nodes of a dataset into folds, or into leave-one-out sets.
 */
public class Sampling {
    public FastVector<String> train, test;
    public FastVector<String> set1, set2, set3, set4, set5, set6, set7, set8, set9, set10;

    private ArrayList<String> ids;

    public Sampling(HashMap<String, ArrayList<String>> labels, Graph graph, String type) {
	ids = new ArrayList<String>(labels.keySet());
	// sorted, then a fixed seed: every run on one dataset gets the same folds (the ensemble needs it)
	Collections.sort(ids);
	Collections.shuffle(ids, new Random(1));
    }

    /**
     * Train and test are separate vectors, and each holds every labelled id.
     */
    public void leaveOneOut() {
	train = new FastVector<String>();
	train.addAll(ids);
	test = new FastVector<String>();
	test.addAll(ids);
    }

    /**
     * Round robin: id i goes to fold i % k, so 12 ids with k = 2 give 6 and 6. k must be 1 to 10.
     * Zero throws on the modulo, and above 10 throws on s.get. Sets past k stay empty.
     */
    public void split_sample(int k) {
	ArrayList<FastVector<String>> s = new ArrayList<FastVector<String>>();
	for (int i = 0; i < 10; i++) s.add(new FastVector<String>());
	for (int i = 0; i < ids.size(); i++) s.get(i % k).add(ids.get(i));
	set1 = s.get(0); set2 = s.get(1); set3 = s.get(2); set4 = s.get(3); set5 = s.get(4);
	set6 = s.get(5); set7 = s.get(6); set8 = s.get(7); set9 = s.get(8); set10 = s.get(9);
    }
}
