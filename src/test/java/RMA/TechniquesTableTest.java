/*
 * TechniquesTable orders events by the priority of their first action. Here "obstacle" uses
 * "brake" at priority 30, which puts it ahead of "tick", which uses "log" at 10. The test also
 * checks that lookups by index and by name return the same objects, that a missing event gives
 * null and a missing action -1, and that display runs on the sorted table.
 */
package RMA;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class TechniquesTableTest {

    @Test
    void eventsSortByThePriorityOfTheirFirstAction() {
        TechniquesTable table = new TechniquesTable();
        table.addAction(new Action("log", 2.0, 10));
        table.addAction(new Action("brake", 3.0, 30));
        table.addEvent(new EventItem("tick", 100, 0, 100, "log"));
        table.addEvent(new EventItem("obstacle", 50, 0, 50, "brake"));
        table.sortByPriority();
        table.display();

        assertEquals("obstacle", table.getEventItem(0).eventID);
        // Name lookup returns the same object as index lookup, which is checked by identity.
        assertSame(table.getEventItem(1), table.getEventItem("tick"));
        assertSame(table.getAction(1), table.getAction("brake"));
        assertNull(table.getEventItem("none"));
        assertEquals(-1, table.getIndexOfAction("none"));
    }
}
