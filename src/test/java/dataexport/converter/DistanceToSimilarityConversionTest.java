/*
 * Checks both distance-to-similarity conversions against their formulas, e.g. 1/(1+3) = 0.25 and
 * exp(-3), and that each prints its formula as its name.
 */
package dataexport.converter;

import static org.junit.Assert.*;

import org.junit.Test;

public class DistanceToSimilarityConversionTest {
    @Test
    public void conversionsAndTheirFormulas() {
	assertEquals(0.25, DistanceToSimilarityConversion.RECIPROCAL.convert(3), 1e-12);
	assertEquals(Math.exp(-3), DistanceToSimilarityConversion.EXPONENTIAL.convert(3), 1e-12);
	assertEquals("1/(1+d)", DistanceToSimilarityConversion.RECIPROCAL.toString());
	assertEquals("exp(-d)", DistanceToSimilarityConversion.EXPONENTIAL.toString());
    }
}
