package acmeLib.properties;

import acmeLib.AcmeObject;

/**
 * Stand-in for acmeLib's property: a name and its value on a model element.
 */
public class AcmeProperty extends AcmeObject {

    private final String name;
    private AcmePropertyValue value;

    public AcmeProperty(String name, AcmePropertyValue value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public AcmePropertyValue getValue() {
        return value;
    }

    public void setValue(AcmePropertyValue value) {
        this.value = value;
    }
}
