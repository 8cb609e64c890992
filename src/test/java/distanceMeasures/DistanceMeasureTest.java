/*
 * Works small distance cases by hand: DTW over unequal lengths, Euclidean over the shorter length,
 * and the lower-bound flag, which changes the DTW result only for equal lengths.
 */
package distanceMeasures;

import static org.junit.Assert.*;

import org.junit.Test;

public class DistanceMeasureTest {
    private static final double[] A = { 1, 2, 3 }, B = { 2, 4 };

    @Test
    public void dtwOfUnequalLengthsIsFullDtwEvenWithLowerBounds() {
	// matrix by hand: the best path 1-2, 2-2, 3-4 costs 1 + 0 + 1
	assertEquals(2.0, DistanceMeasure.DTW.distance(A, B, false), 1e-9);
	assertEquals(2.0, DistanceMeasure.DTW.distance(A, B, true), 1e-9);
	assertEquals(2.0, DistanceMeasure.DTW.distance(B, A, false), 1e-9);
    }
    @Test
    public void euclideanUsesTheShorterLengthAndIgnoresLowerBounds() {
	// Only the first two points pair up: (1-2)² + (2-4)² = 5.
	assertEquals(Math.sqrt(5), DistanceMeasure.Euclidean.distance(A, B, false), 1e-9);
	assertEquals(Math.sqrt(5), DistanceMeasure.Euclidean.distance(A, B, true), 1e-9);
    }
    @Test
    public void equalLengthsWithLowerBoundsGiveLbKeogh() {
	double[] a = { 0, 5, 0, 0 }, b = { 0, 0, 0, 5 };
	// window 1: envelope of b is [0,0] [0,0] [0,5] [0,5], only a's 5 at 1 lies outside
	assertEquals(5.0, DistanceMeasure.DTW.distance(a, b, true), 1e-9);
	// Full DTW pays 10 because one 5 always meets 0s. For example, matching a's 5 to b's 5 forces
	// a's last two 0s onto that same 5.
	assertEquals(10.0, DistanceMeasure.DTW.distance(a, b, false), 1e-9);
    }
}
