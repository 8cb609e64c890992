package relational.classifier;

import java.util.HashMap;

/**
 * Collective inference: re-estimates the scores of the unknown nodes round after round.
 */
public class Iterative {
    /**
     * Scores of the unknown nodes, the keys of nbs (each with its neighbours and their weights).
     * They start at freq; each round every unknown node takes the weighted vote of its known
     * neighbours (their label indicators) and of its unknown ones (their whole current scores, or
     * their best label only), until no score moves more than 1e-4 or after maxIterations rounds.
     * With best labels only, the first round counts the known neighbours alone: the starting scores
     * are the frequencies, whose best label no unknown node has evidence for; a node without known
     * neighbours keeps the frequencies for that round.
     * Null when the thread is interrupted.
     */
    HashMap<String, double[]> run(HashMap<String, HashMap<String, Double>> nbs, HashMap<String, double[]> known,
				  double[] freq, boolean whole, int maxIterations) {
	// Each unknown node starts on the one shared freq array. Nothing here writes into a score
	// array; each round puts new arrays in place.
	HashMap<String, double[]> cur = new HashMap<String, double[]>();
	for (String u : nbs.keySet())
	    cur.put(u, freq);
	for (int round = 0; round < maxIterations; round++) {
	    if (Acmclassifier.stopped())
		return null;
	    // Copied so the unknown nodes' votes added below never enter the known map.
	    HashMap<String, double[]> votes = new HashMap<String, double[]>(known);
	    for (String u : cur.keySet())
		if (whole || round > 0)
		    votes.put(u, whole ? cur.get(u) : Acmclassifier.best(cur.get(u)));
	    HashMap<String, double[]> next = new HashMap<String, double[]>();
	    double moved = 0;
	    for (String u : cur.keySet()) {
		double[] s = Acmclassifier.vote(nbs.get(u), votes);
		// A null vote, which counts nothing, falls back to the frequencies.
		if (s == null)
		    s = freq;
		for (int c = 0; c < s.length; c++)
		    moved = Math.max(moved, Math.abs(s[c] - cur.get(u)[c]));
		next.put(u, s);
	    }
	    cur = next;
	    // For example, a largest change of 5e-5 ends the rounds early.
	    if (moved <= 1e-4)
		break;
	}
	return cur;
    }
}
