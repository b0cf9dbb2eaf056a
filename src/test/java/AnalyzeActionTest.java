/*
 * Drives the example host window through HostWindow as a user would. It covers enabling the
 * Analyze Schedulability button, the contents of the results window, the path graph and its font
 * cleanup, the error dialog for an incomplete system, and two static helpers of the plug-in. Every
 * test must assign host, because the AfterEach method closes it.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import acmeLib.elements.AcmeComponent;
import acmeLib.elements.AcmeFamily;
import acmeLib.elements.AcmeSystem;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.eclipse.gef.EditPart;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import valrilor.analyzer.schedulability.FamilyContributor;
import valrilor.analyzer.schedulability.SchedulabilityPlugin;
import valrilor.analyzer.schedulability.actions.AnalyzeSchedulabilityAction;

/** Analyze Schedulability in the example host: enabling, the results window, its graph, errors. */
class AnalyzeActionTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own family.
     */
    private final AcmeFamily fam = SchedulabilityExample.rtAcmeFamily();
    private HostWindow host;

    @AfterEach
    void close() {
        // Disposes every shell on the display, including results, graph and dialog windows, so no
        // window outlives its test.
        host.close();
    }

    private Button analyze() {
        return HostWindow.find(host.shell, Button.class, b -> b.getText().equals("Analyze Schedulability"));
    }

    /**
     * Joins the texts of all columns of one table item with single spaces.
     */
    private static String row(Table table, int index) {
        StringBuilder s = new StringBuilder();
        for (int c = 0; c < table.getColumnCount(); c++)
            s.append(c == 0 ? "" : " ").append(table.getItem(index).getText(c));
        return s.toString();
    }

    @Test
    void analysisOpensTheResultsWindow() {
        host = new HostWindow(SchedulabilityExample.sampleSystem(fam));
        host.select("T1");
        assertTrue(analyze().isEnabled());
        // The click fires the Selection listeners synchronously, so the results shell exists once
        // this returns.
        HostWindow.click(host.shell, "Analyze Schedulability");

        Shell results = host.shell("Schedulability Analysis");
        TabItem[] tabs = HostWindow.find(results, TabFolder.class, t -> true).getItems();
        // There is one tab for each CPU, in order, and then one for the network.
        assertEquals("CPU <cpu1>, CPU <cpu2>, Network <bus>",
                Arrays.stream(tabs).map(TabItem::getText).collect(Collectors.joining(", ")));
        Table cpu1 = HostWindow.find((Composite) tabs[0].getControl(), Table.class, t -> true);
        // T1's row repeats the sample's 1000, 100, 30 and 1000, then the 40 of blocking, the 140
        // response and true.
        assertEquals("T1 1000 100 30 40 1000 140 true", row(cpu1, 0));
        // Utilization of cpu1 is 100/1000 + 150/2000 + 200/4000 = 0.225, which is shown as 22%.
        assertNotNull(HostWindow.find(results, Label.class, l -> l.getText().equals("CPU Utilization: 22%")));
        Table bus = HostWindow.find((Composite) tabs[2].getControl(), Table.class, t -> true);
        // m2's row holds its period, jitter, length and priority, then 260 to transmit, 0 of
        // blocking as the lowest priority message, 184 from m1, and the 544 response.
        assertEquals("m2 4000 100 8 10 260 0 184 544 true", row(bus, 1));
        // The path table is the only one with five columns.
        Table paths = HostWindow.find(results, Table.class, t -> t.getColumnCount() == 5);
        // P2's 1294 is over its 1200, so the row ends with false.
        assertEquals("P2 1200 < T3, bus m2, T5 > 1294 false", row(paths, 1));

        HostWindow.click(results, "Close");
        assertTrue(results.isDisposed());
    }

    @Test
    void showGraphOpensTheSelectedPath() {
        host = new HostWindow(SchedulabilityExample.sampleSystem(fam));
        host.select("bus");
        HostWindow.click(host.shell, "Analyze Schedulability");
        Shell results = host.shell("Schedulability Analysis");
        Table paths = HostWindow.find(results, Table.class, t -> t.getColumnCount() == 5);

        // With no row selected, Show Graph must open no shell, so the shell count stays the same.
        paths.deselectAll();
        int shells = host.display.getShells().length;
        HostWindow.click(results, "Show Graph");
        assertEquals(shells, host.display.getShells().length);

        paths.setSelection(1);
        // Resource tracking is switched on before the graph opens, so that getDeviceData lists the
        // graphics objects created from here on.
        host.display.setTracking(true);
        HostWindow.click(results, "Show Graph");
        Shell graph = host.shell("End-To-End Schedulability Analysis for P2");
        assertNotNull(graph);
        // The redraw queues a paint, and the loop drains the queue so that the paint actually runs
        // before the font count is checked.
        graph.redraw();
        while (host.display.readAndDispatch()) {
        }
        // The paint disposes the label fonts that it makes.
        assertEquals(0, Arrays.stream(host.display.getDeviceData().objects).filter(o -> o instanceof Font).count());
    }

    @Test
    void systemMissingATypePropertyGetsTheErrorDialog() {
        AcmeSystem broken = new AcmeSystem("Broken");
        broken.declareType(fam);
        // T9 declares the Task type but sets none of its properties.
        broken.addComponent("T9").declareType(fam.getType("Task"));
        host = new HostWindow(broken);
        host.select("T9");
        assertTrue(analyze().isEnabled());

        // A one-element array lets the timer callback hand the dialog text back to the test.
        String[] dialog = new String[1];
        // The callback re-arms itself every 100 ms until the error shell exists. It then records
        // the label that starts with "The system" and closes the dialog. It is armed before the
        // click so that it can fire while the click is still being handled.
        Runnable closeDialog = new Runnable() {
            public void run() {
                Shell error = host.shell("Schedulability Analysis Error");
                if (error == null) {
                    host.display.timerExec(100, this);
                    return;
                }
                dialog[0] = HostWindow.find(error, Label.class, l -> l.getText().startsWith("The system")).getText();
                error.close();
            }
        };
        host.display.timerExec(100, closeDialog);
        HostWindow.click(host.shell, "Analyze Schedulability");

        assertEquals("The system does not satisfy the type RTAcmeFamily", dialog[0]);
        // After the error, no results window opens.
        assertNull(host.shell("Schedulability Analysis"));
    }

    @Test
    void enabledOnlyForSystemsDeclaringTheFamily() {
        // This system declares no family, so selecting a component leaves the button disabled.
        AcmeSystem plain = new AcmeSystem("Plain");
        plain.addComponent("A");
        host = new HostWindow(plain);
        host.select("A");
        assertFalse(analyze().isEnabled());

        // The sample's first component is T1. The proxy EditPart answers getModel with T1 and
        // returns null for everything else, which stands in for a selection made in a graphical
        // editor.
        AcmeComponent t1 = (AcmeComponent) SchedulabilityExample.sampleSystem(fam).getComponents().getNextItem();
        EditPart part = (EditPart) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {EditPart.class},
                (proxy, method, args) -> method.getName().equals("getModel") ? t1 : null);
        Action action = new Action("Analyze Schedulability") {
        };
        action.setEnabled(false);
        new AnalyzeSchedulabilityAction().selectionChanged(action, new StructuredSelection(part));
        assertTrue(action.isEnabled());
    }

    @Test
    void familyContributorGivesTheInstallFolderFamilies() {
        host = new HostWindow(SchedulabilityExample.sampleSystem(fam));
        String[] paths = new FamilyContributor().getPathContributions();
        // The contributed path is the working directory followed by "/families/", resolved when
        // the host built the plug-in.
        assertEquals(System.getProperty("user.dir") + "/families/", paths[0]);
    }

    @Test
    void resourceStringIsTheKeyWithoutABundle() {
        host = new HostWindow(SchedulabilityExample.sampleSystem(fam));
        // Without a bundle, the key itself comes back.
        assertEquals("analyze.label", SchedulabilityPlugin.getResourceString("analyze.label"));
    }
}
