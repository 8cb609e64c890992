package dataexport.converter;

/**
 * Turns a distance into an edge weight; toString() is the formula shown in the combo.
 */
public enum DistanceToSimilarityConversion {
    /**
     * Both map d = 0 to 1 and fall toward 0 as d grows: d = 1 gives 0.5 here and about 0.37 with
     * exp(-d).
     */
    RECIPROCAL("1/(1+d)") {
	public double convert(double distance) {
	    return 1 / (1 + distance);
	}
    },
    EXPONENTIAL("exp(-d)") {
	public double convert(double distance) {
	    return Math.exp(-distance);
	}
    };

    private final String formula;

    DistanceToSimilarityConversion(String formula) {
	this.formula = formula;
    }
    public abstract double convert(double distance);
    public String toString() {
	return formula;
    }
}
