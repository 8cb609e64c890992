package distanceMeasures.configuration;

import java.util.Set;

/**
 * The distance measure, lower-bound choice and parameters chosen in step 2.
 */
public class ConfigurableDistanceMeasureConfiguration {
    public void setDistanceValueOnGUI(String value) {
	throw new UnsupportedOperationException("issue 4");
    }
    public void setLowerBoundsOnGUI(boolean lowerBounds) {
	throw new UnsupportedOperationException("issue 4");
    }
    public void setParameters(Set<String> parameters) {
	throw new UnsupportedOperationException("issue 4");
    }
}
