package oracle.dbtools.extension.project.commands.deploy;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Comparator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import oracle.dbtools.extension.project.core.exceptions.ProjectDeployException;
import oracle.dbtools.raptor.newscriptrunner.ScriptRunnerContext;

/**
 * Plain stand-in for the host's artifact deploy: runs the statements of each .sql entry of the
 * artifact zip, in name order. A statement ends with a semicolon at the end of a line. The last
 * two arguments, which install passes as null, are not used here.
 */
public class DeployCommand {
    public static void deployArtifact(Connection conn, ScriptRunnerContext ctx, Path artifact, String a, String b)
            throws ProjectDeployException {
        try (ZipFile zip = new ZipFile(artifact.toFile()); Statement stmt = conn.createStatement()) {
            for (ZipEntry entry : zip.stream().filter(e -> e.getName().endsWith(".sql"))
                    .sorted(Comparator.comparing(ZipEntry::getName)).toList()) {
                String script = new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8);
                for (String sql : script.split("(?m);\\s*$")) {
                    if (!sql.isBlank()) {
                        stmt.execute(sql.trim());
                    }
                }
            }
        } catch (IOException | SQLException e) {
            throw new ProjectDeployException(e);
        }
    }
}
