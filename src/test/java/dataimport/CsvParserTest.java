/*
 * Loads a time-series CSV and a static CSV into one host through the parser picked by format name.
 * It then checks the resulting objects, series, static values and labels. Both parse calls return
 * the column names after id.
 */
package dataimport;

import static org.junit.Assert.*;

import consoleProgram.TemporaryMultivariateTimeSeriesHost;
import consoleProgram.TimeSeriesObject;

import iterfaces.DataParser;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Iterator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CsvParserTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private File file(String name, String text) throws Exception {
	File f = dir.newFile(name);
	Files.write(f.toPath(), text.getBytes("UTF-8"));
	return f;
    }
    @Test
    public void bothFilesFillTheHost() throws Exception {
	DataParser p = DataParserFactory.getParserFor("CSV");
	TemporaryMultivariateTimeSeriesHost h = new TemporaryMultivariateTimeSeriesHost();
	// o1's y keeps only 5: abc and the empty cell are skipped, and the blank line adds nothing.
	File ts = file("ts.csv", "id,x,y\no1,1,5\no1,2,abc\no1,3,\n\no2,4,6\n");
	// Static cells stay text, n/a included, and Label is split on | into labels.
	File meta = file("meta.csv", "id,age,Label\no2,40,A|B\no1,n/a,C\n");
	assertArrayEquals(new String[] { "x", "y" }, p.parseTimeSeriesData(ts.toURI().toURL(), h));
	assertArrayEquals(new String[] { "age", "Label" }, p.parseStaticData(meta.toURI().toURL(), h));
	Iterator<TimeSeriesObject> it = h.getObjects().iterator();
	TimeSeriesObject o1 = it.next(), o2 = it.next();
	// Rows sharing an id fill one object, so the three o1 rows make a single o1.
	assertFalse(it.hasNext());
	assertEquals("o1", o1.id);
	assertEquals(Arrays.asList(1.0, 2.0, 3.0), o1.series.get("x"));
	assertEquals(Arrays.asList(5.0), o1.series.get("y"));
	assertEquals(Arrays.asList(6.0), o2.series.get("y"));
	assertEquals("n/a", o1.staticValues.get("age"));
	assertEquals("40", o2.staticValues.get("age"));
	assertEquals(Arrays.asList("C"), o1.labels);
	assertEquals(Arrays.asList("A", "B"), o2.labels);
	// a read error gives the headers read so far: none
	assertEquals(0, p.parseTimeSeriesData(new File(dir.getRoot(), "none.csv").toURI().toURL(), h).length);
	assertNull(DataParserFactory.getParserFor("txt"));
    }
}
