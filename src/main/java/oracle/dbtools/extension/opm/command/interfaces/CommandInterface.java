package oracle.dbtools.extension.opm.command.interfaces;

/**
 * The one type that every opm command handler implements.
 */
public interface CommandInterface {
    void run();
}
