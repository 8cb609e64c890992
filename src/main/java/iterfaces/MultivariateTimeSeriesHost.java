package iterfaces;

import consoleProgram.TimeSeriesObject;

import java.util.Collection;

/**
 * The store the parsers fill: the objects by id, each with its series and static values.
 */
public interface MultivariateTimeSeriesHost {
    /** the live collection of objects; removing one from it removes it from the host */
    Collection<TimeSeriesObject> getObjects();
    /** the object with this id, created empty when the host has none yet */
    TimeSeriesObject getObject(String id);
}
