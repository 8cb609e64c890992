package consoleProgram;

import iterfaces.MultivariateTimeSeriesHost;

import java.util.Collection;

/**
 * The in-memory host.
 */
public class TemporaryMultivariateTimeSeriesHost implements MultivariateTimeSeriesHost {
    public Collection<TimeSeriesObject> getObjects() {
	throw new UnsupportedOperationException("issue 3");
    }
    public TimeSeriesObject getObject(String id) {
	throw new UnsupportedOperationException("issue 3");
    }
}
