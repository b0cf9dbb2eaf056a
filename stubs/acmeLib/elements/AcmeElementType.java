package acmeLib.elements;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for acmeLib's element type: its parent is its family, and it names the properties that
 * an element of it carries.
 */
public class AcmeElementType extends AcmeElement {

    private final List<String> propertyNames;

    AcmeElementType(String kind, String name, String... propertyNames) {
        super(kind, name);
        this.propertyNames = Arrays.asList(propertyNames);
    }

    public List<String> getPropertyNames() {
        return propertyNames;
    }
}
