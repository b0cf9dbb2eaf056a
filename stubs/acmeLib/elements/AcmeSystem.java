package acmeLib.elements;

import acmeLib.core.container.AcmeEnumeration;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for acmeLib's system: the components and connectors of a design and the attachments
 * of ports to roles.
 */
public class AcmeSystem extends AcmeElement {

    private final List<AcmeComponent> components = new ArrayList<>();
    private final List<AcmeConnector> connectors = new ArrayList<>();
    private final List<AcmeAttachment> attachments = new ArrayList<>();

    public AcmeSystem(String name) {
        super("System", name);
    }

    public AcmeComponent addComponent(String name) {
        return adopt(new AcmeComponent(name), components);
    }

    public AcmeConnector addConnector(String name) {
        return adopt(new AcmeConnector(name), connectors);
    }

    public AcmeAttachment attach(AcmePort port, AcmeRole role) {
        AcmeAttachment a = new AcmeAttachment(port, role);
        attachments.add(a);
        return a;
    }

    public AcmeEnumeration getComponents() {
        return new AcmeEnumeration(components);
    }

    public AcmeEnumeration getConnectors() {
        return new AcmeEnumeration(connectors);
    }

    public AcmeEnumeration getAttachments() {
        return new AcmeEnumeration(attachments);
    }
}
