/*
 * Edits elements of the sample system through the Timing view of the example host and reads the
 * model back. Field initializers run for each test, so every test gets a new system and a new
 * window, and the AfterEach method disposes all shells. Edits go through HostWindow.enter, which
 * sets the text and fires FocusOut. hostWithGaps adds T6 and its port, then opens a second window
 * on the same system.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import acmeLib.core.container.AcmeEnumeration;
import acmeLib.elements.AcmeComponent;
import acmeLib.elements.AcmeElement;
import acmeLib.elements.AcmeFamily;
import acmeLib.elements.AcmeSystem;
import acmeLib.properties.AcmeBoolean;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import valrilor.analyzer.schedulability.parts.TimingViewPart;

/** The Timing view in the example host: the page of the selected element and its edits. */
class TimingViewTest {

    private final AcmeSystem system = SchedulabilityExample.sampleSystem(SchedulabilityExample.rtAcmeFamily());
    private final HostWindow host = new HostWindow(system);

    @AfterEach
    void close() {
        host.close();
    }

    /**
     * A linear scan through getNextItem that returns null when no element has the name.
     */
    private static AcmeElement named(AcmeEnumeration elements, String name) {
        for (int i = 0; i < elements.getSize(); i++) {
            AcmeElement e = (AcmeElement) elements.getNextItem();
            if (e.getName().equals(name))
                return e;
        }
        return null;
    }

    private String value(AcmeElement element, String property) {
        // Returns the property's value as text, for example "35" or "\"cpu1\"".
        return element.getProperty(property).getValue().toString();
    }

    @Test
    void taskPageWritesEditsBack() {
        host.select("T1");
        assertEquals("30", host.field("Priority:").getText());
        host.enter("Priority:", "35");
        assertEquals("35", value(named(system.getComponents(), "T1"), "rma-priority"));

        Button periodic = HostWindow.find(host.shell, Button.class, b -> b.getText().equals("Task is periodic"));
        // setSelection fires no event, so the Selection listener is triggered by hand.
        periodic.setSelection(false);
        periodic.notifyListeners(SWT.Selection, new Event());
        assertFalse(((AcmeBoolean) named(system.getComponents(), "T1").getProperty("rma-periodicity").getValue()).getValue());
    }

    @Test
    void textThatIsNoAcmeValueLeavesTheModel() {
        host.select("T1");
        // Unquoted cpu2 is not accepted as an Acme string, so the model keeps "\"cpu1\"".
        host.enter("CPU:", "cpu2");
        assertEquals("\"cpu1\"", value(named(system.getComponents(), "T1"), "rma-cpu"));
    }

    @Test
    void canPageWritesThroughputBack() {
        host.select("bus");
        host.enter("Throughput:", "250000");
        assertEquals("250000", value(named(system.getConnectors(), "bus"), "rma-throughput"));
    }

    @Test
    void validOnlyForElementsOfTheFamilysTypes() {
        TimingViewPart view = new TimingViewPart();
        assertTrue(view.isValidFor(named(system.getConnectors(), "buffer")));
        // A component of a system that does not declare the family is rejected.
        assertFalse(view.isValidFor(new AcmeSystem("Plain").addComponent("A")));
    }

    @Test
    void eachElementShowsItsPage() {
        host.select("T2.sm1");
        assertEquals("4", host.field("Length:").getText());
        host.select("T3.r");
        assertEquals("40", host.field("Used time:").getText());
        host.select("bus.rcvm1");
        // The role page labels its field "Messsage ID:", which is the exact text field() matches.
        assertEquals("\"m1\"", host.field("Messsage ID:").getText());
        host.select("buffer.reader");
        // A Reader role has no timing properties, so only the no-data label shows.
        assertTrue(HostWindow.find(host.shell, Label.class,
                l -> l.getText().startsWith("There is no timing data")).isVisible());
    }

    /**
     * A second host on the sample system with T6, a task with no deadline that is not periodic,
     * and its Send port T6.sx, which has no message ID.
     */
    private HostWindow hostWithGaps() {
        // The family is found by name in the system, which declared it in sampleSystem.
        AcmeFamily fam = (AcmeFamily) system.lookupName("RTAcmeFamily", false);
        AcmeComponent t6 = SchedulabilityExample.element(system.addComponent("T6"), fam, "Task",
                "rma-execution_time", "50", "rma-priority", "5", "rma-cpu", "\"cpu2\"", "rma-arrival_period", "3000");
        t6.addProperty("rma-periodicity", new AcmeBoolean(false));
        SchedulabilityExample.element(t6.addPort("sx"), fam, "Send",
                "rma-jitter", "0", "rma-length", "2", "rma-period", "700", "rma-priority", "5");
        // The second window shows the system with T6 added. Both windows are disposed by the
        // AfterEach method.
        return new HostWindow(system);
    }

    @Test
    void aPageKeepsNoValueOfTheElementSelectedBefore() {
        HostWindow gaps = hostWithGaps();
        gaps.select("T1");
        // Selecting T1 first shows whether T6's missing deadline and false periodicity clear the
        // fields, rather than leaving T1's values in them.
        gaps.select("T6");
        assertEquals("", gaps.field("Deadline:").getText());
        assertEquals("50", gaps.field("Execution Time:").getText());
        assertFalse(HostWindow.find(gaps.shell, Button.class, b -> b.getText().equals("Task is periodic")).getSelection());
        gaps.select("T2.sm1");
        gaps.select("T6.sx");
        // The Send page labels its field "Message ID: ", with a trailing space.
        assertEquals("", gaps.field("Message ID: ").getText());
        assertEquals("2", gaps.field("Length:").getText());
    }

    @Test
    void typingIntoTheFieldOfAMissingPropertyStillWritesThePage() {
        HostWindow gaps = hostWithGaps();
        gaps.select("T6.sx");
        // Typing into the field of the missing ID must not stop the Period edit that follows from
        // reaching the model.
        gaps.enter("Message ID: ", "\"m3\"");
        gaps.enter("Period:", "900");
        assertEquals("900", value(named(((AcmeComponent) named(system.getComponents(), "T6")).getPorts(), "sx"), "rma-period"));
    }
}
