package acmeLib.elements;

import acmeLib.core.container.AcmeEnumeration;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for acmeLib's component, with its ports.
 */
public class AcmeComponent extends AcmeElement {

    private final List<AcmePort> ports = new ArrayList<>();

    AcmeComponent(String name) {
        super("Component", name);
    }

    public AcmePort addPort(String name) {
        return adopt(new AcmePort(name), ports);
    }

    public AcmeEnumeration getPorts() {
        return new AcmeEnumeration(ports);
    }
}
