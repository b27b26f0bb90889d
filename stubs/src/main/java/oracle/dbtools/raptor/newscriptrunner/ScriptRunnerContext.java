/*
 * Holds properties in a map, prints to System.out, and always reports version 1.0.0.
 */
package oracle.dbtools.raptor.newscriptrunner;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import oracle.dbtools.common.utils.Version;

/**
 * Stand-in for the host's ScriptRunnerContext: properties, the host's version and the output.
 */
public class ScriptRunnerContext {
    private final Map<String, Object> properties = new HashMap<>();
    private PrintStream out = System.out;

    public void putProperty(String key, Object value) {
        properties.put(key, value);
    }

    public Object getProperty(String key) {
        return properties.get(key);
    }

    public Version getCmdlineVersion() {
        return new Version("1.0.0");
    }

    public PrintStream getOutputStream() {
        return out;
    }

    public void setOutputStream(OutputStream stream) {
        out = new PrintStream(stream, true, StandardCharsets.UTF_8);
    }
}
