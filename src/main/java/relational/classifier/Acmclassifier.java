package relational.classifier;

import edu.uci.ics.jung.graph.Edge;
import edu.uci.ics.jung.graph.Graph;

import java.util.ArrayList;
import java.util.HashMap;

import weka.core.FastVector;

/**
 * The relational classifiers, their evaluation, and the ensemble of several runs.
 */
public class Acmclassifier {
    public int maxIterations = 100;
    public int maxNumNeighbors = 50;
    public int neighb = 10;
    public int dataSetSize;
    public double acc, recall, precision, f1;
    public double micro_recall, micro_precision, micro_f1;
    /** node id -> score of each label, for every tested node of the last evaluation */
    public HashMap<String, HashMap<String, Double>> probabilities = new HashMap<String, HashMap<String, Double>>();

    public Acmclassifier(Graph graph, boolean verbose, HashMap<String, ArrayList<String>> labels, String type) {
	throw new UnsupportedOperationException("issue 7");
    }
    public void evaluate(int numFolds, String alg, HashMap<String, ArrayList<String>> labels, FastVector[] traintest, HashMap<Edge, Double> weights) throws Exception {
	throw new UnsupportedOperationException("issue 7");
    }
    public void evaluateMultiLabel(String alg, int numFolds, HashMap<String, ArrayList<String>> labels, FastVector[] traintest, HashMap<Edge, Double> weights, double threshold) throws Exception {
	throw new UnsupportedOperationException("issue 7");
    }
    public void combineModelsVoting(HashMap[] hm, int numFolds, FastVector[] traintest) throws InterruptedException {
	throw new UnsupportedOperationException("issue 8");
    }
    public void combineModelsVotingMulti(int numFolds, double threshold, HashMap[] hm, FastVector[] traintest) throws InterruptedException {
	throw new UnsupportedOperationException("issue 8");
    }
    public void evaluateWithStacking(int numFolds, HashMap[] hm, FastVector[] traintest) throws Exception {
	throw new UnsupportedOperationException("issue 8");
    }
    public void evaluateWithStackingMulti(int numFolds, HashMap[] hm, double threshold, FastVector[] traintest) throws Exception {
	throw new UnsupportedOperationException("issue 8");
    }
}
