/*
 * Starts DisplaySched.main on its own thread and checks the label of its window. The test polls
 * every 200 ms for the display that thread creates, reads the first child of each visible shell on
 * the display thread through syncExec, and closes it. The main thread must then end.
 */
package RMA;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

class DisplaySchedTest {

    @Test
    void showsTheCpuNetworkLabelUntilClosed() throws Exception {
        // main runs on another thread, which owns the display it creates, so that this thread
        // stays free to poll.
        Thread main = new Thread(() -> DisplaySched.main(new String[0]));
        main.start();
        String[] label = new String[1];
        // The loop also stops if main dies early, so a failed start ends the wait instead of
        // hanging.
        while (label[0] == null && main.isAlive()) {
            Thread.sleep(200);
            Display display = Display.findDisplay(main);
            try {
                if (display != null)
                    display.syncExec(() -> {
                        for (Shell shell : display.getShells())
                            if (shell.isVisible()) {
                                // The shell's first child is read as a Label.
                                label[0] = ((Label) shell.getChildren()[0]).getText();
                                shell.close();
                            }
                    });
            } catch (RuntimeException stillStarting) {
                // The display is found before its constructor has finished; ask again.
            }
        }
        // The join waits at most 10 seconds. The test then requires main to have returned after
        // its shell closed.
        main.join(10000);
        assertEquals("CPU/Network", label[0]);
        assertFalse(main.isAlive());
    }
}
