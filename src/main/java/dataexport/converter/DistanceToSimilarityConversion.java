package dataexport.converter;

/**
 * Turns a distance into an edge weight.
 */
public enum DistanceToSimilarityConversion {
    RECIPROCAL, EXPONENTIAL;

    public double convert(double distance) {
	throw new UnsupportedOperationException("issue 5");
    }
}
