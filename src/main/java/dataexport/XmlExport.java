package dataexport;

import dataexport.converter.DistanceToSimilarityConversion;

import distanceMeasures.DistanceMapCreator;

import iterfaces.MultivariateTimeSeriesHost;

import java.util.logging.Handler;
import java.util.logging.Logger;

/**
 * Writes one dataset file per parameter of a finished distance map.
 */
public class XmlExport extends Thread {
    private static final Logger logger = Logger.getLogger(XmlExport.class.getName());
    /** edges lighter than this are not written */
    public static double threshold = 0.0;

    public static void addHandler(Handler h) {
	logger.addHandler(h);
    }
    public static DistanceToSimilarityConversion[] getConverter() {
	return DistanceToSimilarityConversion.values();
    }
    public void setExportConfiguration(XmlExportConfiguration config) {
	throw new UnsupportedOperationException("issue 5");
    }
    public void run() {
	throw new UnsupportedOperationException("issue 5");
    }

    public static class XmlExportConfiguration {
	public XmlExportConfiguration(FileCallback fc, DistanceMapCreator maps, MultivariateTimeSeriesHost host) {
	    throw new UnsupportedOperationException("issue 5");
	}
	public void setNeighboursToGet(int k) {
	    throw new UnsupportedOperationException("issue 5");
	}
	public void setFilenamePattern(String pattern) {
	    throw new UnsupportedOperationException("issue 5");
	}
	public void setShouldOverwriteExistingFiles(boolean overwrite) {
	    throw new UnsupportedOperationException("issue 5");
	}
	public void setDistanceConverter(DistanceToSimilarityConversion converter) {
	    throw new UnsupportedOperationException("issue 5");
	}
    }
}
