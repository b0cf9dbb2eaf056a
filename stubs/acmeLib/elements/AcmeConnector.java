package acmeLib.elements;

import acmeLib.core.container.AcmeEnumeration;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for acmeLib's connector, with its roles.
 */
public class AcmeConnector extends AcmeElement {

    private final List<AcmeRole> roles = new ArrayList<>();

    AcmeConnector(String name) {
        super("Connector", name);
    }

    public AcmeRole addRole(String name) {
        return adopt(new AcmeRole(name), roles);
    }

    public AcmeEnumeration getRoles() {
        return new AcmeEnumeration(roles);
    }
}
