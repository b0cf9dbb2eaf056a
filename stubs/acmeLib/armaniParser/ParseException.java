package acmeLib.armaniParser;

/**
 * Stand-in for acmeLib's parser error: text that is no Acme value.
 */
public class ParseException extends Exception {

    public ParseException(String message) {
        super(message);
    }
}
