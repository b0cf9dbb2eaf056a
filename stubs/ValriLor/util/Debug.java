package ValriLor.util;

/**
 * Stand-in for the modeling tool's debug log: prints each line.
 */
public final class Debug {

    private Debug() {
    }

    public static void warnln(String line) {
        System.err.println(line);
    }

    public static void diagnoseln(String line) {
        System.out.println(line);
    }
}
