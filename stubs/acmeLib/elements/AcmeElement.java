package acmeLib.elements;

import acmeLib.AcmeObject;
import acmeLib.core.container.AcmeEnumeration;
import acmeLib.properties.AcmeProperty;
import acmeLib.properties.AcmePropertyValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for acmeLib's model element: a named part of a design, inside its enclosing element,
 * with properties and the types it declares.
 */
public class AcmeElement extends AcmeObject {

    private final String kind;
    private final String name;
    private AcmeElement parent;
    private final List<AcmeProperty> properties = new ArrayList<>();
    private final List<AcmeElementType> types = new ArrayList<>();

    AcmeElement(String kind, String name) {
        this.kind = kind;
        this.name = name;
    }

    <E extends AcmeElement> E adopt(E child, List<? super E> into) {
        ((AcmeElement) child).parent = this;
        into.add(child);
        return child;
    }

    public String getName() {
        return name;
    }

    public AcmeElement getParent() {
        return parent;
    }

    public AcmeElement getScope() {
        return parent;
    }

    public AcmeEnumeration getProperties() {
        return new AcmeEnumeration(properties);
    }

    public AcmeProperty getProperty(String propertyName) {
        for (AcmeProperty p : properties)
            if (p.getName().equals(propertyName))
                return p;
        return null;
    }

    public void addProperty(String propertyName, AcmePropertyValue value) {
        properties.add(new AcmeProperty(propertyName, value));
    }

    public void declareType(AcmeElementType type) {
        types.add(type);
    }

    public boolean declaresType(AcmeElementType type) {
        return types.contains(type);
    }

    public List<AcmeElementType> getDeclaredTypes() {
        return types;
    }

    /**
     * The type or family of that name seen from this element: its declared types and the types of
     * the families it declares, then, when searchEnclosing is set, what its enclosing element sees.
     */
    public Object lookupName(String typeName, boolean searchEnclosing) {
        for (AcmeElementType t : types) {
            if (t.getName().equals(typeName))
                return t;
            AcmeElementType inFamily = (t instanceof AcmeFamily) ? ((AcmeFamily) t).getType(typeName) : null;
            if (inFamily != null)
                return inFamily;
        }
        return (searchEnclosing && parent != null) ? parent.lookupName(typeName, true) : null;
    }

    /**
     * Such as "Component T1 : Task", or "Component T1" when it declares no type.
     */
    public String getTypeSignature() {
        StringBuilder s = new StringBuilder(kind + " " + name);
        for (int i = 0; i < types.size(); i++)
            s.append(i == 0 ? " : " : ", ").append(types.get(i).getName());
        return s.toString();
    }
}
