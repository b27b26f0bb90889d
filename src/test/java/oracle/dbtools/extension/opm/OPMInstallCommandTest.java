/*
 * Runs install against an in-memory H2 database in Oracle mode. The tests check the objects the
 * package creates, the OPM_INSTALLED_ARTIFACT rows and the OPM_ACTION rows. Each test opens its
 * own connection. An unnamed in-memory URL gives a private database that is dropped when its
 * connection closes, so every test starts empty.
 */
package oracle.dbtools.extension.opm;

import static oracle.dbtools.extension.opm.OPMExtensionTest.run;
import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import oracle.dbtools.extension.opm.command.OPMMessages;

class OPMInstallCommandTest {
    private Connection connection;

    @BeforeEach
    void connect() throws SQLException {
        connection = DriverManager.getConnection("jdbc:h2:mem:;MODE=Oracle");
    }

    @AfterEach
    void close() throws SQLException {
        connection.close();
    }

    /**
     * Renders each row as its column values joined by single spaces, followed by a newline. For
     * example, one row of one column gives "1.10.0\n".
     */
    private String query(String sql) throws SQLException {
        try (ResultSet rs = connection.createStatement().executeQuery(sql)) {
            StringBuilder rows = new StringBuilder();
            while (rs.next()) {
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    // The column count is read again for each value, and a separator is chosen by
                    // position: a space between values, a newline after the last.
                    rows.append(rs.getString(i)).append(i < rs.getMetaData().getColumnCount() ? " " : "\n");
                }
            }
            return rows.toString();
        }
    }

    @Test
    void installsLatestThenAnOlderVersionBesideIt() throws SQLException {
        // With no version given, the highest version in the registry, 1.10.0, is installed.
        assertEquals("Package app-log version 1.10.0 installed.", run(connection, "opm install -name app-log").trim());
        // app_log_version is created by the package's own scripts, not by the metadata code.
        assertEquals("1.10.0\n", query("SELECT version FROM app_log_version"));
        // PUBLIC is H2's default schema, used here for both schema_name and installed_by. The IS
        // NOT NULL check reads back as TRUE.
        assertEquals("PUBLIC app-log 1.10.0 PUBLIC TRUE\n", query("SELECT schema_name, artifact_id, artifact_ver,"
                + " installed_by, installed_ts IS NOT NULL FROM opm_installed_artifact"));
        assertEquals("INSTALL SUCCESS opm install -name app-log\n",
                query("SELECT action_type, action_status, command_text FROM opm_action"));

        // Shortened options "in", "-n" and "-ve" must work. The older version is installed even
        // though a newer one is already present.
        assertTrue(run(connection, "opm in -n app-log -ve 1.9.0").contains("version 1.9.0 installed"));
        // Both versions stay recorded side by side, in install order.
        assertEquals("1.10.0\n1.9.0\n", query("SELECT artifact_ver FROM opm_installed_artifact ORDER BY installed_ts"));
    }

    @Test
    void failuresAreReportedAndRecorded() throws SQLException {
        // This first install succeeds and is the only SUCCESS counted below.
        run(connection, "opm install -name hello-world");
        assertEquals("WARNING: " + OPMMessages.format(OPMMessages.OPM_INSTALL_ALREADY_INSTALLED, "hello-world", "1.0.0"),
                run(connection, "opm install -name hello-world").trim());
        assertTrue(run(connection, "opm install -name nope").startsWith("ERROR: Package nope was not found"));
        // "abc" is not a valid version, so parsing the version fails.
        assertTrue(run(connection, "opm install -name hello-world -version abc").startsWith("ERROR:"));
        // With -debug, the stack trace is printed, so the exception's class name appears in the
        // output.
        assertTrue(run(connection, "opm install -name nope -debug").contains("PackageNotFoundException"));
        // The repeat install counts as FAILED too: four failures from the four lines above,
        // against one success.
        assertEquals("SUCCESS 1\nFAILED 4\n",
                query("SELECT action_status, COUNT(*) FROM opm_action GROUP BY action_status ORDER BY 2"));
        // None of the failed installs left an artifact row.
        assertEquals("1\n", query("SELECT COUNT(*) FROM opm_installed_artifact"));
    }

    @Test
    void notConnected() {
        // With no connection, install stops with the not-connected error, and there is no database
        // to record anything in.
        assertEquals("ERROR: " + OPMMessages.getString(OPMMessages.OPM_INSTALL_USER_NOT_CONNECTED),
                run(null, "opm install -name hello-world").trim());
    }
}
