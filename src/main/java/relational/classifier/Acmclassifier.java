package relational.classifier;

import edu.uci.ics.jung.graph.Edge;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.Vertex;
import edu.uci.ics.jung.graph.decorators.StringLabeller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.TreeSet;
import java.util.logging.Logger;

import weka.classifiers.Classifier;
import weka.classifiers.functions.LinearRegression;
import weka.classifiers.functions.Logistic;
import weka.classifiers.functions.SMO;
import weka.classifiers.trees.J48;
import weka.core.Attribute;
import weka.core.DenseInstance;
import weka.core.FastVector;
import weka.core.Instance;
import weka.core.Instances;

/**
 * The relational classifiers, their evaluation, and the ensemble of several runs.
 * Every score array holds one score in [0,1] per label, in the sorted order of the labels.
 */
public class Acmclassifier {
    private static final Logger log = Logger.getLogger(Acmclassifier.class.getName());

    /**
     * maxIterations limits RNstar and PRNstar, maxNumNeighbors caps the WeightedNaiveBayes
     * neighbours, and neighb caps those of PRN2Hop.
     */
    public int maxIterations = 100;
    public int maxNumNeighbors = 50;
    public int neighb = 10;
    public int dataSetSize;
    public double acc, recall, precision, f1;
    public double micro_recall, micro_precision, micro_f1;
    /** node id -> score of each label, for every tested node of the last evaluation */
    public HashMap<String, HashMap<String, Double>> probabilities = new HashMap<String, HashMap<String, Double>>();

    private StringLabeller ids;
    private boolean verbose, heterogenous;
    private ArrayList<String> names;		// the labels, sorted
    private HashMap<String, double[]> truth;	// labelled node -> 1 for each of its labels
    private HashMap<Edge, Double> weights;
    private HashMap<String, HashMap<String, Double>> nbCache;

    /** One round of an evaluation: scores of the test nodes, the known nodes' labels given. */
    private interface Round {
	HashMap<String, double[]> scores(ArrayList<String> test, HashSet<String> known) throws Exception;
    }

    /**
     * The graph's StringLabeller maps ids to vertices. The type "heterogenous" makes a node's
     * neighbours the nodes two edges away.
     */
    public Acmclassifier(Graph graph, boolean verbose, HashMap<String, ArrayList<String>> labels, String type) {
	ids = StringLabeller.getLabeller(graph);
	this.verbose = verbose;
	heterogenous = "heterogenous".equals(type);
	dataSetSize = labels.size();
	// No weights yet. An evaluate call must supply them before any neighbours are looked up.
	use(labels, null);
    }

    /**
     * alg is RNstar, PRNstar, PRN2Hop, WeightedNaiveBayes, or WeightedAvg_ followed by Logistic,
     * LinearRegression, SVM or DT. The results land in the rate fields and in probabilities.
     */
    public void evaluate(int numFolds, String alg, HashMap<String, ArrayList<String>> labels, FastVector[] traintest, HashMap<Edge, Double> weights) throws Exception {
	run(alg, numFolds, labels, traintest, weights, false, 0);
    }

    /**
     * Multi-label: every label scoring at least the threshold is predicted.
     */
    public void evaluateMultiLabel(String alg, int numFolds, HashMap<String, ArrayList<String>> labels, FastVector[] traintest, HashMap<Edge, Double> weights, double threshold) throws Exception {
	run(alg, numFolds, labels, traintest, weights, true, threshold);
    }

    /**
     * Each map in hm must hold a score for every label of every node in the slots, as run() leaves
     * in probabilities.
     */
    public void combineModelsVoting(HashMap[] hm, int numFolds, FastVector[] traintest) throws InterruptedException {
	poll(hm, numFolds, traintest, false, 0);
    }

    public void combineModelsVotingMulti(int numFolds, double threshold, HashMap[] hm, FastVector[] traintest) throws InterruptedException {
	poll(hm, numFolds, traintest, true, threshold);
    }

    public void evaluateWithStacking(int numFolds, HashMap[] hm, FastVector[] traintest) throws Exception {
	stack(hm, numFolds, traintest, false, 0);
    }

    public void evaluateWithStackingMulti(int numFolds, HashMap[] hm, double threshold, FastVector[] traintest) throws Exception {
	stack(hm, numFolds, traintest, true, threshold);
    }

