/*
 * Shows schedulability results as a Swing panel with one tab per Technique5 table, each tab titled
 * by its first row's CPU and holding a scrollable JTable with one line per TableRow. The
 * constructor reads each row's response time and schedulable flag as they stand, so
 * schedulability() must run on a table before it is passed in, or those columns show 0 and "no".
 * main builds two tables, analyses them and shows the panel in a window.
 */
package RMA;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class SchedTable extends JPanel {

	/**
	 * Column names, whose order must match the order in which tablePanel adds values to each row
	 * vector.
	 */
	Vector header = new Vector();

	Vector tables = new Vector();

	public SchedTable(Vector techTables) {

		this.tables = techTables;

		header.add("Task Name");
		header.add("Period");
		header.add("Execution");
		header.add("Priority");
		header.add("Blocking");
		header.add("Deadline");
		header.add("Response");
		header.add("Schedulable");

		JTabbedPane tabbedPane = new JTabbedPane();

		System.out.println(tables.size());

		for (int i = 0; i < tables.size(); i++) {
			Technique5 techTable = (Technique5) tables.elementAt(i);
			Component panel1 = tablePanel(techTable);
			// A table with no rows throws here, since the tab title comes from row 0.
			TableRow firstRow = (TableRow) techTable.rows.elementAt(0);
			String CPU = firstRow.CPU;
			tabbedPane.addTab(CPU, panel1);
		}

		// Two equal grid cells, with the tabs above and the button below.
		setLayout(new GridLayout(2, 1));
		add(tabbedPane);
		add(new Button("KOKO"));
	}

	protected Component makeTextPanel(String text) {
		JPanel panel = new JPanel(false);
		JLabel filler = new JLabel(text);
		filler.setHorizontalAlignment(JLabel.CENTER);
		panel.setLayout(new GridLayout(1, 1));
		panel.add(filler);
		return panel;
	}

	public Component tablePanel(Technique5 table) {

		Vector rows = new Vector();
		for (int i = 0; i < table.rows.size(); i++) {
			Vector row = new Vector();
			TableRow tableRow = (TableRow) table.rows.elementAt(i);
			row.add(tableRow.eventID);
			row.add(new Integer(tableRow.arrivalPeriod));
			row.add(new Integer(tableRow.executionTime));
			row.add(new Integer(tableRow.priority));
			row.add(new Integer(tableRow.blockingDelays));
			row.add(new Integer(tableRow.deadline));
			row.add(new Integer(tableRow.responseTime));
			if (tableRow.schedulable) {
				row.add("yes");
			} else {
				row.add("no");
			}
			rows.add(row);
		}

		JTable jTable = new JTable(rows, header);
		jTable.setPreferredSize(new Dimension(1000, 800));

		// Only the first two columns get preferred widths; the others keep their defaults.
		TableColumn col = jTable.getColumnModel().getColumn(0);
		col.setPreferredWidth(100);
		col = jTable.getColumnModel().getColumn(1);
		col.setPreferredWidth(60);

		JScrollPane scrollPane = new JScrollPane(jTable);
		scrollPane.setSize(800, 700);

		return scrollPane;
	}

	public static void main(String[] args) {

		// Create tasks

		Technique5 table4 = new Technique5();
		// Arguments are name, period, execution, priority, blocking and deadline. For e3 the
		// analysis gives response 170 (blocking 0 plus its own 170, with no rows ahead of it),
		// which is within its deadline of 200.
		TableRow row0 = new TableRow("e3", 5000, 170, 30, 0, 200);
		row0.CPU = "CPU1";
		TableRow row1 = new TableRow("e4", 5000, 97, 30, 0, 5000);
		row1.CPU = "CPU1";
		TableRow row2 = new TableRow("e5", 5000, 210, 30, 0, 5000);
		row2.CPU = "CPU1";
		table4.addRow(row0);
		table4.addRow(row1);
		table4.addRow(row2);
		table4
				.schedulability();

		// table5 holds the same row objects as table4, so its analysis writes their response and
		// schedulable fields again.
		Technique5 table5 = new Technique5();
		table5.addRow(row0);
		table5.addRow(row1);
		table5.addRow(row2);
		table5
				.schedulability();

		Vector tables = new Vector();
		tables.add(table4);
		tables.add(table5);

		JFrame frame = new JFrame("Schedulability Analysis");
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});

		SchedTable schedTable = new SchedTable(tables);

		frame.getContentPane().add(schedTable, BorderLayout.CENTER);
		frame.setSize(600, 400);

		frame.setVisible(true);

	}

}
