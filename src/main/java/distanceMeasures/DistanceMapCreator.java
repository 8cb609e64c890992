package distanceMeasures;

import consoleProgram.TimeSeriesObject;

import distanceMeasures.configuration.ConfigurableDistanceMeasureConfiguration;

import java.util.Collection;
import java.util.logging.Handler;

import javax.swing.DefaultBoundedRangeModel;

/**
 * Builds the distance maps of step 2; it is also the progress bar's model.
 */
public class DistanceMapCreator extends DefaultBoundedRangeModel implements Runnable {
    public static void addHandler(Handler h) {
	throw new UnsupportedOperationException("issue 4");
    }
    public static void useFileHandler(boolean use) {
	throw new UnsupportedOperationException("issue 4");
    }
    public void setToLoadFrom(Collection<TimeSeriesObject> objects) {
	throw new UnsupportedOperationException("issue 4");
    }
    public void setConfig(ConfigurableDistanceMeasureConfiguration config) {
	throw new UnsupportedOperationException("issue 4");
    }
    public void run() {
	throw new UnsupportedOperationException("issue 4");
    }
}
