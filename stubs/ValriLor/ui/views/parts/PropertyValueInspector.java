package ValriLor.ui.views.parts;

import acmeLib.armaniParser.ParseException;
import acmeLib.properties.AcmeBoolean;
import acmeLib.properties.AcmePropertyValue;

/**
 * Stand-in for the modeling tool's parser of a value typed in a property field: an integer, a
 * quoted string or a boolean.
 */
public final class PropertyValueInspector {

    private PropertyValueInspector() {
    }

    public static AcmePropertyValue getPropertyValue(String text) throws ParseException {
        String t = text.trim();
        if (t.equals("true") || t.equals("false"))
            return new AcmeBoolean(Boolean.parseBoolean(t));
        if (t.matches("-?\\d+") || t.matches("\"[^\"]*\""))
            return new AcmePropertyValue(t);
        throw new ParseException("Not an Acme value: " + text);
    }
}
