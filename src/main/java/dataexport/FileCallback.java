package dataexport;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

/**
 * Names the dataset file of each parameter in the output directory.
 */
public class FileCallback {
    // the exporter's logger: the window counts an export's warnings there
    private static final Logger logger = Logger.getLogger(XmlExport.class.getName());
    private final File directory;
    private XmlExport.XmlExportConfiguration config;
    private String pattern;

    /**
     * setFileNamePattern and setExportConfig must both be called before getFile.
     */
    public FileCallback(File directory) {
	this.directory = directory;
    }
    public void setExportConfig(XmlExport.XmlExportConfiguration config) {
	this.config = config;
    }
    public void setFileNamePattern(String pattern) {
	this.pattern = pattern;
    }
    /**
     * The pattern with %P, %M and %D filled in, plus ".xml"; null when that file exists and may
     * not be overwritten.
     */
    File getFile(String parameter) {
	// %P last, so a parameter name holding "%M" or "%D" stays as it is
	String name = pattern.replace("%M", config.maps.measure.name())
	    .replace("%D", new SimpleDateFormat("yyyyMMdd").format(new Date()))
	    .replace("%P", parameter);
	// For example, the pattern "%P_%M" with parameter "temp" and measure DTW gives temp_DTW.xml in
	// the directory.
	File f = new File(directory, name + ".xml");
	// Checked per file. Without overwrite the existing file is left untouched and the warning goes
	// to the exporter's logger.
	if(f.exists() && !config.overwrite){
	    logger.warning(f + " exists, parameter " + parameter + " skipped");
	    return null;
	}
	return f;
    }
}
