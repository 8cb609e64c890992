package dataimport;

import iterfaces.DataParser;

/**
 * Chooses the parser for a file extension.
 */
public class DataParserFactory {
    /** the parser for the extension, null when there is none */
    public static DataParser getParserFor(String extension) {
	// The extension is given without the dot, in any case: "CSV" and "csv" both give a CsvParser.
	if("csv".equalsIgnoreCase(extension)){
	    return new CsvParser();
	}
	return null;
    }
}
