/*
 * Drives MainWindow's jobs the way a user would: private fields are read by name through
 * reflection, buttons are clicked on the Swing event thread, and each background job is awaited by
 * polling a condition such as a button's text or whether it is enabled. The tests cover turning
 * time series into dataset files that XMLFilter reads back, cancelling a distance computation,
 * relational runs followed by Voting and Stacking, sampling and saving folds, a malformed dataset,
 * and reloading saved sets. The graph and edges helpers build small two-class datasets, and last
 * pulls the newest figure out of the growing results text.
 */
package GUI;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import relational.helper.DataSetHelper;
import relational.preprocessing.XMLFilter;

import weka.core.FastVector;

/** The window's jobs, driven through its own handlers as a user's clicks would. */
public class JobsTest {
    /**
     * Each test gets a fresh temporary directory that JUnit deletes afterwards.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Renaming a window field breaks every test that reads it, with NoSuchFieldException.
     */
    static Object get(MainWindow w, String name) throws Exception {
	Field f = MainWindow.class.getDeclaredField(name);
	f.setAccessible(true);
	return f.get(w);
    }
    /**
     * invokeAndWait blocks until the task has run, and the wrapped exception comes back to the
     * test thread inside an InvocationTargetException, so failures on the event thread still fail
     * the test.
     */
    static void onEdt(final Callable<Object> c) throws Exception {
	SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		try { c.call(); } catch(Exception e) { throw new RuntimeException(e); }
	    }
	});
    }
    static void click(final MainWindow w, final String button) throws Exception {
	onEdt(new Callable<Object>() {
	    public Object call() throws Exception { ((AbstractButton)get(w, button)).doClick(); return null; }
	});
    }
    /**
     * Polls every 50 ms at most 600 times, about 30 seconds, then checks once more so that a
     * condition met during the last sleep still passes.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
	for(int i = 0; i < 600 && !done.call(); i++) Thread.sleep(50);
	assertTrue("timed out", done.call());
    }
    static String results(MainWindow w) throws Exception {
	return ((JTextArea)get(w, "ResultText")).getText();
    }
    static File write(File f, String text) throws Exception {
	FileWriter out = new FileWriter(f);
	out.write(text);
	out.close();
	return f;
    }

    @Test(timeout = 300000)
    public void featureExtractionWritesDatasetsTheClassifierReads() throws Exception {
	// Two columns with two rows per object: the a objects have low p and high q, and the b objects
	// the reverse, so each object lies nearest its twin.
	final File ts = write(tmp.newFile("ts.csv"), "id,p,q\na1,1,5\na1,2,6\na2,1.5,5\na2,2,6.5\nb1,9,1\nb1,8,2\nb2,9.5,1\nb2,8,1.5\n");
	final File meta = write(tmp.newFile("meta.csv"), "id,label\na1,A\na2,A\nb1,B\nb2,B|C\n");
	final File out = tmp.newFolder("out");
	final MainWindow w = MainWindowTest.build();
	onEdt(new Callable<Object>() {
	    public Object call() throws Exception {
		for(String[] m : new String[][]{{"setTimeSeriesFileToWorkWith", ts.getPath()}, {"setMetadataFileToWorkWith", meta.getPath()}}){
		    Method step1 = MainWindow.class.getDeclaredMethod(m[0], File.class);
		    step1.setAccessible(true);
		    step1.invoke(w, new File(m[1]));
		}
		((JList)get(w, "jList1")).setSelectedIndices(new int[]{0, 1});
		return null;
	    }
	});
	click(w, "jButton5");
	waitFor(new Callable<Boolean>() {
	    public Boolean call() throws Exception { return ((AbstractButton)get(w, "jButton5")).getText().startsWith("Completed"); }
	});
	// Setting the save directory directly means no directory chooser is needed.
	Field dir = MainWindow.class.getDeclaredField("preprocessingSaveDirectory");
	dir.setAccessible(true);
	dir.set(w, out);
	((JTextField)get(w, "jTextField4")).setText("1");
	// jButton7 becoming enabled again is taken to mean the save has finished.
	Callable<Boolean> saved = new Callable<Boolean>() {
	    public Boolean call() throws Exception { return ((AbstractButton)get(w, "jButton7")).isEnabled(); }
	};
	click(w, "jButton7");
	waitFor(saved);
	String date = new SimpleDateFormat("yyyyMMdd").format(new Date());
	for(String p : new String[]{"p", "q"}){
	    // Without multilabel, XMLFilter would keep only B for b2.
	    XMLFilter f = new XMLFilter(new FileInputStream(new File(out, p + "_DTW_" + date + ".xml")));
	    f.multilabel = true;
	    f.start();
	    // each object's nearest other is its own class's twin
	    assertEquals(2, f.graph.numEdges());
	    assertEquals("[B, C]", f.labels.get("b2").toString());
	}
	// again without overwrite: the export warns on its own logger, and the window tells
	MainWindowTest.Dismisser warning = new MainWindowTest.Dismisser();
	click(w, "jButton7");
	waitFor(saved);
	warning.join();
	assertTrue(warning.dismissed);
	w.dispose();
    }

    @Test(timeout = 300000)
    public void stopCancelsTheDistanceComputation() throws Exception {
	// This gives 150 objects with 300 points each, 45,000 rows with values 0 to 100, so the job is
	// still running when it is checked after 300 ms.
	StringBuilder sb = new StringBuilder("id,p\n");
	for(int o = 0; o < 150; o++){
	    for(int t = 0; t < 300; t++) sb.append("o" + o + "," + ((o * 31 + t * 17) % 101) + "\n");
	}
	final File ts = write(tmp.newFile("long.csv"), sb.toString());
	final MainWindow w = MainWindowTest.build();
	onEdt(new Callable<Object>() {
	    public Object call() throws Exception {
		Method step1 = MainWindow.class.getDeclaredMethod("setTimeSeriesFileToWorkWith", File.class);
		step1.setAccessible(true);
		step1.invoke(w, ts);
		// "Start" of step 1 takes a time-series file alone
		((AbstractButton)get(w, "jButton9")).doClick();
		((JList)get(w, "jList1")).setSelectedIndex(0);
		return null;
	    }
	});
	click(w, "jButton5");
	// The worker is captured while it runs, so that its end can be checked after stopping.
	Thread worker = (Thread)get(w, "preprocessingWorkerThread");
	Thread.sleep(300);
	assertEquals("stop", ((AbstractButton)get(w, "jButton5")).getText());
	MainWindowTest.Dismisser yes = new MainWindowTest.Dismisser(JOptionPane.YES_OPTION);
	click(w, "jButton5");
	yes.join();
	assertTrue(yes.dismissed);
	// By the time the dialog has been dismissed, the worker thread must already have ended.
	assertFalse(worker.isAlive());
	// the cancelled, partial distance map is not kept for saving
	assertNull(get(w, "lastResult"));
	Thread.sleep(300);
	assertEquals("Start parsing process", ((AbstractButton)get(w, "jButton5")).getText());
	assertFalse(((AbstractButton)get(w, "jButton7")).isEnabled());
	// and a new start runs to its end
	click(w, "jButton5");
	waitFor(new Callable<Boolean>() {
	    public Boolean call() throws Exception { return ((AbstractButton)get(w, "jButton7")).isEnabled(); }
	});
	assertTrue(((AbstractButton)get(w, "jButton5")).getText().startsWith("Completed"));
	w.dispose();
    }

    static String graph(String edges) {
	StringBuilder sb = new StringBuilder("<graph>\n");
	// n1 to n6 are labelled A and n7 to n12 are labelled B.
	for(int i = 1; i <= 12; i++) sb.append("<node id=\"n" + i + "\"><label>" + (i <= 6 ? "A" : "B") + "</label></node>\n");
	return sb.append(edges).append("</graph>\n").toString();
    }
    /** each node linked to the next span nodes of its own class, plus one weak link across */
    static String edges(int span) {
	StringBuilder sb = new StringBuilder();
	for(int i = 0; i < 12; i++){
	    for(int s = 1; s <= span; s++){
		// The target wraps around within the node's own group of six: for i=5 and s=1 this gives
		// 0*6+(5+1)%6=0, which is n1. With span 3 the offset-3 pair appears from both ends, and
		// XMLFilter keeps only the first, so each group has 6+6+3=15 edges instead of 18.
		int j = (i / 6) * 6 + (i % 6 + s) % 6;
		sb.append("<edge source=\"n" + (i + 1) + "\" target=\"n" + (j + 1) + "\" weight=\"0.8\"/>\n");
	    }
	}
	// One weak link between the classes, so the graph is connected but each class is mostly linked
	// to itself.
	return sb.append("<edge source=\"n1\" target=\"n7\" weight=\"0.2\"/>\n").toString();
    }
    static double last(String text, String what) {
	// The last match wins because the results text keeps every earlier run. With no match, v stays
	// null and parseDouble throws NullPointerException.
	Matcher m = Pattern.compile(what + ": (\\S+)").matcher(text);
	String v = null;
	while(m.find()) v = m.group(1);
	return Double.parseDouble(v);
    }

    @Test
    public void relationalRunsThenVotingAndStackingCombineThem() throws Exception {
	final File[] data = { write(tmp.newFile("d1.xml"), graph(edges(2))), write(tmp.newFile("d2.xml"), graph(edges(3))) };
	final MainWindow w = MainWindowTest.build();
	// Ensemble mode, the relation-type choice, the jRadioButton2 option and Fold index 1 are set
	// once, before both runs.
	onEdt(new Callable<Object>() {
	    public Object call() throws Exception {
		((AbstractButton)get(w, "CheckRunEnsemble")).setSelected(true);
		((JComboBox)get(w, "NumberOfRelationTypes")).setSelectedIndex(1);
		((AbstractButton)get(w, "jRadioButton2")).doClick();
		((JComboBox)get(w, "Fold")).setSelectedIndex(1);
		return null;
	    }
	});
	// The first run uses span 2 and the second span 3; done is final so the anonymous condition
	// can read it.
	for(int run = 0; run < 2; run++){
	    final int done = run + 1;
	    ((JTextField)get(w, "DatasetPath")).setText(data[run].getPath());
	    // as typing the path does
	    ((AbstractButton)get(w, "jStartButton")).setEnabled(true);
	    click(w, "jStartButton");
	    waitFor(new Callable<Boolean>() {
		// The run count rising alone is not enough; CancelRC must also be disabled before the
		// accuracy is read.
		public Boolean call() throws Exception { return w.currentRun == done && !((AbstractButton)get(w, "CancelRC")).isEnabled(); }
	    });
	    assertTrue(results(w), last(results(w), "Accuracy") > 0.9);
	}
	onEdt(new Callable<Object>() {
	    public Object call() throws Exception {
		((JTabbedPane)get(w, "jTabbedPane")).setSelectedIndex(2);
		return null;
	    }
	});
	for(String method : new String[]{"Voting", "Stacking"}){
	    ((AbstractButton)get(w, method)).setSelected(true);
	    // ECdone is reset so that the wait does not pass on the previous method's completion.
	    w.ECdone = false;
	    click(w, "jStartButton2");
	    waitFor(new Callable<Boolean>() {
		public Boolean call() { return w.ECdone; }
	    });
	    assertTrue(results(w).contains("Fusion method: " + method));
	    assertTrue(results(w), last(results(w), "Accuracy") > 0.9);
	}
	w.dispose();
    }

    @Test(timeout = 300000)
    public void freshStartCrossValidatesAndLeaveOneOutSavesTwoSets() throws Exception {
	File data = write(tmp.newFile("d.xml"), graph(edges(2)));
	final MainWindow w = MainWindowTest.build();
	// The saved set folders cv and loo are expected under the temporary root.
	w.ow.defaultDirectory = tmp.getRoot().getPath();
	((JTextField)get(w, "DatasetPath")).setText(data.getPath());
	((AbstractButton)get(w, "saveDatasets")).setSelected(true);
	assertTrue(((JComboBox)get(w, "Fold")).isEnabled());
	// first as the window opens, then 5 folds chosen before leave-one-out
	for(String name : new String[]{"cv", "loo"}){
	    // Five folds are chosen before switching to leave-one-out, yet 2 folds are still expected
	    // below, so leave-one-out disregards the fold choice.
	    if(name.equals("loo")) onEdt(new Callable<Object>() {
		public Object call() throws Exception {
		    ((AbstractButton)get(w, "jRadioButton2")).doClick();
		    ((JComboBox)get(w, "Fold")).setSelectedIndex(3);
		    ((AbstractButton)get(w, "jRadioButton1")).doClick();
		    return null;
		}
	    });
	    ((AbstractButton)get(w, "jStartButton")).setEnabled(true);
	    MainWindowTest.Dismisser directory = new MainWindowTest.Dismisser(name);
	    click(w, "jStartButton");
	    waitFor(new Callable<Boolean>() {
		public Boolean call() throws Exception { return !((AbstractButton)get(w, "CancelRC")).isEnabled(); }
	    });
	    directory.join();
	    assertEquals("Start", ((AbstractButton)get(w, "jStartButton")).getText());
	    // A delta of 0 requires exactly 2.
	    assertEquals(2, last(results(w), "Number of folds"), 0);
	    // the sets sampled on this start are scored, and the two classes separate
	    assertTrue(results(w), last(results(w), "Accuracy") > 0.5);
	    assertTrue(new File(tmp.getRoot(), name + "/set2.xml").exists());
	    assertFalse(new File(tmp.getRoot(), name + "/set3.xml").exists());
	}
	assertTrue(w.loadDatasetsFromDirectory(new File(tmp.getRoot(), "loo").getPath()));
	assertEquals(2, w.numFolds);
	// Leave-one-out puts all 12 labelled nodes in the second set.
	assertEquals(12, w.traintest[1].size());
	w.dispose();
    }

    @Test(timeout = 300000)
    public void unreadableDatasetEndsTheRunWithItsError() throws Exception {
	// The document ends with its elements still open, so parsing fails with SAXParseException.
	File bad = write(tmp.newFile("bad.xml"), "<graph><node id=\"n1\">\n");
	final MainWindow w = MainWindowTest.build();
	((JTextField)get(w, "DatasetPath")).setText(bad.getPath());
	((AbstractButton)get(w, "jStartButton")).setEnabled(true);
	click(w, "jStartButton");
	waitFor(new Callable<Boolean>() {
	    public Boolean call() throws Exception { return !((AbstractButton)get(w, "CancelRC")).isEnabled(); }
	});
	assertEquals("Start", ((AbstractButton)get(w, "jStartButton")).getText());
	assertTrue(results(w), results(w).contains("Failed: org.xml.sax.SAXParseException"));
	w.dispose();
    }

    @Test
    public void savedSetsOpenOnAFreshStart() throws Exception {
	File dir = tmp.newFolder("sets");
	FastVector<String> fold = new FastVector<String>();
	fold.add("n1");
	for(int i = 1; i <= 3; i++){
	    // Three files, each holding only n1 and recording 3 folds and multilabel true.
	    DataSetHelper.saveTrainTest(fold, new File(dir, "set" + i + ".xml").getPath(), true, 3, "homogenous");
	}
	MainWindow w = MainWindowTest.build();
	assertTrue(w.loadDatasetsFromDirectory(dir.getPath()));
	assertEquals(3, w.numFolds);
	assertTrue(w.multilabel);
	// Index 2 is the third file's set.
	assertEquals(fold, w.traintest[2]);
	w.dispose();
    }
}
