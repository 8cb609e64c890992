package distanceMeasures;

/**
 * The two distance measures of step 2. The names are the short names used in file names (%M).
 */
public enum DistanceMeasure {
    DTW {
	public double distance(double[] a, double[] b, boolean lowerBounds) {
	    // LB_Keogh needs equal lengths; otherwise full DTW is used, even with lower bounds on.
	    if(lowerBounds && a.length == b.length){
		return lbKeogh(a, b);
	    }
	    return dtw(a, b);
	}
    },
    /** has no lower bound, so it ignores the box */
    Euclidean {
	public double distance(double[] a, double[] b, boolean lowerBounds) {
	    double sum = 0;
	    // Only the common prefix is compared: lengths 3 and 5 use the first 3 values.
	    for(int i = 0; i < Math.min(a.length, b.length); i++){
		sum += (a[i] - b[i]) * (a[i] - b[i]);
	    }
	    return Math.sqrt(sum);
	}
    };

    public abstract double distance(double[] a, double[] b, boolean lowerBounds);

    /** cost |x-y|, no window; two rows of the matrix suffice */
    static double dtw(double[] a, double[] b) {
	// prev holds row i-1 and cur row i. After the swap prev is the row just filled, which is why
	// the result is read from prev.
	double[] prev = new double[b.length];
	double[] cur = new double[b.length];
	for(int i = 0; i < a.length; i++){
	    for(int j = 0; j < b.length; j++){
		double best;
		if(i == 0 && j == 0) best = 0;
		else if(i == 0) best = cur[j - 1];
		else if(j == 0) best = prev[j];
		else best = Math.min(prev[j - 1], Math.min(prev[j], cur[j - 1]));
		// For example, a = {0,1} and b = {0,2}: row 0 is {0,2}, row 1 is {1,1}, distance 1.
		cur[j] = Math.abs(a[i] - b[j]) + best;
	    }
	    double[] t = prev;
	    prev = cur;
	    cur = t;
	}
	return prev[b.length - 1];
    }
    /**
     * LB_Keogh of a against the envelope of b (same length), window max(1, n/10). With the cost
     * |x-y| the parts of a outside the envelope add up unsquared.
     */
    static double lbKeogh(double[] a, double[] b) {
	// The window is n/10 but at least 1: n = 25 gives 2, and any n below 20 gives 1.
	int r = Math.max(1, a.length / 10);
	double sum = 0;
	for(int i = 0; i < a.length; i++){
	    double upper = Double.NEGATIVE_INFINITY, lower = Double.POSITIVE_INFINITY;
	    // The envelope is clipped at both ends of b.
	    for(int j = Math.max(0, i - r); j <= Math.min(b.length - 1, i + r); j++){
		upper = Math.max(upper, b[j]);
		lower = Math.min(lower, b[j]);
	    }
	    if(a[i] > upper) sum += a[i] - upper;
	    else if(a[i] < lower) sum += lower - a[i];
	}
	return sum;
    }
}
