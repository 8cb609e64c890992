/*
 * Parses a set file into public fields: the fold count, the multilabel flag, the type when
 * present, and the node ids in document order. Callers set filePath, call start, and then read the
 * fields, which start replaces on every call.
 */
package relational.helper;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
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
	Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(filePath)).getDocumentElement();
	// A missing or non-numeric numFolds attribute makes parseInt throw NumberFormatException.
	numFolds = Integer.parseInt(root.getAttribute("numFolds"));
	// parseBoolean is true only for "true" in any case, so a missing attribute reads as
	// single-label.
	multilabel = Boolean.parseBoolean(root.getAttribute("multilabel"));
	// Without the attribute the field keeps its previous value, which is null on a fresh reader.
	if (root.hasAttribute("type")) type = root.getAttribute("type");
	// a new vector each time: the caller keeps the previous file's set
	set = new FastVector<String>();
	// getElementsByTagName matches node elements at any depth, in document order.
	NodeList nodes = root.getElementsByTagName("node");
	for (int i = 0; i < nodes.getLength(); i++)
	    set.add(((Element) nodes.item(i)).getAttribute("id"));
    }
}
