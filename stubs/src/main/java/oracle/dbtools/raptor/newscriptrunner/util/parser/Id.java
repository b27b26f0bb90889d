package oracle.dbtools.raptor.newscriptrunner.util.parser;

/**
 * Stand-in for the host parser's Id: names a command, an option or a grammar. Enums implement it.
 */
public interface Id {
    String name();
}
