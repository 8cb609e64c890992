/*
 * Checks that DistanceMapCreator fills, per chosen parameter, a symmetric map of Euclidean
 * distances between object pairs, skipping values it cannot use. prepare gives four objects a
 * series s and a static value m and hands over the host's collection. It then removes gone, so the
 * run sees three objects. Progress is read through getMaximum and getValue.
 */
package distanceMeasures;

import static org.junit.Assert.*;

import consoleProgram.TemporaryMultivariateTimeSeriesHost;
import consoleProgram.TimeSeriesObject;

import distanceMeasures.configuration.ConfigurableDistanceMeasureConfiguration;

import java.util.Arrays;
import java.util.HashSet;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.junit.Test;

public class DistanceMapCreatorTest {
    private final TemporaryMultivariateTimeSeriesHost host = new TemporaryMultivariateTimeSeriesHost();
    private final DistanceMapCreator c = new DistanceMapCreator();

    private void add(String id, String m, Double... s) {
	TimeSeriesObject o = host.getObject(id);
	o.series.put("s", new java.util.ArrayList<Double>(Arrays.asList(s)));
	o.staticValues.put("m", m);
    }
    private void prepare(String... parameters) {
	add("o1", "1", 1.0, 2.0, 3.0);
	add("o2", "4", 2.0, 4.0);
	add("o3", "n/a", 2.0, 3.0, 3.0);
	add("gone", "0", 0.0);
	c.setToLoadFrom(host.getObjects());
	ConfigurableDistanceMeasureConfiguration conf = new ConfigurableDistanceMeasureConfiguration();
	conf.setDistanceValueOnGUI("Euclidian Distance");
	conf.setParameters(new HashSet<String>(Arrays.asList(parameters)));
	c.setConfig(conf);
	// removed after the creator got the collection, before the run
	host.getObjects().remove(host.getObject("gone"));
    }
    @Test
    public void runGivesPairDistancesPerParameter() {
	prepare("s", "m");
	final boolean[] warned = { false };
	Handler h = new Handler() {
	    public void publish(LogRecord r) {
		warned[0] |= r.getLevel() == Level.WARNING && r.getMessage().contains("o3");
	    }
	    public void flush() {}
	    public void close() {}
	};
	DistanceMapCreator.addHandler(h);
	c.run();
	java.util.logging.Logger.getLogger(DistanceMapCreator.class.getName()).removeHandler(h);
	// o1 (1,2,3) against o2 (2,4) uses the shorter length: (1-2)² + (2-4)² = 5.
	assertEquals(Math.sqrt(5), c.maps.get("s").get("o1").get("o2"), 1e-9);
	assertEquals(Math.sqrt(5), c.maps.get("s").get("o2").get("o1"), 1e-9);
	assertEquals(1.0, c.maps.get("s").get("o3").get("o2"), 1e-9);
	assertEquals(Math.sqrt(2), c.maps.get("s").get("o1").get("o3"), 1e-9);
	assertEquals(3.0, c.maps.get("m").get("o1").get("o2"), 1e-9);
	// o3's m is n/a, not a number, so o3 is left out of the m map with a warning naming it. The m
	// distances are |1-4| = 3.
	assertEquals(new HashSet<String>(Arrays.asList("o1", "o2")), c.maps.get("m").keySet());
	assertTrue(warned[0]);
	// Four pairs in all: three for s, and one for m between o1 and o2.
	assertEquals(4, c.getMaximum());
	assertEquals(4, c.getValue());
	assertEquals("Euclidean", c.measure.name());
    }
    @Test
    public void interruptStopsTheRun() {
	// "s" alone logs no warning before the first pair: publishing to a window's result area
	// would clear the flag
	prepare("s");
	Thread.currentThread().interrupt();
	c.run();
	// cleared for the next tests
	Thread.interrupted();
	assertEquals(0, c.getValue());
	// The maximum is known before the interrupt stops the run: three s pairs, none of them done.
	assertEquals(3, c.getMaximum());
    }
}
