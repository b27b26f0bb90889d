/*
 * Holds one package version installed in a schema and writes it as a row of
 * OPM_INSTALLED_ARTIFACT. isInstalled checks whether such a row exists for an exact schema, id and
 * version. Both methods need the table that OpmAction.createOrReplace creates. Unlike
 * OpmAction.insert, they pass any SQLException on to the caller.
 */
package oracle.dbtools.extension.opm.metadata;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.OffsetDateTime;

/**
 * One package version installed in a schema: a row of OPM_INSTALLED_ARTIFACT.
 */
public class OpmInstalledArtifact {
    private String schemaName;
    private String artifactId;
    private String artifactName;
    /**
     * Kept as text. isInstalled compares it exactly, so "1.0" and "1.0.0" count as different
     * versions.
     */
    private String artifactVer;
    private String bundle;
    private String checksum;
    private String source;
    private OffsetDateTime installedTs;
    private String installedBy;

    /** @return true when the schema holds the package id at exactly this version */
    public static boolean isInstalled(Connection connection, String schema, String id, String version) throws SQLException {
        // COUNT(*) without GROUP BY always returns one row. Any count above zero means installed,
        // so duplicate rows still give true.
        try (PreparedStatement ps = connection.prepareStatement("SELECT COUNT(*) FROM OPM_INSTALLED_ARTIFACT"
                + " WHERE SCHEMA_NAME = ? AND ARTIFACT_ID = ? AND ARTIFACT_VER = ?")) {
            ps.setString(1, schema);
            ps.setString(2, id);
            ps.setString(3, version);
            try (ResultSet rs = ps.executeQuery()) {
                // The rs.next() check only guards against an empty result. The count decides the
                // answer.
                return rs.next() && rs.getInt(1) > 0;
            }
        }
    }

    /**
     * Performs no duplicate check of its own. Inserting the same schema, id and version twice
     * leaves two rows.
     */
    public void insert(Connection connection) throws SQLException {
        try (PreparedStatement ps = connection.prepareStatement("INSERT INTO OPM_INSTALLED_ARTIFACT (SCHEMA_NAME,"
                + " ARTIFACT_ID, ARTIFACT_NAME, ARTIFACT_VER, BUNDLE, CHECKSUM, SOURCE, INSTALLED_TS, INSTALLED_BY)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)")) {
            ps.setString(1, schemaName);
            ps.setString(2, artifactId);
            ps.setString(3, artifactName);
            ps.setString(4, artifactVer);
            ps.setString(5, bundle);
            ps.setString(6, checksum);
            ps.setString(7, source);
            // setObject maps the OffsetDateTime to the TIMESTAMP WITH TIME ZONE column. If the
            // field is null, NULL is stored.
            ps.setObject(8, installedTs);
            ps.setString(9, installedBy);
            ps.executeUpdate();
        }
    }

    public void setSchemaName(String schemaName) {
        this.schemaName = schemaName;
    }

    public void setArtifactId(String artifactId) {
        this.artifactId = artifactId;
    }

    public void setArtifactName(String artifactName) {
        this.artifactName = artifactName;
    }

    public void setArtifactVer(String artifactVer) {
        this.artifactVer = artifactVer;
    }

    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setInstalledTs(OffsetDateTime installedTs) {
        this.installedTs = installedTs;
    }

    public void setInstalledBy(String installedBy) {
        this.installedBy = installedBy;
    }
}