    private void use(HashMap<String, ArrayList<String>> labels, HashMap<Edge, Double> weights) {
	names = new ArrayList<String>();
	for (ArrayList<String> l : labels.values())
	    names.addAll(l);
	// Sorted, without duplicates, so index c names the same label in every score array: {b,a} and
	// {a} give [a, b].
	names = new ArrayList<String>(new TreeSet<String>(names));
	truth = new HashMap<String, double[]>();
	for (Map.Entry<String, ArrayList<String>> e : labels.entrySet()) {
	    double[] t = new double[names.size()];
	    for (String l : e.getValue())
		t[names.indexOf(l)] = 1;
	    truth.put(e.getKey(), t);
	}
	this.weights = weights;
	// Neighbourhoods depend on the weights, so the cache starts empty for each new set.
	nbCache = new HashMap<String, HashMap<String, Double>>();
    }

    private void run(String alg, int numFolds, HashMap<String, ArrayList<String>> labels, FastVector[] traintest,
		     HashMap<Edge, Double> weights, boolean multi, double threshold) throws Exception {
	use(labels, weights);
	HashMap<String, double[]> scores = rounds(numFolds, traintest, (test, known) -> classify(alg, test, known));
	if (scores == null)
	    return;		// interrupted: the flag stays set for the caller
	// A new map, as the ensemble keeps the one of each earlier run.
	probabilities = new HashMap<String, HashMap<String, Double>>();
	for (Map.Entry<String, double[]> e : scores.entrySet()) {
	    HashMap<String, Double> p = new HashMap<String, Double>();
	    for (int c = 0; c < names.size(); c++)
		p.put(names.get(c), e.getValue()[c]);
	    probabilities.put(e.getKey(), p);
	}
	measure(predict(scores, multi, threshold));
    }

    /**
     * For each fold i < numFolds, scores its nodes with the labelled nodes of the other slots known.
     * The fold's nodes that are not known are scored together; one that is known (leave-one-out)
     * is scored alone, with its own label taken out. A node scored twice keeps the last scores.
     * Null when interrupted.
     */
    private HashMap<String, double[]> rounds(int numFolds, FastVector[] traintest, Round round) throws Exception {
	HashMap<String, double[]> all = new HashMap<String, double[]>();
	for (int i = 0; i < numFolds; i++) {
	    if (traintest[i] == null)
		continue;
	    // The labelled nodes of all other slots are known. Unlabelled ones give no evidence.
	    HashSet<String> known = new HashSet<String>();
	    for (int j = 0; j < numFolds; j++)
		if (j != i && traintest[j] != null)
		    for (Object id : traintest[j])
			if (truth.containsKey(id))
			    known.add((String) id);
	    ArrayList<ArrayList<String>> groups = new ArrayList<ArrayList<String>>();
	    ArrayList<String> together = new ArrayList<String>();
	    // For example, slot i = {a, b} with a also in another slot: b is scored first, in the
	    // shared round, then a alone.
	    for (Object id : traintest[i])
		if (!known.contains(id))
		    together.add((String) id);
		else
		    groups.add(new ArrayList<String>(Collections.singletonList((String) id)));
	    if (!together.isEmpty())
		groups.add(0, together);
	    if (verbose)
		log.info("fold " + (i + 1) + ": " + traintest[i].size() + " test nodes, " + known.size() + " known");
	    for (ArrayList<String> test : groups) {
		if (stopped())
		    return null;
		// True only for a lone known node: its label is hidden for its own round and restored
		// afterwards, so later groups see it again.
		boolean alone = known.removeAll(test);
		HashMap<String, double[]> s = round.scores(test, known);
		if (alone)
		    known.addAll(test);
		if (s == null)
		    return null;
		// A node in several slots keeps the scores of its last round.
		all.putAll(s);
	    }
	}
	return all;
    }

