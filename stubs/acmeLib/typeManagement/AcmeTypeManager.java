package acmeLib.typeManagement;

import acmeLib.core.container.AcmeEnumeration;
import acmeLib.elements.AcmeComponent;
import acmeLib.elements.AcmeConnector;
import acmeLib.elements.AcmeElement;
import acmeLib.elements.AcmeElementType;
import acmeLib.elements.AcmeFamily;
import acmeLib.elements.AcmeSystem;

/**
 * Stand-in for acmeLib's type checker.
 */
public final class AcmeTypeManager {

    private AcmeTypeManager() {
    }

    /**
     * True when the system declares the family and each of its components, connectors, ports and
     * roles carries every property that its declared types name.
     */
    public static boolean satisfiesFamily(AcmeFamily family, AcmeSystem system) {
        if (!system.declaresType(family))
            return false;
        AcmeEnumeration components = system.getComponents();
        for (int i = 0; i < components.getSize(); i++) {
            AcmeComponent c = (AcmeComponent) components.getNextItem();
            if (!carriesTypeProperties(c) || !allCarry(c.getPorts()))
                return false;
        }
        AcmeEnumeration connectors = system.getConnectors();
        for (int i = 0; i < connectors.getSize(); i++) {
            AcmeConnector c = (AcmeConnector) connectors.getNextItem();
            if (!carriesTypeProperties(c) || !allCarry(c.getRoles()))
                return false;
        }
        return true;
    }

    private static boolean allCarry(AcmeEnumeration elements) {
        for (int i = 0; i < elements.getSize(); i++)
            if (!carriesTypeProperties((AcmeElement) elements.getNextItem()))
                return false;
        return true;
    }

    private static boolean carriesTypeProperties(AcmeElement element) {
        for (AcmeElementType type : element.getDeclaredTypes())
            for (String name : type.getPropertyNames())
                if (element.getProperty(name) == null)
                    return false;
        return true;
    }
}
