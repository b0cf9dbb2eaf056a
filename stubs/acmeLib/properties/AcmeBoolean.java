package acmeLib.properties;

/**
 * Stand-in for acmeLib's boolean property value.
 */
public class AcmeBoolean extends AcmePropertyValue {

    private final boolean value;

    public AcmeBoolean(boolean value) {
        super(String.valueOf(value));
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
