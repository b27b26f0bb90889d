/*
 * Prints every entry of the bundled registry as a three-column text table, or prints an error if
 * the registry fails to load. The search handler reuses printTable to show its filtered entries,
 * so both commands produce the same layout.
 */
package oracle.dbtools.extension.opm.command.handlers;

import java.io.PrintStream;
import java.sql.Connection;
import java.util.List;

import oracle.dbtools.common.utils.GeneralMessages;
import oracle.dbtools.extension.opm.command.OPMMessages;
import oracle.dbtools.extension.opm.command.exceptions.OPMException;
import oracle.dbtools.extension.opm.command.interfaces.CommandInterface;
import oracle.dbtools.extension.opm.command.registry.ArtifactRegistry;
import oracle.dbtools.extension.opm.command.registry.RegistryEntry;
import oracle.dbtools.raptor.newscriptrunner.ScriptRunnerContext;
import oracle.dbtools.raptor.newscriptrunner.util.parser.ParsedCommand;

/**
 * Lists every package version of the built-in registry.
 */
public class OPMListCommand implements CommandInterface {

    private final ScriptRunnerContext context;

    public OPMListCommand(Connection connection, ScriptRunnerContext context, ParsedCommand parsedCommand) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // The registry is read again on each run. Nothing is cached between commands.
            printTable(context, ArtifactRegistry.load().getEntries());
        } catch (OPMException e) {
            GeneralMessages.errorMessage(context, e.getLocalizedMessage());
        }
    }

    /**
     * Prints the entries as a table of name, id and version, each column as wide as its widest cell.
     */
    static void printTable(ScriptRunnerContext context, List<RegistryEntry> entries) {
        String[] headers = {OPMMessages.getString(OPMMessages.OPM_SEARCH_TABLE_NAME),
            OPMMessages.getString(OPMMessages.OPM_SEARCH_TABLE_ID),
            OPMMessages.getString(OPMMessages.OPM_SEARCH_TABLE_VERSION)};
        int[] widths = new int[headers.length];
        for (int i = 0; i < headers.length; i++) {
            widths[i] = headers[i].length();
        }
        // Only the name and id columns grow to fit the entries. Version is the last column and is
        // printed with a plain %s, so it is never padded, and widths[2] only sets the length of
        // its dashes from the header.
        for (RegistryEntry e : entries) {
            widths[0] = Math.max(widths[0], e.getName().length());
            widths[1] = Math.max(widths[1], e.getId().length());
        }
        // For example, widths of 15 and 11 give "%-15s  %-11s  %s%n". "Hello World" is then
        // followed by 4 padding spaces and the 2-space gap before the id.
        String format = "%-" + widths[0] + "s  %-" + widths[1] + "s  %s%n";
        PrintStream out = context.getOutputStream();
        // The cast hands the three headers to printf as its varargs, one per %s.
        out.printf(format, (Object[]) headers);
        // Dashes underline each column at its full width. With no entries, only these two lines
        // are printed.
        out.printf(format, "-".repeat(widths[0]), "-".repeat(widths[1]), "-".repeat(widths[2]));
        for (RegistryEntry e : entries) {
            out.printf(format, e.getName(), e.getId(), e.getVersion());
        }
    }
}
