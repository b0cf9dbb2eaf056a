package acmeLib.elements;

/**
 * Stand-in for acmeLib's role type.
 */
public class AcmeRoleType extends AcmeElementType {

    public AcmeRoleType(String name, String... propertyNames) {
        super("RoleType", name, propertyNames);
    }
}
