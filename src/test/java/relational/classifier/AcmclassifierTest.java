package relational.classifier;

import static org.junit.Assert.*;

import edu.uci.ics.jung.graph.Edge;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.Vertex;
import edu.uci.ics.jung.graph.decorators.StringLabeller;
import edu.uci.ics.jung.graph.impl.UndirectedSparseEdge;
import edu.uci.ics.jung.graph.impl.UndirectedSparseGraph;
import edu.uci.ics.jung.graph.impl.UndirectedSparseVertex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;

import org.junit.Test;

import weka.core.FastVector;

public class AcmclassifierTest {
    /**
     * The regex "P?RN.*" below selects RNstar, PRNstar and PRN2Hop.
     */
    static final String[] ALGS = { "RNstar", "PRNstar", "PRN2Hop", "WeightedNaiveBayes", "WeightedAvg_Logistic",
				   "WeightedAvg_LinearRegression", "WeightedAvg_SVM", "WeightedAvg_DT" };
    Graph g = new UndirectedSparseGraph();
    StringLabeller ids = StringLabeller.getLabeller(g);
    HashMap<Edge, Double> w = new HashMap<Edge, Double>();
    HashMap<String, ArrayList<String>> labels = new HashMap<String, ArrayList<String>>();

    /**
     * Finds a vertex by label and creates it only if missing, so edges may name nodes that node()
     * labels later without making duplicates.
     */
    Vertex v(String id) throws Exception {
	Vertex x = ids.getVertex(id);
	if (x == null)
	    ids.setLabel(x = (Vertex) g.addVertex(new UndirectedSparseVertex()), id);
	return x;
    }

    void node(String id, String... l) throws Exception {
	v(id);
	// The labels are copied into a new list, which later tests change in place.
	labels.put(id, new ArrayList<String>(Arrays.asList(l)));
    }

    void edge(String a, String b, double weight) throws Exception {
	w.put((Edge) g.addEdge(new UndirectedSparseEdge(v(a), v(b))), weight);
    }

    /**
     * Joins every pair with weight 1: n nodes give n(n-1)/2 edges, e.g. 6 give 15.
     */
    void clique(String prefix, int n, String label) throws Exception {
	for (int i = 0; i < n; i++) {
	    node(prefix + i, label);
	    for (int j = 0; j < i; j++)
		edge(prefix + i, prefix + j, 1);
	}
    }

    /**
     * Always 10 slots; those past the given folds stay null. Folds are split on single spaces, so
     * an empty or space-led string yields an empty id.
     */
    static FastVector[] slots(String... folds) {
	FastVector[] t = new FastVector[10];
	for (int i = 0; i < folds.length; i++) {
	    t[i] = new FastVector();
	    t[i].addAll(Arrays.asList(folds[i].split(" ")));
	}
	return t;
    }

    Acmclassifier acm(String type) {
	return new Acmclassifier(g, false, labels, type);
    }

    /**
     * Scores of A then B. A node without both scores throws on unboxing.
     */
    static double[] ab(Acmclassifier acm, String id) {
	return new double[] { acm.probabilities.get(id).get("A"), acm.probabilities.get(id).get("B") };
    }

    /**
     * Two communities; a6 hangs on a0 only, both in fold 0, and the known nodes are mostly B. The
     * collective classifiers reach a6 through a0, PRN2Hop two edges away, the others give it the
     * frequencies. z (A) has one heavy edge to A and two light ones to B. Every other node is right.
     */
    @Test
    public void everyClassifierSeparatesTwoCommunities() throws Exception {
	clique("a", 6, "A");
	clique("b", 8, "B");
	node("a6", "A");
	edge("a6", "a0", 0.5);
	edge("a1", "b1", 0.2);
	node("z", "A");
	edge("z", "a3", 3);
	edge("z", "b4", 0.2);
	edge("z", "b5", 0.2);
	// With fold 0 unknown, the known fold 1 holds 3 A (a3-a5) and 4 B (b4-b7), which gives the
	// 3/7, 4/7 expected for a6.
	FastVector[] tt = slots("a0 a1 a2 a6 z b0 b1 b2 b3", "a3 a4 a5 b4 b5 b6 b7");
	for (String alg : ALGS) {
	    Acmclassifier acm = acm("homogenous");
	    acm.evaluate(2, alg, labels, tt, w);
	    // 6 a + 8 b + a6 + z = 16 nodes.
	    assertEquals(alg, 16, acm.probabilities.size());
	    for (String id : labels.keySet()) {
		double[] s = ab(acm, id);
		if (id.equals("a6") && !alg.matches("P?RN.*"))
		    assertArrayEquals(alg, new double[] { 3 / 7.0, 4 / 7.0 }, s, 1e-9);
		else
		    assertEquals(alg + " " + id, !id.startsWith("b"), s[0] > s[1]);
		assertTrue(alg, s[0] >= 0 && s[0] <= 1 && s[1] >= 0 && s[1] <= 1);
		assertTrue("SVM gives probabilities", !alg.endsWith("SVM") || s[0] * s[1] > 0);
	    }
	    // a0 is not sure of A: it votes A only (RNstar), or gives its whole scores (PRNstar).
	    if (alg.matches("P?RNstar"))
		assertEquals(alg, alg.equals("RNstar"), ab(acm, "a6")[0] == 1);
	    // The non-collective classifiers miss only a6 (4/7 B beats 3/7 A), giving 15/16.
	    assertEquals(alg, alg.matches("P?RN.*") ? 1 : 15 / 16.0, acm.acc, 1e-9);
	}
    }