    private HashMap<String, double[]> classify(String alg, ArrayList<String> test, HashSet<String> known) throws Exception {
	HashMap<String, double[]> kn = new HashMap<String, double[]>();
	// freq is the share of known nodes having each label (3 of 4 gives 0.75), and all zeros with
	// none known. It is the fallback for nodes without usable neighbours.
	double[] freq = new double[names.size()];
	for (String id : known) {
	    kn.put(id, truth.get(id));
	    add(freq, truth.get(id), 1.0 / known.size());
	}
	// RNstar and PRNstar score all test nodes of the round together, from their neighbourhoods.
	if (alg.equals("RNstar") || alg.equals("PRNstar")) {
	    HashMap<String, HashMap<String, Double>> nbs = new HashMap<String, HashMap<String, Double>>();
	    for (String t : test)
		nbs.put(t, neighbours(t));
	    return new Iterative().run(nbs, kn, freq, alg.equals("PRNstar"), maxIterations);
	}
	if (alg.startsWith("WeightedAvg_"))
	    return averages(alg.substring("WeightedAvg_".length()), test, kn, freq);
	if (!alg.equals("PRN2Hop") && !alg.equals("WeightedNaiveBayes"))
	    throw new IllegalArgumentException("unknown classifier " + alg);
	Bayes bayes = alg.equals("PRN2Hop") ? null : new Bayes(kn);
	HashMap<String, double[]> out = new HashMap<String, double[]>();
	for (String t : test) {
	    if (stopped())
		return null;
	    double[] s;
	    if (bayes == null) {
		// PRN2Hop: nodes two steps away join the direct neighbours, then the neighb strongest
		// known ones vote.
		HashMap<String, Double> near = further(t, neighbours(t), true);
		near.putAll(neighbours(t));	// a node one edge away keeps that edge's weight
		s = vote(strongest(near, kn, neighb), kn);
	    } else {
		HashMap<String, Double> nb = strongest(neighbours(t), kn, maxNumNeighbors);
		// A node with no known neighbour gets the label frequencies.
		s = nb.isEmpty() ? null : bayes.scores(nb, freq, kn);
	    }
	    out.put(t, s == null ? freq : s);
	}
	return out;
    }

    /** Naive Bayes per label (has it / has it not), its probabilities from the edges among the known nodes. */
    private class Bayes {
	double[][] tot;		// [label][has it] -> edges from such a known node to a known node
	double[][][] has;	// [label][has it][label of the other end] -> of these, the other end has that label

	Bayes(HashMap<String, double[]> kn) {
	    int n = names.size();
	    tot = new double[n][2];
	    has = new double[n][2][n];
	    // Each pair of known neighbours is counted from both ends.
	    for (Map.Entry<String, double[]> u : kn.entrySet())
		for (String o : neighbours(u.getKey()).keySet()) {
		    double[] v = kn.get(o);
		    if (v != null)
			for (int c = 0; c < n; c++) {
			    // y is 0 or 1, since truth vectors hold only those values.
			    int y = (int) u.getValue()[c];
			    tot[c][y]++;
			    add(has[c][y], v, 1);
			}
		}
	}

	/** Each neighbour's evidence (all its labels, Laplace smoothed) is raised to its edge weight. */
	double[] scores(HashMap<String, Double> nb, double[] freq, HashMap<String, double[]> kn) {
	    int n = names.size();
	    double[] s = new double[n];
	    for (int c = 0; c < n; c++) {
		double[] lp = new double[2];
		for (int y = 0; y < 2; y++) {
		    // The prior is Laplace smoothed: 3 of 4 known with the label give (3+1)/(4+2) = 2/3.
		    lp[y] = Math.log(((y == 1 ? freq[c] : 1 - freq[c]) * kn.size() + 1) / (kn.size() + 2));
		    for (Map.Entry<String, Double> o : nb.entrySet())
			for (int l = 0; l < n; l++) {
			    // Gives 0.5 when nothing was counted.
			    double p = (has[c][y][l] + 1) / (tot[c][y] + 2);
			    // Weights act as exponents in log space. Every node in nb must be known, which
			    // strongest() ensures.
			    lp[y] += o.getValue() * Math.log(kn.get(o.getKey())[l] == 1 ? p : 1 - p);
			}
		}
		// The logistic of the log odds: equal sums give 0.5.
		s[c] = 1 / (1 + Math.exp(lp[0] - lp[1]));
	    }
	    return s;
	}
    }

    /** WeightedAvg: features = weighted average of the known neighbours' labels, one Weka model per label. */
    private HashMap<String, double[]> averages(String kind, ArrayList<String> test, HashMap<String, double[]> kn, double[] freq) throws Exception {
	// The training rows are the known nodes' own neighbour averages. Nodes without a known
	// neighbour get no row.
	HashMap<String, double[]> train = features(kn.keySet(), kn), rows = features(test, kn);
	// With no rows on either side, no model is built and every test node gets the frequencies.
	HashMap<String, double[]> out = train.isEmpty() || rows.isEmpty() ? new HashMap<String, double[]>() : learn(kind, train, rows);
	if (out == null)
	    return null;
	for (String t : test)
	    if (!out.containsKey(t))
		out.put(t, freq);
	return out;
    }

