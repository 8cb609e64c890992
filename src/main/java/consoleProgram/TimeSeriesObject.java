package consoleProgram;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * One object of a host: a series of values per parameter, a value per static attribute, and its
 * class labels (from the metadata's label column).
 */
public class TimeSeriesObject {
    public final String id;
    /**
     * Insertion ordered, so parameters and static attributes keep the order in which they were
     * first read.
     */
    public final LinkedHashMap<String, ArrayList<Double>> series = new LinkedHashMap<String, ArrayList<Double>>();
    public final LinkedHashMap<String, String> staticValues = new LinkedHashMap<String, String>();
    /**
     * Filled from the label column, split at '|'. Empty when the object has no labels.
     */
    public final ArrayList<String> labels = new ArrayList<String>();

    public TimeSeriesObject(String id) {
	this.id = id;
    }
}
