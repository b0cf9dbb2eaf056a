/*
 * Builds an SWT window reporting the results of a schedulability analysis held in an AcmeReader.
 * The constructor lays out a two-column grid: titles, a tab folder with one tab per technique
 * table in techTables and one per network in CANs, an end-to-end table of execution paths, and
 * buttons to graph the selected path or close the window. The analyzer's vectors are read
 * directly, so its analysis steps must have filled them before construction. The window is built
 * hidden, and display() opens it.
 */
package valrilor.analyzer.schedulability.actions;

import ETE.Message;
import ETE.Network;

import RMA.AcmeReader;
import RMA.ExecutionPath;
import RMA.TableRow;
import RMA.Technique5;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class DisplayAnalysis {
    
    /**
     * Analyzer whose result vectors every display method reads and whose path lookup the Show
     * Graph button uses.
     */
    AcmeReader schedAnalyzer;
    
    /**
     * Top-level window with no parent; every widget here descends from it, so disposing it frees
     * them all and fires the font dispose listeners.
     */
    Shell shell;
    
    /**
     * Kept as a field so the Show Graph listener can read its current selection after
     * construction.
     */
    Table tableETE;
    
    /**
     * Builds every widget up front; nothing is visible until display() is called.
     */
    public DisplayAnalysis(AcmeReader sched) {
        
        schedAnalyzer = sched;
        
        shell = new Shell();
        shell.setText("Schedulability Analysis");
        shell.setSize(700,500);
        
        GridLayout gridLayout = new GridLayout ();
        // Two columns: the labels, tab folder and end-to-end table all span both, while the two
        // buttons have no layout data and take one cell each, sitting side by side on the last
        // row.
        gridLayout.numColumns = 2;
        gridLayout.marginHeight = 10;
        gridLayout.marginWidth = 10;

        shell.setLayout(gridLayout);
        
        Label title = new Label(shell,SWT.NONE);
        // The system name is shown inside quotes, e.g. a system named Car gives a title ending in
        // "Car" System.
        title.setText("Schedulability Analysis For The \"" + sched.getSystemName() + "\" System");
        title.setFont(new Font(shell.getDisplay(), "Arial", 15, SWT.BOLD));
        // Each title label frees the font made for it when the window closes.
        title.addDisposeListener(e -> title.getFont().dispose());
        title.setLayoutData(getGridData(2));
        
        Label CPUTitle = new Label(shell,SWT.NONE);
        CPUTitle.setText("CPU/Network Schedulability");
        CPUTitle.setLayoutData(getGridData(2));
        CPUTitle.setFont(new Font(shell.getDisplay(), "Arial", 13, SWT.BOLD));
        CPUTitle.addDisposeListener(e -> CPUTitle.getFont().dispose());
        
        // Both tab-building methods add their tabs to this folder.
        final TabFolder tabFolder = new TabFolder(shell, SWT.NONE);
        tabFolder.setLayoutData(getGridData(2));
        
        // CPU tabs are created first, so the tab order is every CPU followed by every network.
        displayCPU(tabFolder);
        displayNetwork(tabFolder);
        
        // Empty full-width label used only as a spacer row between the tab folder and the
        // end-to-end section.
        Label space = new Label(shell,SWT.NONE);
        space.setLayoutData(getGridData(2));
        
        Label ETETitle = new Label(shell,SWT.NONE);
        ETETitle.setText("End-to-End Schedulability");
        ETETitle.setFont(new Font(shell.getDisplay(), "Arial", 13, SWT.BOLD));
        ETETitle.addDisposeListener(e -> ETETitle.getFont().dispose());
        ETETitle.setLayoutData(getGridData(2));
        
        // The table is filled by displayETE; grid order follows creation order, so filling it
        // before making the buttons keeps it above them.
        tableETE = new Table(shell,SWT.BORDER | SWT.V_SCROLL | SWT.RESIZE);
        displayETE();
        
        Button graphButton = new Button(shell,SWT.NONE);
        graphButton.setSize(120,30);
        graphButton.setText("Show Graph");
        
        graphButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected (SelectionEvent e) {
                TableItem[] tItem = tableETE.getSelection();
                
                // The selection array is read before this check but used only after it; an index
                // below zero means no row is selected, so the button does nothing.
                if (tableETE.getSelectionIndex() < 0) return;
                
                // The first cell holds the path name, which is used to fetch the matching
                // ExecutionPath back from the analyzer.
                ExecutionPath selectedPath = schedAnalyzer.getExecutionPath(tItem[0].getText());
                System.out.println("Path = " + selectedPath.getName());
                // The new DisplayGraph is not stored; this listener keeps no reference to it.
                new DisplayGraph(selectedPath);
            }
          });
        
        Button closeButton = new Button(shell,SWT.NONE);
        closeButton.setSize(120,30);
        closeButton.setText("Close");
        
        closeButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected (SelectionEvent e) {
                // Disposing the shell also disposes its children, which releases the title fonts
                // through their listeners.
                shell.dispose();
            }
          });
    }
    
    /**
     * Fills in the end-to-end schedulability table
     */
    public void displayETE() {
        // The table has no rows yet, so this selects nothing; the call after the loop repeats it
        // once rows exist.
        tableETE.setSelection(0);
        tableETE.setHeaderVisible(true);
        tableETE.setSize(100,20);
        tableETE.setLinesVisible(true); 
        
        TableColumn nameColumn = new TableColumn(tableETE, SWT.LEFT);
        nameColumn.setText("Path Name");
        nameColumn.setWidth(70); 
        
        TableColumn deadlineColumn = new TableColumn(tableETE, SWT.RIGHT);
        deadlineColumn.setText("Deadline");
        deadlineColumn.setWidth(70); 
        
        TableColumn pathColumn = new TableColumn(tableETE, SWT.LEFT);
        pathColumn.setText("Path Sequence");
        pathColumn.setWidth(400); 
        
        TableColumn responseColumn = new TableColumn(tableETE, SWT.LEFT);
        responseColumn.setText("Response");
        responseColumn.setWidth(70); 
        
        TableColumn scheduleColumn = new TableColumn(tableETE, SWT.LEFT);
        scheduleColumn.setText("Schedulable");
        scheduleColumn.setWidth(70); 
        
        // One row per execution path, in the vector's order; the text array must list cells in the
        // same order as the columns above.
        for (int i=0; i<schedAnalyzer.executionPaths.size(); i++) {
            
            ExecutionPath path = (ExecutionPath) schedAnalyzer.executionPaths.elementAt(i);
            
            TableItem item1 = new TableItem(tableETE, SWT.NONE); 
            // Numbers and the schedulable flag become strings through wrapper objects; the third
            // cell is the path's own string form of its sequence.
            String text[] = {path.getName(),
                    (new Integer(path.getDeadline())).toString(),
                    path.getStringPath(),
                    (new Integer(path.getResponseTime())).toString(),
                    (new Boolean(path.getSchedulable())).toString()};
            item1.setText(text);
        }
        // Preselects the first path so Show Graph works without a click; with no paths the index
        // is out of range and nothing is selected.
        tableETE.setSelection(0);
        // The two-argument grid data also fills and grabs vertically, so this table takes any
        // spare height when the window grows.
        tableETE.setLayoutData(getGridData(2,2));
        
    }
    
    /**
     * Adds one tab per CPU
     *
     */
    public void displayCPU(TabFolder tabFolder) {
        
        // Each Technique5 becomes one tab holding a task table and a utilization label.
        for (int i=0; i<schedAnalyzer.techTables.size(); i++) {
            Technique5 techTable = (Technique5) schedAnalyzer.techTables.elementAt(i);
            
            Composite composite = new Composite(tabFolder, SWT.NONE);
            
            // The composite has no layout, so placement is by absolute bounds: the label takes the
            // top 20 pixels and the table starts just below it.
            Table table = new Table(composite,SWT.NONE);
            table.setBounds(10,20,660,120);
            table.setHeaderVisible(true);
            table.setLinesVisible(true);
            
            TableColumn eventIDColumn = new TableColumn(table, SWT.LEFT);
            eventIDColumn.setText("Task ID");
            eventIDColumn.setWidth(100);
            
            TableColumn periodColumn = new TableColumn(table, SWT.LEFT);
            periodColumn.setText("Period");
            periodColumn.setWidth(75);
            
            TableColumn executionTimeColumn = new TableColumn(table, SWT.LEFT);
            executionTimeColumn.setText("Execution");
            executionTimeColumn.setWidth(75);
            
            TableColumn priorityColumn = new TableColumn(table, SWT.LEFT);
            priorityColumn.setText("Priority");
            priorityColumn.setWidth(75);
            
            TableColumn blockingDelayColumn = new TableColumn(table, SWT.LEFT);
            blockingDelayColumn.setText("Blocking");
            blockingDelayColumn.setWidth(75);
            
            TableColumn deadlineColumn = new TableColumn(table, SWT.LEFT);
            deadlineColumn.setText("Deadline");
            deadlineColumn.setWidth(75);
            
            TableColumn responseColumn = new TableColumn(table, SWT.LEFT);
            responseColumn.setText("Response");
            responseColumn.setWidth(75);
            
            TableColumn scheduleColumn = new TableColumn(table, SWT.LEFT);
            scheduleColumn.setText("Schedulable");
            scheduleColumn.setWidth(75);
            
            // The tab is named after the CPU of the last row read; with no rows the name stays
            // empty and utilization stays 0.
            String CPU = "";
            double utilization = 0.0;
            for (int j=0; j<techTable.getNumOfEvents(); j++) {
                
                TableRow tableRow = techTable.getTableRow(j);
                CPU = tableRow.getCPU();
                
                String[] text = {tableRow.getEventID(),
                    (new Integer(tableRow.getArrivalPeriod())).toString(),
                    (new Integer(tableRow.getExecutionTime())).toString(),
                    (new Integer(tableRow.getPriority())).toString(),
                    (new Integer(tableRow.getBlockingDelays())).toString(),
                    (new Integer(tableRow.getDeadline())).toString(),
                    (new Integer(tableRow.getResponseTime())).toString(),
                    (new Boolean(tableRow.getSchedulable())).toString()};
                TableItem item2 = new TableItem(table, SWT.NONE);
                item2.setText(text);
                // Utilization sums execution time over arrival period for each task, with double
                // casts keeping the fraction; tasks 2/10 and 5/20 give 0.2 + 0.25 = 0.45.
                utilization += (((double)tableRow.getExecutionTime()/(double)tableRow.getArrivalPeriod()));
            }
            
            // Scaled to a percentage; the int cast in the label truncates, so 0.45 shows as 45%
            // and 0.459 also as 45%.
            utilization = utilization * 100;
            // The tab item is made after the rows so its text can use the CPU found in them;
            // setControl shows the composite when the tab is chosen.
            TabItem item1 = new TabItem(tabFolder, SWT.NONE);
            item1.setText("CPU <" + CPU + ">");
            item1.setControl(composite);
            
            Label label = new Label(composite,SWT.NONE);
            label.setBounds(10,0,500,20);
            label.setText("CPU Utilization: " + (int)utilization + "%");
        }
        
    }
    
    /**
     * Adds one tab per network
     */
    public void displayNetwork(TabFolder tabFolder) {
        // Same layout as the CPU tabs, one tab per Network in CANs, with ten message columns whose
        // widths total 637 pixels inside the 660-pixel table.
        for (int i=0; i<schedAnalyzer.CANs.size(); i++) {
            Network CAN = (Network) schedAnalyzer.CANs.elementAt(i);
            
            Composite composite = new Composite(tabFolder, SWT.NONE);
            
            Table table = new Table(composite,SWT.NONE);
            table.setBounds(10,20,660,120);
            table.setHeaderVisible(true);
            table.setLinesVisible(true);
            
            TableColumn eventIDColumn = new TableColumn(table, SWT.LEFT);
            eventIDColumn.setText("Message ID");
            eventIDColumn.setWidth(70);
            
            TableColumn periodColumn = new TableColumn(table, SWT.LEFT);
            periodColumn.setText("Period");
            periodColumn.setWidth(63);
            
            TableColumn jitterColumn = new TableColumn(table, SWT.LEFT);
            jitterColumn.setText("Jitter");
            jitterColumn.setWidth(63);
            
            TableColumn lengthColumn = new TableColumn(table, SWT.LEFT);
            lengthColumn.setText("Length");
            lengthColumn.setWidth(63);
            
            TableColumn priorityColumn = new TableColumn(table, SWT.LEFT);
            priorityColumn.setText("Priority");
            priorityColumn.setWidth(63);
            
            TableColumn transmitColumn = new TableColumn(table, SWT.LEFT);
            transmitColumn.setText("Transmit");
            transmitColumn.setWidth(63);
            
            TableColumn blockingColumn = new TableColumn(table, SWT.LEFT);
            blockingColumn.setText("Blocking");
            blockingColumn.setWidth(63);
            
            TableColumn completionColumn = new TableColumn(table, SWT.LEFT);
            completionColumn.setText("Completion");
            completionColumn.setWidth(63);
            
            TableColumn responseColumn = new TableColumn(table, SWT.LEFT);
            responseColumn.setText("Response");
            responseColumn.setWidth(63);
            
            TableColumn scheduleColumn = new TableColumn(table, SWT.LEFT);
            scheduleColumn.setText("Schedulable");
            scheduleColumn.setWidth(63);
            
            // Unlike the CPU tabs, the tab name comes from the network's id field, not from its
            // rows, so an empty network still gets a name.
            String CANName = CAN.id;
            double utilization = 0.0;
            
            for (int j=0; j<CAN.msgs.size(); j++) {
                Message msg = (Message) CAN.msgs.elementAt(j);
                
                String[] text = {msg.getID(),
                    (new Integer(msg.getPeriod())).toString(),
                    (new Integer(msg.getJitter())).toString(),
                    (new Integer(msg.getLength())).toString(),
                    (new Integer(msg.getPriority())).toString(),
                    (new Integer(msg.getTransmitTime())).toString(),
                    (new Integer(msg.getBlockingTime())).toString(),
                    (new Integer(msg.getCompletionTime())).toString(),
                    (new Integer(msg.getResponseTime())).toString(),
                    (new Boolean(msg.getSchedulable())).toString()};
                
                TableItem item2 = new TableItem(table, SWT.NONE);
                item2.setText(text);
                // Network utilization sums transmit time over period for each message; messages
                // 3/10 and 4/40 give 0.3 + 0.1 = 0.4, shown as 40%.
                utilization += (((double)msg.getTransmitTime()/(double)msg.getPeriod()));
            }
            
            utilization = utilization * 100;
            TabItem item1 = new TabItem(tabFolder, SWT.NONE);
            item1.setText("Network <" + CANName + ">");
            item1.setControl(composite);
            
            Label label = new Label(composite,SWT.NONE);
            label.setBounds(10,0,500,20);
            label.setText("Network Utilization: " + (int)utilization + "%");
        }
    }
    
    /**
     * Full-width cell spanning n columns that takes spare horizontal space but keeps its natural
     * height.
     */
    public GridData getGridData(int n) {
        
        GridData grid=new GridData();
        grid.horizontalAlignment=GridData.FILL;
        grid.horizontalSpan = n;
        grid.grabExcessHorizontalSpace=true;
        return grid;        
    }
    
    /**
     * Like the one-argument form but also spans verticalSpan rows and fills and grabs vertical
     * space; the end-to-end table uses it.
     */
    public GridData getGridData(int n, int verticalSpan) {
        
        GridData grid=new GridData();
        grid.verticalSpan = verticalSpan;
        grid.verticalAlignment = GridData.FILL;
        grid.horizontalAlignment=GridData.FILL;
        grid.horizontalSpan = n;
        grid.grabExcessHorizontalSpace=true;
        grid.grabExcessVerticalSpace = true;
        return grid;        
    }    
    
    /**
     * Shows the already-built window and returns at once without waiting for it to close.
     */
    public void display() {
        shell.open();
    }
}
