package iterfaces;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Reads a time-series file and a metadata file into a host.
 */
public interface DataParser {
    /** fills the host with the series of the file; returns the parameter names */
    String[] parseTimeSeriesData(URL url, MultivariateTimeSeriesHost host) throws MalformedURLException;
    /** fills the host with the static values and labels of the file; returns its headers */
    String[] parseStaticData(URL url, MultivariateTimeSeriesHost host) throws MalformedURLException;
}
