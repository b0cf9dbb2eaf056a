/*
 * Builds a sample model and opens an SWT host window that loads the schedulability plug-in and
 * exercises its Timing view and Analyze Schedulability action. rtAcmeFamily and sampleSystem build
 * the model, and open lays out the window. The window lists each component and connector, each
 * followed by its ports or roles. A selection in that list goes to both the view and the action
 * delegate. open returns without running an event loop, so main, or a test, must pump the Display.
 * The element list and the widget list are filled in step, so a list index also indexes the
 * element.
 */
import ValriLor.ui.views.IElementViewPage;

import acmeLib.core.container.AcmeEnumeration;
import acmeLib.elements.AcmeComponent;
import acmeLib.elements.AcmeComponentType;
import acmeLib.elements.AcmeConnector;
import acmeLib.elements.AcmeConnectorType;
import acmeLib.elements.AcmeElement;
import acmeLib.elements.AcmeFamily;
import acmeLib.elements.AcmePortType;
import acmeLib.elements.AcmeRoleType;
import acmeLib.elements.AcmeSystem;
import acmeLib.properties.AcmeBoolean;
import acmeLib.properties.AcmePropertyValue;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import valrilor.analyzer.schedulability.FamilyContributor;
import valrilor.analyzer.schedulability.SchedulabilityPlugin;
import valrilor.analyzer.schedulability.actions.AnalyzeSchedulabilityAction;
import valrilor.analyzer.schedulability.parts.TimingViewPart;

/**
 * The example host: does the part of the modeling tool that loads the plug-in. It builds the
 * plug-in with the working directory as its install folder, and opens a window with the elements
 * of a sample system, the Timing view of the selected one and the Analyze Schedulability action.
 */
public class SchedulabilityExample {

