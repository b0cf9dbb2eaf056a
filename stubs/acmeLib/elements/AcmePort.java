package acmeLib.elements;

/**
 * Stand-in for acmeLib's port, an interface of a component.
 */
public class AcmePort extends AcmeElement {

    AcmePort(String name) {
        super("Port", name);
    }
}
