package acmeLib.properties;

/**
 * Stand-in for acmeLib's property value: holds its Acme text, such as 30, "cpu1" or
 * <"P1", 900, "T1">.
 */
public class AcmePropertyValue {

    private final String text;

    public AcmePropertyValue(String text) {
        this.text = text;
    }

    public String toString() {
        return text;
    }
}
