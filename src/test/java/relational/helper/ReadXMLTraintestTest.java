/*
 * Saves two string sets with DataSetHelper.saveTrainTest to temporary files and reads each back
 * through one reused ReadXMLTraintest, checking that set, fold count, multilabel flag and type
 * come from the file.
 */
package relational.helper;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import weka.core.FastVector;

public class ReadXMLTraintestTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void savedSetsReadBackEqual() throws Exception {
	FastVector<String> one = new FastVector<String>();
	// The second entry carries XML markup characters, which must read back unchanged.
	one.addAll(Arrays.asList("o1", "a&\"<b>'"));
	FastVector<String> two = new FastVector<String>();
	two.add("o2");
	String p1 = tmp.getRoot() + "/set1.xml", p2 = tmp.getRoot() + "/set2.xml";
	DataSetHelper.saveTrainTest(one, p1, true, 5, "heterogenous");
	DataSetHelper.saveTrainTest(two, p2, true, 5, "heterogenous");

	ReadXMLTraintest r = new ReadXMLTraintest();
	// Preset to another value so the type assertion shows start() takes it from the file.
	r.type = "homogenous";
	r.filePath = p1;
	r.start();
	FastVector<String> first = r.set;
	assertEquals(5, r.numFolds);
	assertTrue(r.multilabel);
	assertEquals("heterogenous", r.type);
	// the caller keeps each file's set, so a second read must not change the first
	r.filePath = p2;
	r.start();
	assertEquals(one, first);
	assertEquals(two, r.set);
    }
}
