package ValriLor.util;

import acmeLib.elements.AcmeElement;
import acmeLib.properties.AcmeProperty;
import acmeLib.properties.AcmePropertyValue;

/**
 * Stand-in for the modeling tool's change manager, which records model edits: this one reports
 * each change by printing it.
 */
public class ValriLorChangeManager {

    public static final ValriLorChangeManager globalChangeManager = new ValriLorChangeManager();

    public void onSetProperty(AcmeElement element, AcmeProperty property, AcmePropertyValue value,
            Object source) {
        System.out.println("Changed " + element.getName() + "." + property.getName() + " = " + value
                + " (by " + source.getClass().getSimpleName() + ")");
    }
}
