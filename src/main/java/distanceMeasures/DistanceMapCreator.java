/*
 * Computes, for each chosen parameter, the distance between every pair of objects that have values
 * for it, and stores each distance in both directions in maps. It also serves as the progress
 * model: its maximum is the total pair count, and its value rises by one per pair. Callers set the
 * objects and the configuration, then call run(). run() checks the interrupt flag before each pair
 * and returns early, leaving the maps filled so far. Warnings can also be logged to an XML file.
 */
package distanceMeasures;

import consoleProgram.TimeSeriesObject;

import distanceMeasures.configuration.ConfigurableDistanceMeasureConfiguration;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;
import java.util.logging.XMLFormatter;

import javax.swing.DefaultBoundedRangeModel;

/**
 * Builds the distance maps of step 2; it is also the progress bar's model.
 */
public class DistanceMapCreator extends DefaultBoundedRangeModel implements Runnable {
    private static final Logger logger = Logger.getLogger(DistanceMapCreator.class.getName());
    /**
     * Shared by all instances; null while no file handler is in use.
     */
    private static Handler fileHandler;

    /** the result: parameter -> id -> (other id -> distance), both directions of each pair */
    public final LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, Double>>> maps =
	new LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, Double>>>();
    /** the measure of the last run */
    public DistanceMeasure measure;
    private Collection<TimeSeriesObject> objects;
    private ConfigurableDistanceMeasureConfiguration config;

    public static void addHandler(Handler h) {
	logger.addHandler(h);
    }
    /** adds (once) or removes the handler writing WARNING and above to DistanceMapCreator.xml */
    public static synchronized void useFileHandler(boolean use) {
	if(use && fileHandler == null){
	    try{
		// FileOutputStream truncates an existing DistanceMapCreator.xml in the working directory.
		fileHandler = new StreamHandler(new FileOutputStream("DistanceMapCreator.xml"), new XMLFormatter());
		fileHandler.setLevel(Level.WARNING);
		logger.addHandler(fileHandler);
	    }
	    catch(IOException e){
		System.err.println("error creating log-File for DistanceMapCreator");
		e.printStackTrace();
	    }
	}
	else if(!use && fileHandler != null){
	    logger.removeHandler(fileHandler);
	    fileHandler.close();
	    fileHandler = null;
	}
    }
    /** kept live: objects removed before run() starts take no part */
    public void setToLoadFrom(Collection<TimeSeriesObject> objects) {
	this.objects = objects;
    }
    public void setConfig(ConfigurableDistanceMeasureConfiguration config) {
	this.config = config;
    }
    public void run() {
	measure = config.getMeasure();
	boolean lowerBounds = config.getLowerBounds();
	// Snapshotted here, so removals from the live collection during the run do not disturb
	// iteration.
	ArrayList<TimeSeriesObject> objs = new ArrayList<TimeSeriesObject>(objects);
	LinkedHashMap<String, LinkedHashMap<String, double[]>> values = new LinkedHashMap<String, LinkedHashMap<String, double[]>>();
	int pairs = 0;
	// All series are gathered before any distance is computed, so the progress maximum is known up
	// front.
	for(String p : config.getParameters()){
	    LinkedHashMap<String, double[]> v = valuesOf(p, objs);
	    values.put(p, v);
	    // Unordered pairs: 5 objects give 5*4/2 = 10, so two such parameters set the maximum to
	    // 20.
	    pairs += v.size() * (v.size() - 1) / 2;
	}
	setRangeProperties(0, 0, 0, pairs, false);
	for(String p : values.keySet()){
	    ArrayList<String> ids = new ArrayList<String>(values.get(p).keySet());
	    ArrayList<double[]> series = new ArrayList<double[]>(values.get(p).values());
	    LinkedHashMap<String, LinkedHashMap<String, Double>> map = new LinkedHashMap<String, LinkedHashMap<String, Double>>();
	    for(String id : ids){
		map.put(id, new LinkedHashMap<String, Double>());
	    }
	    // Put before filling, so an interrupted run leaves this parameter's map with every id
	    // present but only partly filled.
	    maps.put(p, map);
	    for(int i = 0; i < ids.size(); i++){
		for(int j = i + 1; j < ids.size(); j++){
		    // isInterrupted keeps the flag for whoever waits on this thread
		    if(Thread.currentThread().isInterrupted()){
			logger.info("distance computation stopped");
			return;
		    }
		    // With lowerBounds, DTW returns LB_Keogh instead of full DTW when the lengths are
		    // equal; Euclidean ignores the flag.
		    double d = measure.distance(series.get(i), series.get(j), lowerBounds);
		    map.get(ids.get(i)).put(ids.get(j), d);
		    map.get(ids.get(j)).put(ids.get(i), d);
		    // Each increment fires the model's change event, which moves any bound progress bar.
		    setValue(getValue() + 1);
		}
	    }
	    logger.info("parameter " + p + ": " + measure
			+ (lowerBounds && measure == DistanceMeasure.DTW ? " (LB_Keogh for series of equal length)" : "")
			+ ", " + ids.size() + " objects, " + ids.size() * (ids.size() - 1) / 2 + " pairs");
	}
    }
    /** the series of each object having values for the parameter; a static value is a one-value series */
    private static LinkedHashMap<String, double[]> valuesOf(String parameter, ArrayList<TimeSeriesObject> objs) {
	LinkedHashMap<String, double[]> v = new LinkedHashMap<String, double[]>();
	for(TimeSeriesObject o : objs){
	    ArrayList<Double> s = o.series.get(parameter);
	    String st = o.staticValues.get(parameter);
	    // A non-empty series wins over a static value; an object with neither is left out of this
	    // parameter.
	    if(s != null && !s.isEmpty()){
		double[] a = new double[s.size()];
		for(int i = 0; i < a.length; i++) a[i] = s.get(i);
		v.put(o.id, a);
	    }
	    else if(st != null){
		try{
		    // E.g. static "3.5" becomes the one-value series [3.5].
		    v.put(o.id, new double[] { Double.parseDouble(st) });
		}
		catch(NumberFormatException e){
		    logger.warning("object " + o.id + " left out of " + parameter + ": \"" + st + "\" is not a number");
		}
	    }
	}
	return v;
    }
}
