package consoleProgram;

import iterfaces.MultivariateTimeSeriesHost;

import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * The in-memory host. Objects keep the order in which the files named them.
 */
public class TemporaryMultivariateTimeSeriesHost implements MultivariateTimeSeriesHost {
    private final LinkedHashMap<String, TimeSeriesObject> objects = new LinkedHashMap<String, TimeSeriesObject>();

    /**
     * The map's live values view: removing an object from it removes the entry from the host, as
     * the interface requires.
     */
    public Collection<TimeSeriesObject> getObjects() {
	return objects.values();
    }
    /**
     * Never null. An unknown id is added as an empty object at the end of the order.
     */
    public TimeSeriesObject getObject(String id) {
	TimeSeriesObject o = objects.get(id);
	if(o == null){
	    o = new TimeSeriesObject(id);
	    objects.put(id, o);
	}
	return o;
    }
}
