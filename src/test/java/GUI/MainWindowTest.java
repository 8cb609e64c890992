/*
 * Exercises the Swing main window, its preferences dialog and ExampleFileFilter. Windows are built
 * on the event dispatch thread through build, and find pulls the tab pane, spinner or option pane
 * to check out of a component tree. Where a click opens a modal message, a Dismisser is started
 * before the click to close or answer that message. Joining it afterwards lets the test go on.
 */
package GUI;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainWindowTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Pre-order search: each child is tested, then its subtree, then the next sibling. The result
     * is null when no component is of the type.
     */
    static <T> T find(Container c, Class<T> type) {
	for(Component child : c.getComponents()){
	    if(type.isInstance(child)) return type.cast(child);
	    if(child instanceof Container){
		T found = find((Container)child, type);
		if(found != null) return found;
	    }
	}
	return null;
    }

    static MainWindow build() throws Exception {
	// A one-slot array lets the Runnable hand the window out. invokeAndWait returns only after the
	// constructor has run on the EDT.
	final MainWindow[] w = new MainWindow[1];
	SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() { w[0] = new MainWindow(); }
	});
	return w[0];
    }

    /** Closes the first modal message that shows up, or gives it the answer, as a user would. */
    static class Dismisser extends Thread {
	volatile boolean dismissed;
	final Object answer;
	Dismisser() { this(null); }
	Dismisser(Object answer) { this.answer = answer; start(); }
	public void run() {
	    // At most 200 polls about 50 ms apart, roughly ten seconds. If no dialog shows in that
	    // time, dismissed stays false.
	    for(int i = 0; i < 200 && !dismissed; i++){
		for(Window w : Window.getWindows()){
		    if(w instanceof JDialog && w.isShowing()){
			final JDialog d = (JDialog)w;
			// hidden before its modal loop starts, a dialog never returns: let the loop start,
			// then answer on the EDT
			try { Thread.sleep(200); } catch(InterruptedException e) { return; }
			SwingUtilities.invokeLater(new Runnable() {
			    public void run() {
				if(answer == null) d.dispose();
				else {
				    // an input dialog returns its input value, a confirm dialog its value
				    JOptionPane p = find(d.getContentPane(), JOptionPane.class);
				    p.setInputValue(answer);
				    // setValue comes last because the dialog built by JOptionPane closes on that
				    // value change, so the input value must already be in place.
				    p.setValue(answer);
				}
			    }
			});
			dismissed = true;
		    }
		}
		try { Thread.sleep(50); } catch(InterruptedException e) { return; }
	    }
	}
    }

    @Test
    public void startBuildsTheWindowWithItsThreeTabs() throws Exception {
	MainWindow w = build();
	assertEquals("RelEns 1.0", w.getTitle());
	JTabbedPane tabs = find(w.getContentPane(), JTabbedPane.class);
	assertEquals(3, tabs.getTabCount());
	assertEquals("Relational classification", tabs.getTitleAt(1));
	w.dispose();
    }

    @Test(timeout = 120000)
    public void preferencesOkAppliesWholeNumbersAndRejectsOthers() throws Exception {
	MainWindow w = build();
	OptionWindow ow = w.ow;
	ow.setVisible(true);
	assertEquals("10", ow.neighborPRNField.getText());
	ow.neighborPRNField.setText("7");
	ow.ok.doClick();
	assertEquals(7, ow.pnumNeighborPRN);
	assertEquals(7, ((Number)find(w.getContentPane(), JSpinner.class).getValue()).intValue());
	assertFalse(ow.isVisible());

	ow.setVisible(true);
	ow.neighborPRNField.setText("3");
	ow.maxIterationField.setText("1.5");
	// Started before the click, since doClick does not return while the modal error for 1.5 is
	// open.
	Dismisser dismiss = new Dismisser();
	ow.ok.doClick();
	dismiss.join();
	assertTrue(dismiss.dismissed);
	// A rejected entry applies nothing, not even the valid 3, and the dialog stays open.
	assertEquals(7, ow.pnumNeighborPRN);
	assertEquals(100, ow.pmaxIteration);
	assertTrue(ow.isVisible());
	ow.dispose();
	w.dispose();
    }

    @Test
    public void fileFilterTakesFoldersAndListedExtensionsInAnyCase() throws Exception {
	ExampleFileFilter ff = new ExampleFileFilter(new String[]{"xsl", "do"}, "sheets");
	ff.addExtension("csv");
	// Folders pass whatever their name. A bare csv has no extension and fails, and a.CSV shows
	// that case is ignored.
	assertTrue(ff.accept(tmp.newFolder("dir.txt")));
	assertTrue(ff.accept(tmp.newFile("a.CSV")));
	assertTrue(ff.accept(tmp.newFile("b.do")));
	assertFalse(ff.accept(tmp.newFile("c.txt")));
	assertFalse(ff.accept(tmp.newFile("csv")));
    }
}
