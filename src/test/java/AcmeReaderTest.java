/*
 * Checks the numbers AcmeReader produces on the example's sample system. It covers blocking from
 * shared data, CAN transmit and response times, and path sums against their bounds. It also checks
 * that the Swing result windows open and that unattached ports and roles leave the results
 * unchanged. Every test starts from a freshly built family and system, and runs the same analysis
 * steps in the same order before asserting.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import RMA.AcmeReader;
import RMA.ExecutionPath;
import RMA.SwingWindows;
import RMA.Technique5;

import acmeLib.core.container.AcmeEnumeration;
import acmeLib.elements.AcmeComponent;
import acmeLib.elements.AcmeConnector;
import acmeLib.elements.AcmeFamily;
import acmeLib.elements.AcmeSystem;

import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

/** AcmeReader on the example's sample system, through the steps that the action runs. */
class AcmeReaderTest {

    /**
     * A new family and system per call keep the tests from sharing model state.
     */
    private static AcmeReader analysedSample() {
        AcmeFamily fam = SchedulabilityExample.rtAcmeFamily();
        return analysed(fam, SchedulabilityExample.sampleSystem(fam));
    }

    /**
     * The five steps always run in this order, from building the tables to the end-to-end check.
     */
    private static AcmeReader analysed(AcmeFamily fam, AcmeSystem sys) {
        AcmeReader reader = new AcmeReader(fam, sys);
        reader.makeTechTables();
        reader.calculateBlockingDelays();
        reader.schedulabilityCPU();
        reader.schedulabilityNetwork();
        reader.schedulabilityETE();
        return reader;
    }

    @Test
    void sharedDataBlocksUpToItsPriorityCeiling() {
        AcmeReader reader = analysedSample();
        // Table 0 is cpu1, the same order in which the Swing tabs are titled "cpu1 cpu2".
        Technique5 cpu1 = (Technique5) reader.techTables.get(0);
        // T3 (priority 10) holds "buffer" for 40; its ceiling is T1's 30, so T1 and T2 wait for it.
        assertEquals("T1 40, T2 40, T3 0", cpu1.getTableRow(0).getEventID() + " " + cpu1.getTableRow(0).getBlockingDelays()
                + ", " + cpu1.getTableRow(1).getEventID() + " " + cpu1.getTableRow(1).getBlockingDelays()
                + ", " + cpu1.getTableRow(2).getEventID() + " " + cpu1.getTableRow(2).getBlockingDelays());
        // T1 is the highest priority task on cpu1, so its 140 is its own 100 of execution plus the
        // 40 of blocking. T3 gets 450 from its own 200 plus T1's 100 and T2's 150, with no
        // blocking.
        assertEquals(140, reader.getResponseTime("T1"));
        assertEquals(450, reader.getResponseTime("T3"));
    }

    @Test
    void readsCanMessagesFromTheSendPortsBehindSenderRoles() {
        AcmeReader reader = analysedSample();
        // m1 (priority 20) takes 184 to transmit and waits behind m2's 260 as blocking: 184 + 260
        // = 444. m2 gets 544 from its 260, its jitter of 100 and m1's 184.
        assertEquals(184, reader.getTransmitTime("bus", "m1"));
        assertEquals(444, reader.getResponseTime("bus", "m1"));
        assertEquals(260, reader.getTransmitTime("bus", "m2"));
        assertEquals(544, reader.getResponseTime("bus", "m2"));
    }

    @Test
    void pathResponseIsTheSumOfItsUnits() {
        AcmeReader reader = analysedSample();
        ExecutionPath p1 = reader.getExecutionPath("P1");
        // T2 is 290 (150 + 40 blocking + T1's 100), m1 is 444, and T4 runs alone at the top of
        // cpu2 for 100. The total of 834 fits within P1's 3000.
        assertEquals(290 + 444 + 100, p1.getResponseTime());
        assertTrue(p1.getSchedulable());
        ExecutionPath p2 = reader.getExecutionPath("P2");
        // T3 is 450, m2 is 544, and T5 is 300 (200 + T4's 100). The total of 1294 exceeds P2's
        // 1200.
        assertEquals(450 + 544 + 300, p2.getResponseTime());
        assertFalse(p2.getSchedulable());
        assertTrue(reader.ETEtoString("P1").endsWith("(P1: 834)"));
    }

    @Test
    void showsTheTablesAndAPathGraphInSwing() {
        AcmeReader reader = analysedSample();
        reader.displayTechTables();
        reader.showGraphForETE("P2");
        // The finally block disposes every frame even when an assertion fails, so no window leaks
        // into later tests.
        try {
            JTabbedPane tabs = SwingWindows.find(SwingWindows.showing("Schedulability Analysis"), JTabbedPane.class);
            assertEquals("cpu1 cpu2", tabs.getTitleAt(0) + " " + tabs.getTitleAt(1));
            assertTrue(SwingWindows.showing("End-To-End Schedulability Analysis").isShowing());
        } finally {
            SwingWindows.closeAll();
        }
    }

    @Test
    void unattachedPortsAndRolesLeaveTheRestOfTheDesignRead() {
        AcmeFamily fam = SchedulabilityExample.rtAcmeFamily();
        AcmeSystem sys = SchedulabilityExample.sampleSystem(fam);
        ((AcmeComponent) sys.getComponents().getNextItem()).addPort("spare").declareType(fam.getType("Write"));
        AcmeEnumeration connectors = sys.getConnectors();
        connectors.getNextItem();
        ((AcmeConnector) connectors.getNextItem()).addRole("sndx").declareType(fam.getType("Sender"));
        AcmeReader reader = analysed(fam, sys);
        // The baseline is a separate, untouched analysis of the sample.
        assertEquals(analysedSample().getResponseTime("T5"), reader.getResponseTime("T5"));
        assertEquals(544, reader.getResponseTime("bus", "m2"));
    }
}