    /** The isolated x (A) gets the others' frequencies, 3 A and 4 B, not counting itself; each node counts once. */
    @Test
    public void leaveOneOutNeverUsesTheOwnLabel() throws Exception {
	clique("a", 3, "A");
	clique("b", 4, "B");
	node("x", "A");
	String all = "x a0 a1 a2 b0 b1 b2 b3";
	// Both folds hold all 8 nodes. x is wrong (3/7 < 4/7) and the other 7 are right, so accuracy
	// is 7/8.
	FastVector[] tt = slots(all, all);
	for (String alg : ALGS) {
	    Acmclassifier acm = acm("homogenous");
	    acm.evaluate(3, alg, labels, tt, w);	// slot 2 null, as after leave-one-out
	    assertArrayEquals(alg, new double[] { 3 / 7.0, 4 / 7.0 }, ab(acm, "x"), 1e-9);
	    assertEquals(alg, 7 / 8.0, acm.acc, 1e-9);
	}
    }

    /**
     * x, u1 and u2 (B) are unknown together, each joined to the other two and to the known kb (B);
     * ka (A) balances the known labels. In its first round RNstar counts the known kb alone: the
     * unknown neighbours' tied start scores would vote A, the first label, and outweigh it.
     */
    @Test
    public void rnstarFirstRoundCountsOnlyKnownNeighbours() throws Exception {
	for (String id : new String[] { "x", "u1", "u2", "kb" })
	    node(id, "B");
	node("ka", "A");
	edge("x", "u1", 1);
	edge("x", "u2", 1);
	edge("u1", "u2", 1);
	for (String id : new String[] { "x", "u1", "u2" })
	    edge(id, "kb", 1);
	Acmclassifier acm = acm("homogenous");
	// Fold 0 (x, u1, u2) is unknown; ka and kb are known.
	acm.evaluate(2, "RNstar", labels, slots("x u1 u2", "ka kb"), w);
	for (String id : new String[] { "x", "u1", "u2" })
	    assertArrayEquals(id, new double[] { 0, 1 }, ab(acm, id), 1e-9);
    }

    /**
     * o1 reaches o2 through two middle nodes (0.25 each, summed) and o4 through one (0.36). For
     * PRN2Hop these are one step away; it keeps only the strongest, o2.
     */
    @Test
    public void heterogenousGraphClassifiesThroughMiddleNodes() throws Exception {
	node("o1", "A");
	node("o2", "A");
	node("o3", "B");
	node("o4", "B");
	for (String m : new String[] { "m1", "m2" }) {
	    edge("o1", m, 0.5);
	    edge(m, "o2", 0.5);
	}
	edge("o1", "m3", 0.6);
	edge("m3", "o4", 0.6);
	edge("o3", "m4", 1);
	edge("m4", "o4", 1);
	edge("o1", "o4", 1);	// a direct edge is no relation here
	for (String alg : new String[] { "RNstar", "PRN2Hop" }) {
	    Acmclassifier acm = acm("heterogenous");
	    acm.neighb = 1;
	    acm.evaluate(2, alg, labels, slots("o1 o3", "o2 o4"), w);
	    // Through middle nodes o1 reaches o2 with 0.5·0.5 + 0.5·0.5 = 0.5 and o4 with 0.6·0.6 =
	    // 0.36, so A gets 0.5/0.86.
	    double[] o1 = alg.equals("RNstar") ? new double[] { 0.5 / 0.86, 0.36 / 0.86 } : new double[] { 1, 0 };
	    assertArrayEquals(alg, o1, ab(acm, "o1"), 1e-9);
	    assertEquals(alg, 1, acm.acc, 0);
	}
    }

