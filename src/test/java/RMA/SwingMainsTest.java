/*
 * Runs the main methods of GraphFrame, SchedTable and AcmeReader. It finds their frames by title
 * through SwingWindows and checks what they show. The AfterEach method disposes every frame, so
 * windows from one test never meet the next.
 */
package RMA;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The Swing mains of RMA, started as their README commands start them. */
class SwingMainsTest {

    @AfterEach
    void closeFrames() {
        SwingWindows.closeAll();
    }

    @Test
    void graphFrameShowsTheSampleGraph() {
        GraphFrame.main(new String[0]);
        GraphFrame frame = (GraphFrame) SwingWindows.showing("End-To-End Schedulability Analysis");
        // The sample graph has three executions and a grid step of 1000 on x.
        assertEquals(3, frame.panel.execs.size());
        assertEquals(1000, frame.panel.gridX);
    }

    @Test
    void schedTableShowsTwoTabsOfAnalysedTasks() {
        SchedTable.main(new String[0]);
        JTabbedPane tabs = SwingWindows.find(SwingWindows.showing("Schedulability Analysis"), JTabbedPane.class);
        assertEquals(2, tabs.getTabCount());
        JTable table = SwingWindows.find(tabs, JTable.class);
        // Row 2 is e5 with a response of 477 and "yes", the same 477 that Technique5Test expects
        // for e5.
        assertEquals("e5 477 yes", table.getValueAt(2, 0) + " " + table.getValueAt(2, 6) + " " + table.getValueAt(2, 7));
    }

    @Test
    void acmeReaderMainPrintsItsArgumentAndOpensTheEmptyTable() {
        // System.out is swapped for a buffer, and the finally block restores it even if main
        // throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            AcmeReader.main(new String[] {"design.acme"});
        } finally {
            System.setOut(out);
        }
        // The argument is printed first.
        assertTrue(printed.toString().startsWith("design.acme"));
        // Given a file name, the window opens with no tabs.
        assertEquals(0, SwingWindows.find(SwingWindows.showing("Schedulability Analysis"), JTabbedPane.class).getTabCount());
    }
}
