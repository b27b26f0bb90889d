package oracle.dbtools.host;

import java.sql.Connection;

import oracle.dbtools.raptor.newscriptrunner.ScriptRunnerContext;

/**
 * Stand-in for what the host calls on an extension, found with java.util.ServiceLoader.
 */
public interface Extension {
    String getName();

    String getDescription();

    String getVersion();

    /**
     * @param connection the user's connection, or null when not connected
     * @return true when the extension took the line
     */
    boolean handle(Connection connection, ScriptRunnerContext context, String line);
}
