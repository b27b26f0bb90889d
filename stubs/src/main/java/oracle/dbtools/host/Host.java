package oracle.dbtools.host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ServiceLoader;

import oracle.dbtools.raptor.newscriptrunner.ScriptRunnerContext;

/**
 * Stand-in for the host program: connects to the JDBC URL given as its argument (none: not
 * connected), loads the extensions and offers them each line typed on standard input.
 */
public class Host {
    public static void main(String[] args) throws Exception {
        Connection connection = args.length > 0 ? DriverManager.getConnection(args[0]) : null;
        ScriptRunnerContext context = new ScriptRunnerContext();
        ServiceLoader<Extension> extensions = ServiceLoader.load(Extension.class);
        for (Extension e : extensions) {
            System.out.println(e.getName() + " " + e.getVersion() + " - " + e.getDescription());
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.isBlank()) {
                continue;
            }
            boolean taken = false;
            for (Extension e : extensions) {
                taken = taken || e.handle(connection, context, line);
            }
            if (!taken) {
                System.out.println("Unknown command: " + line);
            }
        }
    }
}
