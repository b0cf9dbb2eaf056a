package acmeLib.elements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for acmeLib's family: a named set of types, which a system declares.
 */
public class AcmeFamily extends AcmeElementType {

    private final List<AcmeElementType> familyTypes = new ArrayList<>();

    public AcmeFamily(String name) {
        super("Family", name);
    }

    public <T extends AcmeElementType> T addType(T type) {
        return adopt(type, familyTypes);
    }

    public AcmeElementType getType(String typeName) {
        for (AcmeElementType t : familyTypes)
            if (t.getName().equals(typeName))
                return t;
        return null;
    }
}
