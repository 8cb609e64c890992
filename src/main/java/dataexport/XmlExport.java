/*
 * Runs as its own thread and writes one XML graph for each parameter of the distance maps. Each
 * graph has a node per object with its labels, then an edge from each node to its k nearest
 * others, with the distance turned into a weight. The configuration must be set before start(): it
 * supplies the maps, the host for labels, the callback that picks each file, k and the converter.
 * A file that cannot be written is logged, and the next parameter still runs.
 */
package dataexport;

import consoleProgram.TimeSeriesObject;

import dataexport.converter.DistanceToSimilarityConversion;

import distanceMeasures.DistanceMapCreator;

import iterfaces.MultivariateTimeSeriesHost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Writes one dataset file per parameter of a finished distance map.
 */
public class XmlExport extends Thread {
    private static final Logger logger = Logger.getLogger(XmlExport.class.getName());
    /** edges lighter than this are not written */
    public static double threshold = 0.0;
    private XmlExportConfiguration config;

    public static void addHandler(Handler h) {
	logger.addHandler(h);
    }
    public static DistanceToSimilarityConversion[] getConverter() {
	return DistanceToSimilarityConversion.values();
    }
    public void setExportConfiguration(XmlExportConfiguration config) {
	this.config = config;
    }
    public void run() {
	// labels read once from the host; objects removed there since the run keep none
	HashMap<String, ArrayList<String>> labels = new HashMap<String, ArrayList<String>>();
	for(TimeSeriesObject o : config.host.getObjects()){
	    labels.put(o.id, o.labels);
	}
	for(Map.Entry<String, LinkedHashMap<String, LinkedHashMap<String, Double>>> e : config.maps.maps.entrySet()){
	    // A null file from the callback skips that parameter without writing or logging.
	    File f = config.fc.getFile(e.getKey());
	    if(f == null){
		continue;
	    }
	    // try-with-resources closes the stream even when writing fails midway, leaving a partial
	    // file.
	    try(OutputStream out = new FileOutputStream(f)){
		int edges = write(out, e.getValue(), labels);
		logger.info("wrote " + f + ": " + e.getValue().size() + " nodes, " + edges + " edges");
	    }
	    catch(IOException | XMLStreamException ex){
		logger.log(Level.SEVERE, "could not write " + f, ex);
	    }
	}
    }
    /** writes one dataset; returns the number of edges */
    private int write(OutputStream out, LinkedHashMap<String, LinkedHashMap<String, Double>> map,
		      HashMap<String, ArrayList<String>> labels) throws XMLStreamException {
	XMLStreamWriter w = XMLOutputFactory.newInstance().createXMLStreamWriter(out, "UTF-8");
	w.writeStartDocument("UTF-8", "1.0");
	w.writeCharacters("\n");
	w.writeStartElement("graph");
	w.writeAttribute("type", "homogenous");
	// Nodes come first, in the map's key order, so every edge below refers to a node already
	// written.
	for(String id : map.keySet()){
	    List<String> l = labels.get(id);
	    w.writeCharacters("\n  ");
	    // An object with no labels, or one no longer in the host, becomes a bare node element.
	    if(l == null || l.isEmpty()){
		w.writeEmptyElement("node");
		w.writeAttribute("id", id);
		continue;
	    }
	    w.writeStartElement("node");
	    w.writeAttribute("id", id);
	    for(String label : l){
		w.writeStartElement("label");
		w.writeCharacters(label);
		w.writeEndElement();
	    }
	    w.writeEndElement();
	}
	HashSet<String> written = new HashSet<String>();
	int edges = 0;
	for(Map.Entry<String, LinkedHashMap<String, Double>> e : map.entrySet()){
	    String id = e.getKey();
	    for(Map.Entry<String, Double> n : nearest(e.getValue())){
		double weight = config.converter.convert(n.getValue());
		// the pair as the same key from either side
		String pair = id.compareTo(n.getKey()) < 0 ? id + "\n" + n.getKey() : n.getKey() + "\n" + id;
		// Short-circuit: a pair under the threshold is never recorded. Its weight is the same from
		// either side, because both rows hold the same distance. E.g. with 1/(1+d), d = 3 gives
		// 0.25, which is dropped when the threshold is 0.3.
		if(weight < threshold || !written.add(pair)){
		    continue;
		}
		w.writeCharacters("\n  ");
		w.writeEmptyElement("edge");
		// The source is the node from whose list the pair came up first, so an edge written for
		// A-B is not written again as B-A.
		w.writeAttribute("source", id);
		w.writeAttribute("target", n.getKey());
		w.writeAttribute("weight", Double.toString(weight));
		edges++;
	    }
	}
	w.writeCharacters("\n");
	w.writeEndElement();
	w.writeCharacters("\n");
	w.writeEndDocument();
	// Closing the writer does not close the underlying stream; run's try block does that.
	w.close();
	return edges;
    }
    /** the k nearest others, ties by id */
    private List<Map.Entry<String, Double>> nearest(LinkedHashMap<String, Double> distances) {
	ArrayList<Map.Entry<String, Double>> l = new ArrayList<Map.Entry<String, Double>>(distances.entrySet());
	Collections.sort(l, new Comparator<Map.Entry<String, Double>>() {
	    public int compare(Map.Entry<String, Double> a, Map.Entry<String, Double> b) {
		// Ascending distance, ties by id; e.g. {B=2, A=2, C=1} with k=2 gives C, then A.
		int c = Double.compare(a.getValue(), b.getValue());
		return c != 0 ? c : a.getKey().compareTo(b.getKey());
	    }
	});
	// Math.max guards a negative k and Math.min a row shorter than k; the result is a view of the
	// sorted list.
	return l.subList(0, Math.max(0, Math.min(config.k, l.size())));
    }

    public static class XmlExportConfiguration {
	final FileCallback fc;
	final DistanceMapCreator maps;
	final MultivariateTimeSeriesHost host;
	int k;
	boolean overwrite;
	DistanceToSimilarityConversion converter;

	public XmlExportConfiguration(FileCallback fc, DistanceMapCreator maps, MultivariateTimeSeriesHost host) {
	    this.fc = fc;
	    this.maps = maps;
	    this.host = host;
	}
	public void setNeighboursToGet(int k) {
	    this.k = k;
	}
	/** the callback names the files, so the pattern goes to it */
	public void setFilenamePattern(String pattern) {
	    fc.setFileNamePattern(pattern);
	}
	public void setShouldOverwriteExistingFiles(boolean overwrite) {
	    this.overwrite = overwrite;
	}
	public void setDistanceConverter(DistanceToSimilarityConversion converter) {
	    this.converter = converter;
	}
    }
}
