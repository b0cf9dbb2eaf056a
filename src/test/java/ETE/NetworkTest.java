package ETE;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class NetworkTest {

    @Test
    void analysesMainMessages() {
        Network net = new Network("CAN", 500000);
        Message e1 = new Message("e1", 5000, 0, 4, 20);
        Message e2 = new Message("e2", 5000, 0, 1, 30);
        net.addMessage(e1);
        net.addMessage(e2);
        net.schedulability();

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
        net.sort();
        assertEquals("urgent fast slow", ((Message) net.msgs.get(0)).getID() + " "
                + ((Message) net.msgs.get(1)).getID() + " " + ((Message) net.msgs.get(2)).getID());
    }
}