    /** The nodes' features, for those with a known neighbour. */
    private HashMap<String, double[]> features(Collection<String> nodes, HashMap<String, double[]> kn) {
	HashMap<String, double[]> r = new HashMap<String, double[]>();
	for (String id : nodes) {
	    double[] f = vote(neighbours(id), kn);
	    if (f != null)
		r.put(id, f);
	}
	return r;
    }

    /**
     * Per label, a Weka model of the kind, trained on the train rows, scores the test rows. A label
     * that all train rows have, or all lack, gets that constant: there is nothing to learn.
     * Null when interrupted.
     */
    private HashMap<String, double[]> learn(String kind, HashMap<String, double[]> train, HashMap<String, double[]> test) throws Exception {
	// Every feature row has one value per label, so the first row gives the width.
	int d = train.values().iterator().next().length;
	boolean numeric = kind.equals("LinearRegression");
	ArrayList<Attribute> at = new ArrayList<Attribute>();
	for (int k = 0; k < d; k++)
	    at.add(new Attribute("f" + k));
	// LinearRegression needs a numeric class. The others get the nominal class {0,1}, whose value
	// "1" is index 1.
	at.add(numeric ? new Attribute("y") : new Attribute("y", Arrays.asList("0", "1")));
	HashMap<String, double[]> out = new HashMap<String, double[]>();
	for (String t : test.keySet())
	    out.put(t, new double[names.size()]);
	for (int c = 0; c < names.size(); c++) {
	    if (stopped())
		return null;
	    Instances data = new Instances("rows", at, train.size());
	    data.setClassIndex(d);
	    double pos = 0;
	    for (Map.Entry<String, double[]> e : train.entrySet()) {
		// copyOf pads with 0; that last slot then holds the class value. Test rows keep 0 there.
		double[] v = Arrays.copyOf(e.getValue(), d + 1);
		v[d] = truth.get(e.getKey())[c];
		pos += v[d];
		data.add(new DenseInstance(1, v));
	    }
	    // pos counts the training rows that have the label. With 0 or all of them there is no
	    // model: 0 of 8 scores every test row 0.
	    Classifier m = pos == 0 || pos == train.size() ? null : learner(kind);
	    if (m != null)
		m.buildClassifier(data);
	    for (Map.Entry<String, double[]> e : test.entrySet()) {
		Instance x = new DenseInstance(1, Arrays.copyOf(e.getValue(), d + 1));
		x.setDataset(data);
		out.get(e.getKey())[c] = m == null ? pos / train.size()
		    : numeric ? Math.min(1, Math.max(0, m.classifyInstance(x))) : m.distributionForInstance(x)[1];
	    }
	}
	return out;
    }

    private static Classifier learner(String kind) {
	switch (kind) {
	case "Logistic":
	    return new Logistic();
	case "LinearRegression":
	    return new LinearRegression();
	case "SVM":
	    SMO smo = new SMO();
	    smo.setBuildCalibrationModels(true);	// probability estimates
	    return smo;
	case "DT":
	    return new J48();
	}
	throw new IllegalArgumentException("unknown technique " + kind);
    }

    /** Each model votes; multi-label: a label wins when more than half score it at least the threshold. */
    private void poll(HashMap[] hm, int numFolds, FastVector[] traintest, boolean multi, double threshold) throws InterruptedException {
	HashMap<String, boolean[]> pred = new HashMap<String, boolean[]>();
	for (String id : tested(numFolds, traintest)) {
	    if (stopped())
		throw new InterruptedException();
	    double[] votes = new double[names.size()], sum = new double[names.size()];
	    for (HashMap m : hm) {
		double[] s = scores(m, id);
		if (multi)
		    for (int c = 0; c < s.length; c++)
			votes[c] += s[c] >= threshold ? 1 : 0;
		else
		    votes[argmax(s)]++;
		add(sum, s, 1);
	    }
	    boolean[] p = new boolean[votes.length];
	    if (multi) {
		for (int c = 0; c < votes.length; c++)
		    p[c] = 2 * votes[c] > hm.length;
	    } else {
		// The summed scores are below models + 1, so added this way they only break ties.
		add(votes, sum, 1.0 / (hm.length + 1));
		// argmax keeps the first label among equal totals.
		p[argmax(votes)] = true;
	    }
	    pred.put(id, p);
	}
	measure(pred);
    }

