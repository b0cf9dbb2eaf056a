package acmeLib.elements;

/**
 * Stand-in for acmeLib's port type.
 */
public class AcmePortType extends AcmeElementType {

    public AcmePortType(String name, String... propertyNames) {
        super("PortType", name, propertyNames);
    }
}
