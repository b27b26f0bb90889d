/*
 * Drives the extension the way the host would: the extension is found through the service loader
 * and offered raw lines. The tests check parsing, list output, search matching and the registry's
 * latest-version lookup against the bundled registry. No database is needed, so the connection is
 * always null here.
 */
package oracle.dbtools.extension.opm;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.util.ServiceLoader;

import org.junit.jupiter.api.Test;

import oracle.dbtools.extension.opm.command.registry.ArtifactRegistry;
import oracle.dbtools.host.Extension;
import oracle.dbtools.raptor.newscriptrunner.ScriptRunnerContext;

class OPMExtensionTest {
    /**
     * Takes the first Extension provider on the class path. If none is registered, loading this
     * test class fails.
     */
    static final Extension OPM = ServiceLoader.load(Extension.class).findFirst().orElseThrow();

    /** Offers the line to the extension as the host does and returns what it printed. */
    static String run(Connection connection, String line) {
        // A fresh context for each call keeps the output of one line separate from the next.
        ScriptRunnerContext context = new ScriptRunnerContext();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        context.setOutputStream(out);
        // Fails the test unless the extension reports the line as taken.
        assertTrue(OPM.handle(connection, context, line));
        return out.toString(StandardCharsets.UTF_8);
    }

    @Test
    void takesOpmLinesAndReportsParseErrors() {
        // A non-opm line must be declined so the host can offer it elsewhere.
        assertFalse(OPM.handle(null, new ScriptRunnerContext(), "select 1 from dual"));
        assertTrue(run(null, "opm list").contains("hello-world"));
        assertTrue(run(null, "opm").startsWith("ERROR:"));
        assertTrue(run(null, "opm frob").startsWith("ERROR: Unknown word: frob"));
    }

    @Test
    void listShowsEveryPackageVersion() {
        // "li" must be accepted as a shortened form of list.
        String out = run(null, "opm li");
        assertTrue(out.startsWith("NAME"));
        // The gap after "Hello World" shows the name column padded to the widest name.
        assertTrue(out.contains("Hello World      hello-world  1.0.0"));
        // Each version of a package is its own row, so both app-log versions appear.
        assertTrue(out.contains("app-log      1.9.0") && out.contains("app-log      1.10.0"));
    }

    @Test
    void searchMatchesIdOrNameIgnoringCase() {
        // "APPLICATION" matches app-log only when the comparison ignores case.
        String out = run(null, "opm search APPLICATION");
        assertTrue(out.contains("app-log") && !out.contains("hello-world"));
        assertTrue(run(null, "opm search world").contains("hello-world"));
        // trim drops the line break that follows the warning.
        assertEquals("WARNING: No package matches \"zzz\".", run(null, "opm search zzz").trim());
    }

    @Test
    void findLatestByIdComparesVersionNumbers() throws Exception {
        ArtifactRegistry registry = ArtifactRegistry.load();
        // 1.10.0 beats 1.9.0 because versions compare number by number: 10 > 9. As text, "1.9.0"
        // would sort higher.
        assertEquals("1.10.0", registry.findLatestById("app-log").getVersion().toString());
        assertNull(registry.findLatestById("nope"));
    }
}
