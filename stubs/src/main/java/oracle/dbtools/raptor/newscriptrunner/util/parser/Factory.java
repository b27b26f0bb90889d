package oracle.dbtools.raptor.newscriptrunner.util.parser;

/**
 * Stand-in for the host parser's Factory: starts each builder.
 */
public class Factory {
    public static Type type(Id id) {
        return new Type(id);
    }

    public static OptionBuilder option(Id id) {
        return new OptionBuilder(id);
    }

    public static Share share() {
        return new Share();
    }
}
