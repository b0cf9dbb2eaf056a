package ValriLor.util;

import acmeLib.elements.AcmeElement;
import acmeLib.elements.AcmeSystem;

/**
 * Stand-in for the modeling tool's model helpers.
 */
public final class Helper {

    private Helper() {
    }

    /**
     * The system that encloses the element (or the element itself when it is one), or null.
     */
    public static AcmeSystem getAcmeSystem(AcmeElement element) {
        AcmeElement e = element;
        while (e != null && !(e instanceof AcmeSystem))
            e = e.getParent();
        return (AcmeSystem) e;
    }
}
