/*
 * Checks Technique5 response times on rows given as id, period, execution, priority, blocking and
 * deadline. The main-method table has three rows at equal priority 30, and the rows added earlier
 * count against the later ones: e4 gets 97 + 170 = 267 and e5 gets 210 + 97 + 170 = 477.
 */
package RMA;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class Technique5Test {

    /** Technique5.main's table. */
    private static Technique5 mainTable() {
        Technique5 table = new Technique5();
        table.addRow(new TableRow("e3", 5000, 170, 30, 0, 200));
        table.addRow(new TableRow("e4", 5000, 97, 30, 0, 5000));
        table.addRow(new TableRow("e5", 5000, 210, 30, 0, 5000));
        return table;
    }

    @Test
    void analysesMainTable() {
        Technique5 table = mainTable();
        assertEquals(170, table.getResult("e3"));
        assertEquals(267, table.getResult("e4"));
        assertEquals(477, table.getResult("e5"));
    }

    @Test
    void answersRowsInAnyOrder() {
        Technique5 table = mainTable();
        // The same results come back when rows are queried in reverse order, so a result does not
        // depend on earlier queries.
        assertEquals(477, table.getResult("e5"));
        assertEquals(267, table.getResult("e4"));
        assertEquals(170, table.getResult("e3"));
    }

    @Test
    void responseTimeCoversEveryInstanceOfTheBusyPeriod() {
        Technique5 table = new Technique5();
        table.addRow(new TableRow("a", 4, 2, 20, 0, 100));
        table.addRow(new TableRow("b", 6, 3, 10, 0, 100));
        // b's busy period holds two instances (7 > period 6): the first ends at 7, the second at 12-6.
        assertEquals(7, table.getResult("b"));
    }

    @Test
    void taskPastItsDeadlineIsUnschedulable() {
        Technique5 table = new Technique5();
        table.addRow(new TableRow("a", 4, 2, 20, 0, 100));
        table.addRow(new TableRow("b", 6, 3, 10, 0, 5));
        // b's 7 exceeds its deadline of 5, so schedulability marks it false.
        table.schedulability();
        TableRow b = table.getTableRow(1);
        assertEquals(7, b.getResponseTime());
        assertFalse(b.getSchedulable());
    }
}
