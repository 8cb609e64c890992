package dataimport;

import consoleProgram.TimeSeriesObject;

import iterfaces.DataParser;
import iterfaces.MultivariateTimeSeriesHost;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reads the comma separated time-series and metadata files. The first line is the header, the
 * first column holds the object id.
 */
public class CsvParser implements DataParser {
    private static final Logger logger = Logger.getLogger(CsvParser.class.getName());

    public String[] parseTimeSeriesData(URL url, MultivariateTimeSeriesHost host) {
	return parse(url, host, true);
    }
    public String[] parseStaticData(URL url, MultivariateTimeSeriesHost host) {
	return parse(url, host, false);
    }
    /**
     * Each line adds one time step (series) or the static values and labels (metadata) of its
     * object. Returns the header without the id column, empty when it could not be read.
     */
    private String[] parse(URL url, MultivariateTimeSeriesHost host, boolean series) {
	String[] headers = new String[0];
	// The file is read as UTF-8, through openStream, whatever kind of URL it is.
	try(BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))){
	    String line = in.readLine();
	    if(line == null){
		return headers;
	    }
	    // A limit of -1 keeps trailing empty cells, so the cells stay aligned with the header.
	    String[] head = line.split(",", -1);
	    // The header "id,a,b" gives the parameters [a, b]. A header of only "id" gives none.
	    headers = new String[head.length - 1];
	    for(int i = 1; i < head.length; i++){
		headers[i - 1] = head[i].trim();
	    }
	    while((line = in.readLine()) != null){
		// a blank line (often the last one) names no object
		if(line.trim().isEmpty()){
		    continue;
		}
		String[] cells = line.split(",", -1);
		// getObject creates the object on first sight, so the same id on several series lines
		// collects one value per line, in file order.
		TimeSeriesObject o = host.getObject(cells[0].trim());
		// Cells past the header are ignored. A short line leaves the missing parameters without a
		// value for that step.
		for(int i = 1; i < cells.length && i <= headers.length; i++){
		    String cell = cells[i].trim();
		    // Empty cells are skipped, so the series of one object can differ in length between
		    // parameters.
		    if(cell.isEmpty()){
			continue;
		    }
		    if(series){
			addValue(o, headers[i - 1], cell);
		    }
		    else{
			// A repeated id in the metadata replaces the static value but adds its labels again.
			o.staticValues.put(headers[i - 1], cell);
			if(headers[i - 1].equalsIgnoreCase("label")){
			    // Labels are separated by '|': "a|b" gives a and b, and empty parts are dropped.
			    for(String l : cell.split("\\|")){
				if(!l.trim().isEmpty()) o.labels.add(l.trim());
			    }
			}
		    }
		}
	    }
	}
	catch(IOException e){
	    // On a read error the headers read so far are still returned.
	    logger.log(Level.SEVERE, "could not read " + url, e);
	}
	return headers;
    }
    private static void addValue(TimeSeriesObject o, String parameter, String cell) {
	double v;
	try{
	    v = Double.parseDouble(cell);
	}
	catch(NumberFormatException e){
	    // not a number: this time step adds nothing to that parameter
	    return;
	}
	ArrayList<Double> s = o.series.get(parameter);
	if(s == null){
	    s = new ArrayList<Double>();
	    o.series.put(parameter, s);
	}
	s.add(v);
    }
}
