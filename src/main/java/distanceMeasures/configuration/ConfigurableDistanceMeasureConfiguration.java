package distanceMeasures.configuration;

import distanceMeasures.DistanceMeasure;

import java.util.Set;

/**
 * The distance measure, lower-bound choice and parameters chosen in step 2.
 */
public class ConfigurableDistanceMeasureConfiguration {
    /**
     * DTW until the combo text is set.
     */
    private DistanceMeasure measure = DistanceMeasure.DTW;
    private boolean lowerBounds;
    private Set<String> parameters;

    /** takes the text of the measure combo: "Dynamic Time Warping" or "Euclidian Distance" */
    public void setDistanceValueOnGUI(String value) {
	// Any text other than "Euclidian Distance", spelled as in the combo, selects DTW.
	measure = "Euclidian Distance".equals(value) ? DistanceMeasure.Euclidean : DistanceMeasure.DTW;
    }
    public void setLowerBoundsOnGUI(boolean lowerBounds) {
	this.lowerBounds = lowerBounds;
    }
    public void setParameters(Set<String> parameters) {
	this.parameters = parameters;
    }
    public DistanceMeasure getMeasure() {
	return measure;
    }
    public boolean getLowerBounds() {
	return lowerBounds;
    }
    /**
     * The set as given, not a copy; null until setParameters is called.
     */
    public Set<String> getParameters() {
	return parameters;
    }
}
