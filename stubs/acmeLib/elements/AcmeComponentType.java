package acmeLib.elements;

/**
 * Stand-in for acmeLib's component type.
 */
public class AcmeComponentType extends AcmeElementType {

    public AcmeComponentType(String name, String... propertyNames) {
        super("ComponentType", name, propertyNames);
    }
}
