package acmeLib.elements;

import acmeLib.AcmeObject;

/**
 * Stand-in for acmeLib's attachment of a component's port to a connector's role.
 */
public class AcmeAttachment extends AcmeObject {

    private final AcmePort port;
    private final AcmeRole role;

    AcmeAttachment(AcmePort port, AcmeRole role) {
        this.port = port;
        this.role = role;
    }

    public AcmePort getPort() {
        return port;
    }

    public AcmeRole getRole() {
        return role;
    }
}
