package GUI;

import java.io.File;
import java.util.HashSet;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts folders and files with the given extensions, in any case.
 */
public class ExampleFileFilter extends FileFilter {
    private HashSet<String> extensions = new HashSet<String>();
    private String description;

    public ExampleFileFilter(String[] extensions, String description) {
	for(String e : extensions) addExtension(e);
	this.description = description;
    }
    public void addExtension(String extension) {
	// Stored in lower case with Locale.ROOT, as accept() compares them, so "CSV" and "csv" are one
	// extension whatever the default locale.
	extensions.add(extension.toLowerCase(Locale.ROOT));
    }
    public void setDescription(String description) {
	this.description = description;
    }
    public boolean accept(File f) {
	// Folders must pass, or the chooser could not be used to walk into them.
	if(f.isDirectory()) return true;
	String name = f.getName();
	// Only the part after the last dot counts: "a.b.csv" gives "csv". A name without a dot is
	// rejected.
	int dot = name.lastIndexOf('.');
	return dot >= 0 && extensions.contains(name.substring(dot+1).toLowerCase(Locale.ROOT));
    }
    public String getDescription() {
	return description;
    }
}
