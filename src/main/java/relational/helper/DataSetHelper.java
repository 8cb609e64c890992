/*
 * Writes one fold of node ids as an XML document with a set root that carries the fold count, the
 * multilabel flag and the type, and one node element per id in the vector's order.
 * ReadXMLTraintest reads this same layout back, so the element and attribute names here must match
 * the ones it looks up.
 */
package relational.helper;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import weka.core.FastVector;

/**
 * Writes a set of node ids (a fold) to a set file.
 */
public class DataSetHelper {
    /**
     * Each call writes one complete file at path, whatever the caller has already saved, and an
     * empty set gives a root with no node children.
     */
    public static void saveTrainTest(FastVector set, String path, boolean multilabel, int numFolds, String type) throws IOException {
	try {
	    // built as DOM so the transformer escapes the ids
	    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
	    Element root = doc.createElement("set");
	    root.setAttribute("numFolds", Integer.toString(numFolds));
	    root.setAttribute("multilabel", Boolean.toString(multilabel));
	    root.setAttribute("type", type);
	    doc.appendChild(root);
	    // Each id is written through toString, so the vector may hold any object type, but a null
	    // element would throw NullPointerException.
	    for (Object id : set) {
		Element node = doc.createElement("node");
		node.setAttribute("id", id.toString());
		root.appendChild(node);
	    }
	    Transformer t = TransformerFactory.newInstance().newTransformer();
	    // Indenting puts each node on its own line, which is only for people reading the file,
	    // since the reader ignores the whitespace.
	    t.setOutputProperty(OutputKeys.INDENT, "yes");
	    t.transform(new DOMSource(doc), new StreamResult(new File(path)));
	} catch (ParserConfigurationException | TransformerException ex) {
	    // Both checked XML failures are rethrown as one IOException that names the path and keeps
	    // the cause.
	    throw new IOException("cannot write " + path, ex);
	}
    }
}
