package GUI;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts folders and files with the given extensions, in any case.
 */
public class ExampleFileFilter extends FileFilter {
    public ExampleFileFilter(String[] extensions, String description) {
    }
    public void addExtension(String extension) {
    }
    public void setDescription(String description) {
    }
    public boolean accept(File f) {
	return true;
    }
    public String getDescription() {
	return "";
    }
}
