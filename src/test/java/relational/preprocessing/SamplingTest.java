/*
 * Checks how Sampling splits seven single-label nodes: split_sample(3) into disjoint, repeatable
 * folds covering every node, and leaveOneOut putting every node in both train and test.
 */
package relational.preprocessing;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import weka.core.FastVector;

public class SamplingTest {
    /**
     * Builds n0 to n6, each labelled A, as a new map on every call.
     */
    static HashMap<String, ArrayList<String>> labels() {
	HashMap<String, ArrayList<String>> l = new HashMap<String, ArrayList<String>>();
	for (int i = 0; i < 7; i++) l.put("n" + i, new ArrayList<String>(Arrays.asList("A")));
	return l;
    }

    @Test
    public void foldsAreDisjointCompleteAndRepeatable() {
	Sampling s = new Sampling(labels(), null, "homogenous");
	s.split_sample(3);
	List<FastVector<String>> folds = Arrays.asList(s.set1, s.set2, s.set3);
	HashSet<String> all = new HashSet<String>();
	int n = 0;
	for (FastVector<String> f : folds) {
	    all.addAll(f);
	    n += f.size();
	}
	// Seven entries in total against seven distinct nodes in the union means no node sits in two
	// folds.
	assertEquals(7, n);
	assertEquals(labels().keySet(), all);
	assertEquals(3, s.set1.size());
	for (FastVector<String> f : Arrays.asList(s.set4, s.set5, s.set6, s.set7, s.set8, s.set9, s.set10))
	    assertTrue(f.isEmpty());

	Sampling again = new Sampling(labels(), null, "homogenous");
	again.split_sample(3);
	// A second instance on equal input must give the same folds in the same order.
	assertEquals(folds, Arrays.asList(again.set1, again.set2, again.set3));
    }

    @Test
    public void leaveOneOutTrainsAndTestsOnEveryLabelledNode() {
	Sampling s = new Sampling(labels(), null, "homogenous");
	s.leaveOneOut();
	assertEquals(labels().keySet(), new HashSet<String>(s.train));
	assertEquals(labels().keySet(), new HashSet<String>(s.test));
	// Set equality plus size 7 means test holds each node exactly once.
	assertEquals(7, s.test.size());
    }
}
