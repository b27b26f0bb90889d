/*
 * Holds one opm action and its outcome, and writes it as a row of OPM_ACTION. It also creates both
 * metadata tables, OPM_ACTION and OPM_INSTALLED_ARTIFACT, when they are missing from the current
 * schema. Callers fill the fields through the setters and then call insert. createOrReplace must
 * have run on that schema first; otherwise insert's SQLException is caught and no row is written.
 */
package oracle.dbtools.extension.opm.metadata;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.OffsetDateTime;

/**
 * One opm action, such as an install, and its outcome: a row of OPM_ACTION.
 */
public class OpmAction {
    /**
     * Stored by name(), so an action of this type is written as "INSTALL".
     */
    public enum ActionType { INSTALL }

    /**
     * Stored as the text "SUCCESS" or "FAILED", which the tests group and count.
     */
    public enum ActionStatus { SUCCESS, FAILED }

    /**
     * Each pair holds a table name and the DDL that creates it. createOrReplace looks up the first
     * element and runs the second only if no table is found. The names are uppercase, the form in
     * which Oracle stores unquoted identifiers.
     */
    private static final String[][] TABLES = {
        {"OPM_ACTION", "CREATE TABLE OPM_ACTION (ACTION_TS TIMESTAMP WITH TIME ZONE, ACTION_TYPE VARCHAR2(30),"
            + " ACTION_STATUS VARCHAR2(30), USER_NAME VARCHAR2(128), DB_NAME VARCHAR2(128), DB_VERSION VARCHAR2(4000),"
            + " CMDLINE_VERSION VARCHAR2(100), COMMAND_TEXT VARCHAR2(4000), ERROR_MESSAGE VARCHAR2(4000), DURATION_MS NUMBER)"},
        {"OPM_INSTALLED_ARTIFACT", "CREATE TABLE OPM_INSTALLED_ARTIFACT (SCHEMA_NAME VARCHAR2(128),"
            + " ARTIFACT_ID VARCHAR2(200), ARTIFACT_NAME VARCHAR2(400), ARTIFACT_VER VARCHAR2(100), BUNDLE VARCHAR2(400),"
            + " CHECKSUM VARCHAR2(128), SOURCE VARCHAR2(400), INSTALLED_TS TIMESTAMP WITH TIME ZONE, INSTALLED_BY VARCHAR2(128))"}
    };

    /**
     * Written with setObject. JDBC 4.2 maps OffsetDateTime to the TIMESTAMP WITH TIME ZONE column.
     */
    private OffsetDateTime actionTs;
    private ActionType actionType;
    private ActionStatus actionStatus;
    private String userName;
    private String dbName;
    private String dbVersion;
    /**
     * Written to the CMDLINE_VERSION column.
     */
    private String sqlclVersion;
    private String commandText;
    private String errorMessage;
    /**
     * A primitive, so an action that never sets it records 0, never NULL. Unset object fields, by
     * contrast, become NULL columns.
     */
    private long durationMs;

    /**
     * Creates the metadata tables that the current schema does not hold yet. Existing tables and
     * their rows are kept.
     */
    public static void createOrReplace(Connection connection) throws SQLException {
        // Each table is checked on its own. If only one exists, only the other is created.
        for (String[] table : TABLES) {
            // The lookup uses a null catalog, the connection's current schema and no type filter,
            // so any object found under that name counts as present. Both resources are closed on
            // every pass.
            try (ResultSet rs = connection.getMetaData().getTables(null, connection.getSchema(), table[0], null);
                 Statement stmt = connection.createStatement()) {
                // An existing table is kept as it is, whatever its columns, and its rows are never
                // touched.
                if (!rs.next()) {
                    stmt.execute(table[1]);
                }
            }
        }
    }

    /**
     * Writes this action's row. A failure is not thrown: recording the action must never stop the
     * command that it records.
     */
    public void insert(Connection connection) {
        try (PreparedStatement ps = connection.prepareStatement("INSERT INTO OPM_ACTION (ACTION_TS, ACTION_TYPE,"
                + " ACTION_STATUS, USER_NAME, DB_NAME, DB_VERSION, CMDLINE_VERSION, COMMAND_TEXT, ERROR_MESSAGE, DURATION_MS)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
            ps.setObject(1, actionTs);
            // A null enum is written as NULL rather than failing on name().
            ps.setString(2, actionType == null ? null : actionType.name());
            ps.setString(3, actionStatus == null ? null : actionStatus.name());
            ps.setString(4, userName);
            ps.setString(5, dbName);
            ps.setString(6, dbVersion);
            ps.setString(7, sqlclVersion);
            ps.setString(8, commandText);
            ps.setString(9, errorMessage);
            // Written even when unset, in which case it is 0 as noted on the field.
            ps.setLong(10, durationMs);
            ps.executeUpdate();
        } catch (SQLException ignored) {
            // Not connected, or the tables are not there: there is nowhere to record the action.
        }
    }

    public void setActionTs(OffsetDateTime actionTs) {
        this.actionTs = actionTs;
    }

    public void setActionType(ActionType actionType) {
        this.actionType = actionType;
    }

    public void setActionStatus(ActionStatus actionStatus) {
        this.actionStatus = actionStatus;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public void setDbVersion(String dbVersion) {
        this.dbVersion = dbVersion;
    }

    public void setSqlclVersion(String sqlclVersion) {
        this.sqlclVersion = sqlclVersion;
    }

    public void setCommandText(String commandText) {
        this.commandText = commandText;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setDurationMs(long durationMs) {
        this.durationMs = durationMs;
    }
}
