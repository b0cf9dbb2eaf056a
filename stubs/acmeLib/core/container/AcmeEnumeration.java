package acmeLib.core.container;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for acmeLib's enumeration: the items of a model collection in order, read one at a
 * time.
 */
public class AcmeEnumeration {

    private final List<?> items;
    private int next = 0;

    public AcmeEnumeration(List<?> items) {
        this.items = new ArrayList<>(items);
    }

    public int getSize() {
        return items.size();
    }

    /**
     * The next item, or null past the last.
     */
    public Object getNextItem() {
        return next < items.size() ? items.get(next++) : null;
    }
}
