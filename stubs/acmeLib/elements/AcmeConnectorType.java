package acmeLib.elements;

/**
 * Stand-in for acmeLib's connector type.
 */
public class AcmeConnectorType extends AcmeElementType {

    public AcmeConnectorType(String name, String... propertyNames) {
        super("ConnectorType", name, propertyNames);
    }
}
