package relational.preprocessing;

import edu.uci.ics.jung.graph.Edge;
import edu.uci.ics.jung.graph.Graph;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Reads a dataset file: the graph of nodes and weighted edges, and the labels of the nodes.
 */
public class XMLFilter {
    /** "homogenous" or "heterogenous" */
    public String type = "homogenous";
    /** set by the caller before start(); when false only a node's first label is kept */
    public boolean multilabel;
    /** node id -> its labels, for labelled nodes only */
    public HashMap<String, ArrayList<String>> labels;
    /** undirected; a StringLabeller maps node ids to vertices */
    public Graph graph;
    /** edge -> its weight */
    public HashMap<Edge, Double> weights;

    public XMLFilter(InputStream in) {
	throw new UnsupportedOperationException("issue 6");
    }
    public void start() throws ParserConfigurationException, SAXException, IOException {
	throw new UnsupportedOperationException("issue 6");
    }
}
