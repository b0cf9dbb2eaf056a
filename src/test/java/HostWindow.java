import acmeLib.elements.AcmeSystem;

import java.util.Arrays;
import java.util.function.Predicate;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/** The example host's window, driven as a user would: select, type and leave a field, click. */
final class HostWindow {

    final Display display = Display.getDefault();
    final Shell shell;

    HostWindow(AcmeSystem system) {
        shell = SchedulabilityExample.open(display, system);
    }

    /** Selects the element listed under that name, such as "T1" or "bus.sndm1". */
    void select(String element) {
        List list = find(shell, List.class, l -> true);
        int index = Arrays.asList(list.getItems()).indexOf(element.contains(".") ? "    " + element : element);
        list.setSelection(index);
        list.notifyListeners(SWT.Selection, new Event());
    }

    /** The visible text field that follows that label. */
    Text field(String label) {
        Label l = find(shell, Label.class, c -> c.isVisible() && c.getText().equals(label));
        Control[] siblings = l.getParent().getChildren();
        return (Text) siblings[Arrays.asList(siblings).indexOf(l) + 1];
    }

    /** Types the text into the field and leaves it. */
    void enter(String label, String text) {
        Text field = field(label);
        field.setText(text);
        field.notifyListeners(SWT.FocusOut, new Event());
    }

    static void click(Composite root, String button) {
        find(root, Button.class, b -> b.getText().equals(button)).notifyListeners(SWT.Selection, new Event());
    }

    /** The open shell with that title, or null. */
    Shell shell(String title) {
        for (Shell s : display.getShells())
            if (!s.isDisposed() && s.getText().equals(title))
                return s;
        return null;
    }

    void close() {
        for (Shell s : display.getShells())
            s.dispose();
    }

    static <T extends Control> T find(Composite root, Class<T> type, Predicate<T> test) {
        for (Control c : root.getChildren()) {
            if (type.isInstance(c) && test.test(type.cast(c)))
                return type.cast(c);
            if (c instanceof Composite) {
                T found = find((Composite) c, type, test);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
