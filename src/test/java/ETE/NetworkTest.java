/*
 * Tests the CAN analysis of Network on messages built as id, period, jitter, length and priority.
 * It checks transmit, blocking and response times, the order of sort, a network without a speed,
 * and a rerun after a message is added.
 */
package ETE;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class NetworkTest {

    @Test
    void analysesMainMessages() {
        // 500000 is the speed given with the name.
        Network net = new Network("CAN", 500000);
        Message e1 = new Message("e1", 5000, 0, 4, 20);
        Message e2 = new Message("e2", 5000, 0, 1, 30);
        net.addMessage(e1);
        net.addMessage(e2);
        net.schedulability();

        // e2 (length 1) takes 126 and e1 (length 4) takes 184. e2 has the higher priority (30) but
        // is blocked by e1's 184, giving 126 + 184 = 310. e1 waits for e2's 126, giving 184 + 126
        // = 310.
        assertEquals(126, e2.getTransmitTime());
        assertEquals(184, e1.getTransmitTime());
        assertEquals(184, e2.getBlockingTime());
        assertEquals(310, e1.getResponseTime());
        assertEquals(310, e2.getResponseTime());
    }

    @Test
    void sortPutsHigherPriorityThenShorterPeriodFirst() {
        Network net = new Network("CAN", 500000);
        net.addMessage(new Message("slow", 900, 0, 1, 10));
        net.addMessage(new Message("fast", 300, 0, 1, 10));
        net.addMessage(new Message("urgent", 5000, 0, 1, 40));
        // Priority sorts in descending order: "urgent" at 40 comes first. The two messages at
        // priority 10 are then ordered by period, 300 before 900.
        net.sort();
        assertEquals("urgent fast slow", ((Message) net.msgs.get(0)).getID() + " "
                + ((Message) net.msgs.get(1)).getID() + " " + ((Message) net.msgs.get(2)).getID());
    }

    @Test
    void networkWithNoSpeedTransmitsInNoTime() {
        // Without a speed, transmission takes zero time, so e1's response is its jitter of 7
        // alone.
        Network net = new Network();
        Message e1 = new Message("e1", 5000, 7, 4, 20);
        net.addMessage(e1);
        net.addMessage(new Message("e2", 5000, 0, 1, 30));
        net.schedulability();
        assertEquals(7, e1.getResponseTime());
        assertTrue(e1.getSchedulable());
    }

    @Test
    void rerunClearsAMessageThatNowMissesItsPeriod() {
        Network net = new Network("CAN", 500000);
        Message a = new Message("a", 400, 0, 4, 1);
        net.addMessage(a);
        // a alone takes its own 184, which is within its period of 400.
        net.schedulability();
        assertTrue(a.getSchedulable());

        net.addMessage(new Message("b", 1000, 0, 8, 10));
        // A rerun must recompute the response and also reset the schedulable flag set by the first
        // run.
        net.schedulability();
        // b's 260 comes first: 260 + a's own 184 = 444, past a's period of 400.
        assertEquals(444, a.getResponseTime());
        assertFalse(a.getSchedulable());
    }
}
