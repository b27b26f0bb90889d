package oracle.dbtools.raptor.newscriptrunner.util.parser;

/**
 * Stand-in for the host parser's Option: `-name value`, or a flag that is true when present.
 */
public class Option<T> {
    final Id id;
    String[] abbrevs = {};
    boolean required;
    boolean flag;
    T defaultValue;

    Option(Id id) {
        this.id = id;
    }
}
