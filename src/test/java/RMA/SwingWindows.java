/*
 * Static helpers for the Swing frames the tests open. showing returns the first showing frame with
 * an exact title, or throws AssertionError. find searches depth first in component order. closeAll
 * disposes every frame the process knows of, hidden ones included.
 */
package RMA;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;

/** Finds the Swing windows that the mains and AcmeReader open. */
public final class SwingWindows {

    private SwingWindows() {
    }

    public static Frame showing(String title) {
        for (Frame f : Frame.getFrames())
            if (f.isShowing() && f.getTitle().equals(title))
                return f;
        throw new AssertionError("no window " + title);
    }

    public static <T extends Component> T find(Container root, Class<T> type) {
        for (Component c : root.getComponents()) {
            // A matching component is returned without searching inside it. Only containers that
            // do not match are descended into.
            T found = type.isInstance(c) ? type.cast(c)
                    : c instanceof Container ? find((Container) c, type) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    public static void closeAll() {
        for (Frame f : Frame.getFrames())
            f.dispose();
    }
}
