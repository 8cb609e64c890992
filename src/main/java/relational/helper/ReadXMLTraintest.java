package relational.helper;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import weka.core.FastVector;

/**
 * Reads a set file written by DataSetHelper.
 */
public class ReadXMLTraintest {
    public String filePath;
    public String type;
    public boolean multilabel;
    public int numFolds;
    public FastVector<String> set;

    public void start() throws ParserConfigurationException, SAXException, IOException {
	throw new UnsupportedOperationException("issue 6");
    }
}
