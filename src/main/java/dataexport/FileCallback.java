package dataexport;

import java.io.File;

/**
 * Names the dataset file of each parameter in the output directory.
 */
public class FileCallback {
    public FileCallback(File directory) {
	throw new UnsupportedOperationException("issue 5");
    }
    public void setExportConfig(XmlExport.XmlExportConfiguration config) {
	throw new UnsupportedOperationException("issue 5");
    }
    public void setFileNamePattern(String pattern) {
	throw new UnsupportedOperationException("issue 5");
    }
}