    /** Per label a Logistic meta-model on all models' scores of the node, the rounds as in an evaluation. */
    private void stack(HashMap[] hm, int numFolds, FastVector[] traintest, boolean multi, double threshold) throws Exception {
	HashMap<String, double[]> rows = new HashMap<String, double[]>();
	for (String id : tested(numFolds, traintest)) {
	    double[] f = new double[0];
	    for (HashMap m : hm) {
		// The features are model 0's scores for all labels, then model 1's, and so on: 3 models
		// and 2 labels give 6.
		f = Arrays.copyOf(f, f.length + names.size());
		System.arraycopy(scores(m, id), 0, f, f.length - names.size(), names.size());
	    }
	    rows.put(id, f);
	}
	HashMap<String, double[]> scores = rounds(numFolds, traintest,
						  (test, known) -> learn("Logistic", subset(rows, known), subset(rows, test)));
	if (scores == null)
	    throw new InterruptedException();
	measure(predict(scores, multi, threshold));
    }

    /** Sets acc (exact label set), the macro rates (0 where undefined) and the micro ones (pooled counts). */
    private void measure(HashMap<String, boolean[]> pred) {
	int n = names.size();
	double[] tp = new double[n], fp = new double[n], fn = new double[n];
	double exact = 0, TP = 0, FP = 0, FN = 0;
	for (Map.Entry<String, boolean[]> e : pred.entrySet()) {
	    boolean same = true;
	    for (int c = 0; c < n; c++) {
		// Every predicted node needs a truth vector, so only labelled nodes may be tested.
		boolean y = truth.get(e.getKey())[c] == 1, p = e.getValue()[c];
		if (p && y)
		    tp[c]++;
		else if (p)
		    fp[c]++;
		else if (y)
		    fn[c]++;
		same &= p == y;
	    }
	    exact += same ? 1 : 0;
	}
	acc = ratio(exact, pred.size());
	recall = precision = 0;
	for (int c = 0; c < n; c++) {
	    // Macro averages: each label weighs 1/n, and a label neither present nor predicted adds 0.
	    recall += ratio(tp[c], tp[c] + fn[c]) / n;
	    precision += ratio(tp[c], tp[c] + fp[c]) / n;
	    TP += tp[c];
	    FP += fp[c];
	    FN += fn[c];
	}
	// f1 comes from the macro averages: precision 0.5 and recall 1 give 2*0.5/1.5 = 0.67.
	f1 = ratio(2 * precision * recall, precision + recall);
	micro_recall = ratio(TP, TP + FN);
	micro_precision = ratio(TP, TP + FP);
	micro_f1 = ratio(2 * micro_precision * micro_recall, micro_precision + micro_recall);
    }

    /** Single-label: the best label; multi-label: the labels scoring at least the threshold. */
    private static HashMap<String, boolean[]> predict(HashMap<String, double[]> scores, boolean multi, double threshold) {
	HashMap<String, boolean[]> pred = new HashMap<String, boolean[]>();
	for (Map.Entry<String, double[]> e : scores.entrySet()) {
	    double[] s = e.getValue();
	    boolean[] p = new boolean[s.length];
	    for (int c = 0; c < s.length; c++)
		p[c] = multi ? s[c] >= threshold : c == argmax(s);
	    pred.put(e.getKey(), p);
	}
	return pred;
    }

    /** The node's neighbours with their weights: the adjacent nodes, or in a heterogenous graph the nodes two edges away. */
    private HashMap<String, Double> neighbours(String id) {
	HashMap<String, Double> nb = nbCache.get(id);
	if (nb == null) {
	    // Cached per id for the current weights.
	    nb = heterogenous ? further(id, adjacent(id), false) : adjacent(id);
	    nbCache.put(id, nb);
	}
	return nb;
    }

    private HashMap<String, Double> adjacent(String id) {
	Vertex v = ids.getVertex(id);
	HashMap<String, Double> nb = new HashMap<String, Double>();
	for (Object o : v.getIncidentEdges())
	    nb.put(ids.getLabel(((Edge) o).getOpposite(v)), weights.get(o));
	return nb;
    }

