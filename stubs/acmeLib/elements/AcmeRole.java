package acmeLib.elements;

/**
 * Stand-in for acmeLib's role, an interface of a connector.
 */
public class AcmeRole extends AcmeElement {

    AcmeRole(String name) {
        super("Role", name);
    }
}