    /**
     * t scores A 1, B 0.5 (= threshold, so taken), C 0; n1 and n2 get {A} from t. C is never
     * tested: its rates are undefined and count as 0 in the macro averages.
     */
    @Test
    public void multiLabelThresholdAndMetrics() throws Exception {
	node("t", "A");
	node("n1", "A", "B");
	node("n2", "A");
	node("c", "C");
	edge("t", "n1", 1);
	edge("t", "n2", 1);
	Acmclassifier acm = acm("homogenous");
	// t gets A 2/2 = 1 and B 1/2 = 0.5, so it predicts {A,B} against {A}; n1 predicts {A} against
	// {A,B}; n2 is exact.
	acm.evaluateMultiLabel("RNstar", 2, labels, slots("t", "n1 n2"), w, 0.5);
	assertEquals(0.5, acm.probabilities.get("t").get("B"), 1e-9);
	// Exact matches: n2 of 3. Macro recall is A 1, B 0, C 0; macro precision is A 1, B 0 (t's B),
	// C 0; each averages 1/3.
	assertEquals(1 / 3.0, acm.acc, 1e-9);
	assertEquals(1 / 3.0, acm.recall, 1e-9);
	assertEquals(1 / 3.0, acm.precision, 1e-9);
	assertEquals(1 / 3.0, acm.f1, 1e-9);
	// Micro counts: 3 true A, one false B on t, one missed B on n1, so 3/4 for each.
	assertEquals(0.75, acm.micro_recall, 1e-9);
	assertEquals(0.75, acm.micro_precision, 1e-9);
	assertEquals(0.75, acm.micro_f1, 1e-9);
    }

    static HashMap<String, Double> s(String... labelScore) {
	HashMap<String, Double> m = new HashMap<String, Double>();
	for (int i = 0; i < labelScore.length; i += 2)
	    m.put(labelScore[i], Double.valueOf(labelScore[i + 1]));
	return m;
    }

    /**
     * Raw HashMap arrays, since arrays of a generic type cannot be created.
     */
    static HashMap[] models(int n) {
	HashMap[] hm = new HashMap[n];
	for (int k = 0; k < n; k++)
	    hm[k] = new HashMap<String, HashMap<String, Double>>();
	return hm;
    }

    /**
     * n1: two votes for A beat one confident B; n2: one vote each, B has the highest sum although
     * the first model and the first label say A; n3 (C) is wrong.
     */
    @Test
    public void votingMajorityAndTie() throws Exception {
	node("n1", "A");
	node("n2", "B");
	node("n3", "C");
	HashMap[] hm = models(3);
	hm[0].put("n1", s("A", ".6", "B", ".4", "C", "0"));
	hm[1].put("n1", s("A", ".6", "B", ".4", "C", "0"));
	hm[2].put("n1", s("A", ".01", "B", ".99", "C", "0"));
	hm[0].put("n2", s("A", ".5", "B", ".4", "C", ".1"));
	hm[1].put("n2", s("A", ".2", "B", ".7", "C", ".1"));
	hm[2].put("n2", s("A", ".3", "B", ".3", "C", ".4"));
	for (HashMap m : hm)
	    m.put("n3", s("A", "1", "B", "0", "C", "0"));
	Acmclassifier acm = acm("homogenous");
	// n1: A, A, B votes give A. n2: one vote each, sums A 1.0, B 1.4, C 0.6, so B. n3 is predicted
	// A but is C.
	acm.combineModelsVoting(hm, 2, slots("n1 n3", "n2"));
	// Recall A 1, B 1, C 0 averages 2/3. Precision A 1/2 (n1, n3), B 1, C 0 averages 0.5.
	assertEquals(2 / 3.0, acm.acc, 1e-9);
	assertEquals(2 / 3.0, acm.recall, 1e-9);	// C never predicted: its precision is 0
	assertEquals(0.5, acm.precision, 1e-9);
    }

    /** A: 3 of 4 models reach the threshold (one exactly), so it wins; B: 2 of 4 is not more than half. */
    @Test
    public void votingMultiLabelNeedsMoreThanHalf() throws Exception {
	node("n", "A", "B");
	HashMap[] hm = models(4);
	hm[0].put("n", s("A", ".5", "B", ".9"));
	hm[1].put("n", s("A", ".8", "B", ".9"));
	hm[2].put("n", s("A", ".7", "B", ".1"));
	hm[3].put("n", s("A", ".2", "B", ".2"));
	Acmclassifier acm = acm("homogenous");
	// A has .5, .8 and .7 at or above 0.5, 3 of 4; B only .9 twice. {A} against {A,B} gives micro
	// recall 1/2, precision 1, exact 0.
	acm.combineModelsVotingMulti(2, 0.5, hm, slots("n"));
	assertEquals(0.5, acm.micro_recall, 1e-9);
	assertEquals(1, acm.micro_precision, 1e-9);
	assertEquals(0, acm.acc, 0);
    }

