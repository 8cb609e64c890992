/*
 * Lists a host's objects in a read-only table and deletes the objects of the selected rows from
 * the host. Each row is one object: an id column, then one column per entry of the given parameter
 * list. Each cell shows that object's series for the column or, lacking one, its static value.
 * Rows are read once at construction, so objects added to the host later do not appear.
 */
package GUI;

import consoleProgram.TimeSeriesObject;

import iterfaces.MultivariateTimeSeriesHost;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListModel;
import javax.swing.table.DefaultTableModel;

/**
 * Shows the objects of a host and lets the user remove some before the distance maps are built.
 */
public class ManualPreprocessingFrame extends JFrame {
    private final MultivariateTimeSeriesHost host;
    private final DefaultTableModel model;
    private final JTable table;

    public ManualPreprocessingFrame(MultivariateTimeSeriesHost host, JList parameters) {
	super("Manual preprocessing");
	this.host = host;
	ListModel lm = parameters.getModel();
	Vector<String> columns = new Vector<String>();
	columns.add("id");
	for(int i = 0; i < lm.getSize(); i++){
	    columns.add(lm.getElementAt(i).toString());
	}
	// Overriding isCellEditable keeps every cell read-only, so column 0 still holds the exact id
	// that removeSelected looks up.
	model = new DefaultTableModel(columns, 0) {
	    public boolean isCellEditable(int row, int column) {
		return false;
	    }
	};
	for(TimeSeriesObject o : host.getObjects()){
	    Vector<String> row = new Vector<String>();
	    row.add(o.id);
	    for(int i = 1; i < columns.size(); i++){
		row.add(cell(o, columns.get(i)));
	    }
	    model.addRow(row);
	}
	table = new JTable(model);
	JButton remove = new JButton("remove selected objects");
	remove.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		removeSelected();
	    }
	});
	getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
	getContentPane().add(remove, BorderLayout.SOUTH);
	setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }
    /** a series as its values separated by spaces, a static value as it is */
    private static String cell(TimeSeriesObject o, String column) {
	// A series wins over a static value of the same name; e.g. series [1.0, 2.5] gives "1.0 2.5",
	// and neither gives an empty cell.
	ArrayList<Double> s = o.series.get(column);
	if(s == null){
	    String v = o.staticValues.get(column);
	    return v == null ? "" : v;
	}
	StringBuilder sb = new StringBuilder();
	for(Double d : s){
	    if(sb.length() > 0) sb.append(' ');
	    sb.append(d);
	}
	return sb.toString();
    }
    private void removeSelected() {
	int[] rows = table.getSelectedRows();
	// from the bottom up, so the indices still to remove stay valid
	for(int i = rows.length - 1; i >= 0; i--){
	    // The table has no row sorter, so selected view rows are model rows; removing through
	    // getObjects() removes the object from the host itself.
	    host.getObjects().remove(host.getObject((String)model.getValueAt(rows[i], 0)));
	    model.removeRow(rows[i]);
	}
    }
}
