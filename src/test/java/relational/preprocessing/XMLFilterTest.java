/*
 * Feeds XMLFilter a small graph from an in-memory stream and checks graph type, node labels in
 * both label modes, the vertices created and the edge weights kept.
 */
package relational.preprocessing;

import static org.junit.Assert.*;

import edu.uci.ics.jung.graph.Vertex;
import edu.uci.ics.jung.graph.decorators.StringLabeller;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class XMLFilterTest {
    /**
     * Nodes with two, one and no labels, a reversed duplicate edge, and an unweighted edge to the
     * undeclared node z.
     */
    static final String DATA = "<graph type=\"heterogenous\">"
	+ "<node id=\"a\"><label>X</label><label>Y</label></node>"
	+ "<node id=\"b\"><label>Y</label></node><node id=\"c\"/>"
	+ "<edge source=\"a\" target=\"b\" weight=\"0.5\"/>"
	+ "<edge source=\"b\" target=\"a\" weight=\"0.9\"/>"
	+ "<edge source=\"a\" target=\"z\"/></graph>";

    /**
     * multilabel is set before start(), so the parse runs in the chosen mode.
     */
    static XMLFilter parse(String xml, boolean multilabel) throws Exception {
	XMLFilter f = new XMLFilter(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	f.multilabel = multilabel;
	f.start();
	return f;
    }

    @Test
    public void parsesGraphLabelsAndWeights() throws Exception {
	XMLFilter f = parse(DATA, false);
	assertEquals("heterogenous", f.type);
	// Single-label mode keeps only X, the first of a's labels; unlabelled c gets no entry, hence
	// size 2.
	assertEquals(Arrays.asList("X"), f.labels.get("a"));
	assertEquals(Arrays.asList("Y"), f.labels.get("b"));
	assertEquals(2, f.labels.size());
	// c is declared, z only named by an edge: both vertices, both unlabelled
	assertEquals(4, f.graph.numVertices());
	StringLabeller sl = StringLabeller.getLabeller(f.graph);
	Vertex a = sl.getVertex("a");
	assertEquals("z", sl.getLabel(sl.getVertex("z")));
	// the repeated pair b-a keeps the first weight
	assertEquals(2, f.graph.numEdges());
	assertEquals(0.5, f.weights.get(a.findEdge(sl.getVertex("b"))), 0);
	// The a-z edge has no weight attribute and gets 1.0.
	assertEquals(1.0, f.weights.get(a.findEdge(sl.getVertex("z"))), 0);

	assertEquals(Arrays.asList("X", "Y"), parse(DATA, true).labels.get("a"));
	// Without a type attribute the graph reports homogenous.
	assertEquals("homogenous", parse("<graph><node id=\"a\"/></graph>", false).type);
    }
}