    /**
     * The nodes one step beyond those of first (a step of the neighbour relation, or an edge), but
     * not id itself; weight = product of the two steps' weights, summed over the ways.
     */
    private HashMap<String, Double> further(String id, HashMap<String, Double> first, boolean relation) {
	HashMap<String, Double> nb = new HashMap<String, Double>();
	for (Map.Entry<String, Double> m : first.entrySet())
	    for (Map.Entry<String, Double> o : (relation ? neighbours(m.getKey()) : adjacent(m.getKey())).entrySet())
		if (!o.getKey().equals(id))
		    nb.merge(o.getKey(), m.getValue() * o.getValue(), Double::sum);
	return nb;
    }

    /** The k strongest neighbours that are known. */
    private static HashMap<String, Double> strongest(HashMap<String, Double> nb, HashMap<String, double[]> kn, int k) {
	ArrayList<Map.Entry<String, Double>> l = new ArrayList<Map.Entry<String, Double>>();
	for (Map.Entry<String, Double> e : nb.entrySet())
	    if (kn.containsKey(e.getKey()))
		l.add(e);
	// Descending weight, ties by id, so the cut at k is the same on every run.
	l.sort(Map.Entry.<String, Double>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()));
	HashMap<String, Double> r = new HashMap<String, Double>();
	for (int i = 0; i < l.size() && i < k; i++)
	    r.put(l.get(i).getKey(), l.get(i).getValue());
	return r;
    }

    /** Weighted average of the vectors of the neighbours that have one; null when none has. */
    static double[] vote(HashMap<String, Double> nb, HashMap<String, double[]> vectors) {
	double[] s = null;
	double total = 0;
	for (Map.Entry<String, Double> e : nb.entrySet()) {
	    double[] v = vectors.get(e.getKey());
	    if (v == null)
		continue;
	    if (s == null)
		s = new double[v.length];
	    add(s, v, e.getValue());
	    total += e.getValue();
	}
	// Covers no known neighbour at all, and weights that sum to zero or less.
	if (total <= 0)
	    return null;
	// Weights 2 and 1 on [1,0] and [0,1] give [0.67, 0.33].
	for (int c = 0; c < s.length; c++)
	    s[c] /= total;
	return s;
    }

    /** 1 for the best label, 0 for the others. */
    static double[] best(double[] s) {
	double[] b = new double[s.length];
	b[argmax(s)] = 1;
	return b;
    }

    private static int argmax(double[] s) {
	int b = 0;
	for (int c = 1; c < s.length; c++)
	    if (s[c] > s[b])
		b = c;
	return b;
    }

    private static void add(double[] to, double[] v, double factor) {
	for (int c = 0; c < v.length; c++)
	    to[c] += factor * v[c];
    }

    /**
     * 0 when the denominator is 0, as for the recall of a label no node has.
     */
    private static double ratio(double a, double b) {
	return b > 0 ? a / b : 0;
    }

    /** A model's scores of the node, in label order. */
    private double[] scores(HashMap model, String id) {
	// The model's map must hold the node and every label, or unboxing a missing score throws.
	HashMap<String, Double> p = (HashMap<String, Double>) model.get(id);
	double[] s = new double[names.size()];
	for (int c = 0; c < s.length; c++)
	    s[c] = p.get(names.get(c));
	return s;
    }

    private static HashMap<String, double[]> subset(HashMap<String, double[]> rows, Collection<String> ids) {
	HashMap<String, double[]> r = new HashMap<String, double[]>();
	for (String id : ids)
	    r.put(id, rows.get(id));
	return r;
    }

    /** The nodes of the slots 0..numFolds-1. */
    private static LinkedHashSet<String> tested(int numFolds, FastVector[] traintest) {
	// Insertion ordered; a node in several slots is taken once.
	LinkedHashSet<String> s = new LinkedHashSet<String>();
	for (int i = 0; i < numFolds; i++)
	    if (traintest[i] != null)
		for (Object id : traintest[i])
		    s.add((String) id);
	return s;
    }

    /**
     * isInterrupted leaves the flag set, so callers further up also see it.
     */
    static boolean stopped() {
	return Thread.currentThread().isInterrupted();
    }
}