    public static void main(String[] args) {
        Display display = new Display();
        // The family is built first because sampleSystem declares its types on every element.
        Shell shell = open(display, sampleSystem(rtAcmeFamily()));
        // The loop ends only when the shell is disposed; readAndDispatch returns false when no
        // event is waiting, and the thread then sleeps until one arrives.
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch())
                display.sleep();
        }
        // Runs only after the shell is gone, which releases the native display.
        display.dispose();
    }

    /** Loads the plug-in and opens the host window on the system. */
    public static Shell open(Display display, AcmeSystem system) {
        Shell shell = new Shell(display);
        shell.setText("ValriLor - " + system.getName());
        shell.setLayout(new GridLayout(2, false));

        // The plug-in gets a resolver that places a relative path under the working directory
        // (user.dir) as a file URL, so "families/" becomes "<user.dir>/families/". A malformed URL
        // yields null instead of an exception. The instance itself is not kept.
        new SchedulabilityPlugin(path -> {
            try {
                return new File(System.getProperty("user.dir"), path.toString()).toURI().toURL();
            } catch (MalformedURLException e) {
                return null;
            }
        });
        System.out.println("Families: " + Arrays.toString(new FamilyContributor().getPathContributions()));

        // Index i of this list is the element shown at row i of the widget list; the selection
        // listener below relies on that, so every add must go to both lists.
        List<AcmeElement> elements = new ArrayList<>();
        org.eclipse.swt.widgets.List list = new org.eclipse.swt.widgets.List(shell, SWT.BORDER | SWT.V_SCROLL);
        list.setLayoutData(new GridData(GridData.FILL_VERTICAL));
        // Components come first, then connectors, each followed by its children as "
        // parent.child", for example "T1" and then "    T1.w". HostWindow.select rebuilds these
        // exact texts.
        for (AcmeElement parent : children(system.getComponents(), system.getConnectors())) {
            elements.add(parent);
            list.add(parent.getName());
            // Only components and connectors are iterated here, so anything that is not a
            // component is cast to a connector.
            for (AcmeElement child : parent instanceof AcmeComponent
                    ? children(((AcmeComponent) parent).getPorts())
                    : children(((AcmeConnector) parent).getRoles())) {
                elements.add(child);
                list.add("    " + parent.getName() + "." + child.getName());
            }
        }

        TimingViewPart view = new TimingViewPart();
        // The view gets an empty page implementation. Its composite then fills the rest of the
        // grid next to the list.
        view.createControl(shell, SWT.BORDER, new IElementViewPage() {
        });
        view.getComposite().setLayoutData(new GridData(GridData.FILL_BOTH));

        AnalyzeSchedulabilityAction delegate = new AnalyzeSchedulabilityAction();
        // The JFace Action only carries the label and the enabled state; the delegate decides the
        // state and does the work.
        IAction action = new Action("Analyze Schedulability") {
        };
        Button button = new Button(shell, SWT.PUSH);
        button.setText(action.getText());
        // The button follows the action's enabled state through property-change events. The
        // listener is therefore added before the next line: a JFace Action starts enabled, so
        // setting it to false fires a change and disables the button.
        action.addPropertyChangeListener(e -> button.setEnabled(action.isEnabled()));
        action.setEnabled(false);
        // A press runs the delegate with the same action whose enablement it manages.
        button.addListener(SWT.Selection, e -> delegate.run(action));
        // The delegate is given the host shell through a lambda.
        delegate.init(() -> shell);

        // Each selection looks up the element at the same index. It shows the element in the view
        // and passes it to the delegate as a one-element selection, which sets the button's
        // enablement.
        list.addListener(SWT.Selection, e -> {
            AcmeElement element = elements.get(list.getSelectionIndex());
            view.setInput(element);
            delegate.selectionChanged(action, new StructuredSelection(element));
        });

        // The shell is returned open but not yet dispatching events.
        shell.setSize(720, 540);
        shell.open();
        return shell;
    }

    /**
     * Flattens the groups in argument order. Each enumeration is read by calling getNextItem
     * getSize times, and every item is cast to AcmeElement.
     */
    private static List<AcmeElement> children(AcmeEnumeration... groups) {
        List<AcmeElement> result = new ArrayList<>();
        for (AcmeEnumeration group : groups)
            for (int i = 0; i < group.getSize(); i++)
                result.add((AcmeElement) group.getNextItem());
        return result;
    }

    /** The RTAcmeFamily family: the types that the plug-in reads, with the properties each names. */
    public static AcmeFamily rtAcmeFamily() {
        // Each type constructor takes the type name followed by the property names that type
        // declares.
        AcmeFamily fam = new AcmeFamily("RTAcmeFamily");
        fam.addType(new AcmeComponentType("Task", "rma-deadline", "rma-execution_time",
                "rma-priority", "rma-cpu", "rma-arrival_period", "rma-periodicity"));
        fam.addType(new AcmeConnectorType("CAN", "rma-throughput"));
        fam.addType(new AcmeConnectorType("SharedData"));
        fam.addType(new AcmePortType("Read", "rma-used_time"));
        fam.addType(new AcmePortType("Write", "rma-used_time"));
        fam.addType(new AcmePortType("Send", "rma-message_id", "rma-jitter", "rma-length",
                "rma-period", "rma-priority"));
        fam.addType(new AcmePortType("Receive", "rma-message_id"));
        fam.addType(new AcmeRoleType("Sender", "rma-message_id"));
        fam.addType(new AcmeRoleType("Receiver", "rma-message_id"));
        fam.addType(new AcmeRoleType("Reader"));
        fam.addType(new AcmeRoleType("Writer"));
        return fam;
    }

    /**
     * Tasks T1 to T3 on cpu1, T1 and T3 sharing "buffer"; T4 and T5 on cpu2; the CAN "bus"
     * carries m1 from T2 to T4 and m2 from T3 to T5; paths P1 and P2 follow those messages.
     */
    public static AcmeSystem sampleSystem(AcmeFamily fam) {
        AcmeSystem sys = new AcmeSystem("CruiseControl");
        // The system declares the family, which is what later checks for RTAcmeFamily look at.
        sys.declareType(fam);
        // The end-to-end value is Acme sequence text: the path name, a bound, then its units in
        // order. A network unit names the connector and the message, as in "bus m1". The tests
        // compare P2's summed response of 1294 against its 1200.
        sys.addProperty("end-to-end-1", value("<\"P1\", 3000, \"T2\", \"bus m1\", \"T4\">"));
        sys.addProperty("end-to-end-2", value("<\"P2\", 1200, \"T3\", \"bus m2\", \"T5\">"));

        // Arguments are cpu, priority, execution time, period and deadline. T1, for example, runs
        // on cpu1 with priority 30, executes for 100, and has period and deadline 1000.
        AcmeComponent t1 = task(sys, fam, "T1", "cpu1", 30, 100, 1000, 1000);
        AcmeComponent t2 = task(sys, fam, "T2", "cpu1", 20, 150, 2000, 2000);
        AcmeComponent t3 = task(sys, fam, "T3", "cpu1", 10, 200, 4000, 4000);
        AcmeComponent t4 = task(sys, fam, "T4", "cpu2", 20, 100, 1000, 1000);
        AcmeComponent t5 = task(sys, fam, "T5", "cpu2", 10, 200, 2000, 2000);

        // "buffer" is written by T1 for 20 and read by T3 for 40. The tests trace these used times
        // into blocking delays.
        AcmeConnector buffer = element(sys.addConnector("buffer"), fam, "SharedData");
        sys.attach(element(t1.addPort("w"), fam, "Write", "rma-used_time", "20"),
                element(buffer.addRole("writer"), fam, "Writer"));
        sys.attach(element(t3.addPort("r"), fam, "Read", "rma-used_time", "40"),
                element(buffer.addRole("reader"), fam, "Reader"));

        // The message arguments are id, jitter, length, period and priority. m1 has jitter 0,
        // length 4, period 2000 and priority 20.
        AcmeConnector bus = element(sys.addConnector("bus"), fam, "CAN", "rma-throughput", "500000");
        message(sys, fam, bus, t2, t4, "m1", "0", "4", "2000", "20");
        message(sys, fam, bus, t3, t5, "m2", "100", "8", "4000", "10");
        return sys;
    }

    private static AcmeComponent task(AcmeSystem sys, AcmeFamily fam, String name, String cpu,
            int priority, int execution, int period, int deadline) {
        // Numbers become Acme text by string concatenation. The cpu name is wrapped in quotes so
        // that it parses as an Acme string literal.
        AcmeComponent t = element(sys.addComponent(name), fam, "Task", "rma-deadline", "" + deadline,
                "rma-execution_time", "" + execution, "rma-priority", "" + priority,
                "rma-cpu", "\"" + cpu + "\"", "rma-arrival_period", "" + period);
        // Periodicity is added as an AcmeBoolean directly, because element only takes textual
        // values.
        t.addProperty("rma-periodicity", new AcmeBoolean(true));
        return t;
    }

    private static void message(AcmeSystem sys, AcmeFamily fam, AcmeConnector bus, AcmeComponent from,
            AcmeComponent to, String id, String jitter, String length, String period, String priority) {
        // The quoted id is written on both the Send port and the Sender role, and on both the
        // Receive port and the Receiver role. Ports are named "s"+id and "r"+id, and roles
        // "snd"+id and "rcv"+id, which gives the names the tests select, such as "T2.sm1" and
        // "bus.rcvm1".
        String quotedId = "\"" + id + "\"";
        // Each attach joins a port to a role, linking one side of the message to the bus.
        sys.attach(element(from.addPort("s" + id), fam, "Send", "rma-message_id", quotedId,
                "rma-jitter", jitter, "rma-length", length, "rma-period", period, "rma-priority", priority),
                element(bus.addRole("snd" + id), fam, "Sender", "rma-message_id", quotedId));
        sys.attach(element(to.addPort("r" + id), fam, "Receive", "rma-message_id", quotedId),
                element(bus.addRole("rcv" + id), fam, "Receiver", "rma-message_id", quotedId));
    }

    /** Declares the family's type on the element and adds the name/value pairs as properties. */
    static <E extends AcmeElement> E element(E e, AcmeFamily fam, String type, String... properties) {
        // The properties arrive as name/value pairs. An odd count makes properties[i + 1] throw
        // ArrayIndexOutOfBoundsException. The element is returned with its own type so that calls
        // can be nested inside attach.
        e.declareType(fam.getType(type));
        for (int i = 0; i < properties.length; i += 2)
            e.addProperty(properties[i], value(properties[i + 1]));
        return e;
    }

    /**
     * The text is kept as an Acme property value; the tests read it back unchanged, for example
     * "250000" or "\"cpu1\"".
     */
    private static AcmePropertyValue value(String acmeText) {
        return new AcmePropertyValue(acmeText);
    }
}