    /** Two models guess confidently at random, the third is right but timid: stacking trusts the third. */
    static HashMap[] guessersAndOneRight(HashMap<String, ArrayList<String>> labels) {
	HashMap[] hm = models(3);
	// Fixed seed: each call draws the same guesses for the same node order.
	Random r = new Random(1);
	for (String id : labels.keySet()) {
	    for (int k = 0; k < 2; k++)
		hm[k].put(id, s("A", r.nextBoolean() ? ".9" : ".1", "B", r.nextBoolean() ? ".9" : ".1"));
	    ArrayList<String> l = labels.get(id);
	    // Only the third model's scores fall on the right side of the 0.5 threshold for every
	    // label.
	    hm[2].put(id, s("A", l.contains("A") ? ".6" : ".4", "B", l.contains("B") ? ".6" : ".4"));
	}
	return hm;
    }

    @Test
    public void stackingLearnsWhichModelToTrust() throws Exception {
	String f0 = "", f1 = "";
	// Even nodes are A, odd ones B; those with i % 3 != 0 also get the other label. n0-n11 form
	// fold 0, n12-n23 fold 1.
	for (int i = 0; i < 24; i++) {
	    node("n" + i, i % 2 == 0 ? "A" : "B");
	    if (i % 3 != 0)
		labels.get("n" + i).add(i % 2 == 0 ? "B" : "A");	// multi-label nodes
	    f0 += i < 12 ? " n" + i : "";
	    f1 += i < 12 ? "" : " n" + i;
	}
	// Trimmed, because a leading space would put an empty id in the fold.
	FastVector[] tt = slots(f0.trim(), f1.trim());
	Acmclassifier acm = acm("homogenous");
	acm.evaluateWithStackingMulti(2, guessersAndOneRight(labels), 0.5, tt);
	assertEquals(1, acm.micro_f1, 1e-9);
	assertEquals(1, acm.acc, 1e-9);

	// Keeps only the first label, the one given to node().
	for (ArrayList<String> l : labels.values())
	    l.subList(1, l.size()).clear();	// single-label from here
	acm = acm("homogenous");
	HashMap[] hm = guessersAndOneRight(labels);
	acm.combineModelsVoting(hm, 2, tt);
	// The two confident guessers can outvote the third.
	assertTrue(acm.acc < 1);
	acm.evaluateWithStacking(2, hm, tt);
	assertEquals(1, acm.acc, 1e-9);
	assertEquals(1, acm.f1, 1e-9);

	// The third model turns liar on fold 1: each fold learns the other's rule, never its own nodes.
	for (int i = 12; i < 24; i++) {
	    HashMap<String, Double> m = (HashMap<String, Double>) hm[2].get("n" + i);
	    m.put("A", 1 - m.get("A"));
	    m.put("B", 1 - m.get("B"));
	}
	acm.evaluateWithStacking(2, hm, tt);
	// Each fold is predicted by the rule learnt on the other fold, which is inverted there, so
	// every node is wrong.
	assertEquals(0, acm.acc, 1e-9);
    }

    @Test
    public void interruptionStopsEvaluationAndCombination() throws Exception {
	clique("a", 3, "A");
	node("b", "B");
	edge("a0", "b", 1);
	FastVector[] tt = slots("a0 a1", "a2 b");
	HashMap[] hm = models(2);
	for (HashMap m : hm)
	    for (String id : labels.keySet())
		m.put(id, s("A", ".7", "B", ".3"));
	Acmclassifier acm = acm("homogenous");
	try {
	    // evaluate returns with the flag still set and nothing scored; the combiners throw
	    // InterruptedException instead.
	    Thread.currentThread().interrupt();
	    acm.evaluate(2, "WeightedAvg_Logistic", labels, tt, w);
	    assertTrue(Thread.currentThread().isInterrupted());
	    assertTrue(acm.probabilities.isEmpty());
	    assertEquals(0, acm.acc, 0);
	    try {
		acm.combineModelsVoting(hm, 2, tt);
		fail();
	    } catch (InterruptedException expected) {
	    }
	    try {
		acm.evaluateWithStacking(2, hm, tt);
		fail();
	    } catch (InterruptedException expected) {
	    }
	} finally {
	    // Clears the flag so it does not reach later tests on this thread.
	    Thread.interrupted();
	}
    }
}
