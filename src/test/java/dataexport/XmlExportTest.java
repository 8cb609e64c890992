/*
 * Runs XmlExport over four objects with one parameter x and reads back the XML it writes. export
 * sets single values and labels and computes Euclidean distances with DistanceMapCreator. It then
 * ties the maps, a FileCallback on the temporary folder and the options into one configuration.
 * One test checks nodes, escaping and the surviving edges; the other checks that an existing file
 * is kept unless overwriting is on.
 */
package dataexport;

import static org.junit.Assert.*;

import consoleProgram.TemporaryMultivariateTimeSeriesHost;

import dataexport.converter.DistanceToSimilarityConversion;

import distanceMeasures.DistanceMapCreator;
import distanceMeasures.configuration.ConfigurableDistanceMeasureConfiguration;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmlExportTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private final TemporaryMultivariateTimeSeriesHost host = new TemporaryMultivariateTimeSeriesHost();

    /** a finished Euclidean map of parameter x: a=0, b=2, c=2, d=5 */
    private XmlExport export(boolean overwrite) {
	// Distances: a-b 2, a-c 2, b-c 0, b-d 3, c-d 3, a-d 5. Under 1/(1+d) these give similarities
	// 1/3, 1/3, 1, 0.25, 0.25 and 1/6.
	String[] ids = { "a", "b", "c", "d" };
	double[] v = { 0, 2, 2, 5 };
	for(int i = 0; i < ids.length; i++){
	    host.getObject(ids[i]).series.put("x", new java.util.ArrayList<Double>(Arrays.asList(v[i])));
	}
	host.getObject("a").labels.addAll(Arrays.asList("A", "B"));
	host.getObject("b").labels.add("A");
	host.getObject("d").labels.add("C&D");
	DistanceMapCreator maps = new DistanceMapCreator();
	ConfigurableDistanceMeasureConfiguration conf = new ConfigurableDistanceMeasureConfiguration();
	conf.setDistanceValueOnGUI("Euclidian Distance");
	conf.setParameters(new HashSet<String>(Arrays.asList("x")));
	maps.setConfig(conf);
	maps.setToLoadFrom(host.getObjects());
	maps.run();
	FileCallback fc = new FileCallback(dir.getRoot());
	XmlExport.XmlExportConfiguration config = new XmlExport.XmlExportConfiguration(fc, maps, host);
	// The callback and the configuration refer to each other, so the configuration is handed back
	// to the callback once built.
	fc.setExportConfig(config);
	config.setFilenamePattern("%P_%M_%D");
	config.setNeighboursToGet(1);
	config.setShouldOverwriteExistingFiles(overwrite);
	config.setDistanceConverter(DistanceToSimilarityConversion.RECIPROCAL);
	// The threshold is static, so it carries into every later export in the same JVM. 1/3 clears
	// it; 0.25 does not.
	XmlExport.threshold = 0.3;
	XmlExport w = new XmlExport();
	w.setExportConfiguration(config);
	return w;
    }
    private File target() {
	// Follows %P_%M_%D: parameter x, measure Euclidean, today's date as yyyyMMdd.
	return new File(dir.getRoot(), "x_Euclidean_" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".xml");
    }
    @Test
    public void writesNearestNeighboursAboveThresholdOncePerPair() throws Exception {
	export(false).run();
	String xml = new String(Files.readAllBytes(target().toPath()), "UTF-8");
	assertTrue(xml.contains("<graph type=\"homogenous\">"));
	assertTrue(xml.contains("<node id=\"a\"><label>A</label><label>B</label></node>"));
	assertTrue(xml.contains("<node id=\"c\"/>"));
	assertTrue(xml.contains("<node id=\"d\"><label>C&amp;D</label></node>"));
	// a: b and c tie, b wins by id; b and c are each other's nearest; d's edge (0.25) is too light
	assertTrue(xml.contains("<edge source=\"a\" target=\"b\" weight=\"0.3333333333333333\"/>"));
	assertTrue(xml.contains("<edge source=\"b\" target=\"c\" weight=\"1.0\"/>"));
	// split yields one piece more than there are matches, so there are exactly two edges. b-c is
	// written once, though each is the other's nearest.
	assertEquals(2, xml.split("<edge").length - 1);
    }
    @Test
    public void existingFileIsSkippedWithWarningUnlessOverwrite() throws Exception {
	Files.write(target().toPath(), "old".getBytes());
	final boolean[] warned = { false };
	Handler h = new Handler() {
	    public void publish(LogRecord r) {
		warned[0] |= r.getLevel() == Level.WARNING;
	    }
	    public void flush() {}
	    public void close() {}
	};
	XmlExport.addHandler(h);
	export(false).run();
	Logger.getLogger(XmlExport.class.getName()).removeHandler(h);
	assertTrue(warned[0]);
	assertEquals("old", new String(Files.readAllBytes(target().toPath())));
	export(true).run();
	// The file is longer than the three bytes of old, so it was rewritten.
	assertTrue(Files.size(target().toPath()) > 3);
    }
}
