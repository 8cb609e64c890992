package relational.preprocessing;

import edu.uci.ics.jung.graph.Edge;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.Vertex;
import edu.uci.ics.jung.graph.decorators.StringLabeller;
import edu.uci.ics.jung.graph.impl.UndirectedSparseEdge;
import edu.uci.ics.jung.graph.impl.UndirectedSparseGraph;
import edu.uci.ics.jung.graph.impl.UndirectedSparseVertex;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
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

    private InputStream in;

    public XMLFilter(InputStream in) {
	// Nothing is read here: MainWindow may build a filter only for its type default.
	this.in = in;
    }

    /**
     * The stream is closed once parsing ends, so each filter can run start() only once. The maps
     * and graph are rebuilt on every call.
     */
    public void start() throws ParserConfigurationException, SAXException, IOException {
	Element root;
	try (InputStream is = in) {
	    root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is).getDocumentElement();
	}
	// Without the attribute, type keeps its current value, "homogenous" unless the caller changed
	// it.
	if (root.hasAttribute("type")) type = root.getAttribute("type");
	labels = new HashMap<String, ArrayList<String>>();
	graph = new UndirectedSparseGraph();
	weights = new HashMap<Edge, Double>();

	NodeList nodes = root.getElementsByTagName("node");
	for (int i = 0; i < nodes.getLength(); i++) {
	    Element node = (Element) nodes.item(i);
	    String id = node.getAttribute("id");
	    // Every node gets a vertex, labelled or not. A repeated id reuses its vertex.
	    vertex(id);
	    // Finds "label" elements at any depth under the node.
	    NodeList ls = node.getElementsByTagName("label");
	    // Unlabelled nodes stay in the graph but get no entry in labels.
	    if (ls.getLength() == 0) continue;
	    ArrayList<String> l = new ArrayList<String>();
	    // When multilabel is false, the loop stops after the first label.
	    for (int j = 0; j < ls.getLength() && (multilabel || j == 0); j++)
		l.add(ls.item(j).getTextContent());
	    // A repeated labelled id replaces the earlier label list.
	    labels.put(id, l);
	}

	NodeList edges = root.getElementsByTagName("edge");
	for (int i = 0; i < edges.getLength(); i++) {
	    Element e = (Element) edges.item(i);
	    // An endpoint never declared as a node becomes an unlabelled vertex here.
	    Vertex s = vertex(e.getAttribute("source"));
	    Vertex t = vertex(e.getAttribute("target"));
	    // one edge per pair, in either direction: the first one wins
	    if (s.findEdge(t) != null) continue;
	    Edge edge = graph.addEdge(new UndirectedSparseEdge(s, t));
	    String w = e.getAttribute("weight");
	    // A missing weight counts as 1.0. A non-numeric one throws NumberFormatException.
	    weights.put(edge, w.isEmpty() ? 1.0 : Double.parseDouble(w));
	}
    }

    /** The vertex of a node id, added (unlabelled) when not seen yet. */
    private Vertex vertex(String id) throws SAXException {
	// Each start() builds a new graph, so this labeller only holds this file's ids.
	StringLabeller sl = StringLabeller.getLabeller(graph);
	Vertex v = sl.getVertex(id);
	if (v != null) return v;
	v = graph.addVertex(new UndirectedSparseVertex());
	try {
	    sl.setLabel(v, id);
	} catch (StringLabeller.UniqueLabelException ex) {
	    // cannot happen: the id had no vertex yet
	    throw new SAXException(ex);
	}
	return v;
    }
}
