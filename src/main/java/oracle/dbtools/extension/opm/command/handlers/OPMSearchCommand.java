/*
 * Filters the bundled registry by a search text and prints the matches with the list handler's
 * table. When nothing matches, it warns and quotes the text as typed. A match is a
 * case-insensitive substring of either the id or the name.
 */
package oracle.dbtools.extension.opm.command.handlers;

import java.sql.Connection;
import java.util.List;
import java.util.Locale;

import oracle.dbtools.common.utils.GeneralMessages;
import oracle.dbtools.extension.opm.command.OPMMessages;
import oracle.dbtools.extension.opm.command.definition.OPMSymbols;
import oracle.dbtools.extension.opm.command.exceptions.OPMException;
import oracle.dbtools.extension.opm.command.interfaces.CommandInterface;
import oracle.dbtools.extension.opm.command.registry.ArtifactRegistry;
import oracle.dbtools.extension.opm.command.registry.RegistryEntry;
import oracle.dbtools.raptor.newscriptrunner.ScriptRunnerContext;
import oracle.dbtools.raptor.newscriptrunner.util.parser.ParsedCommand;

/**
 * Lists the registry entries whose id or name contains the search text, ignoring case.
 */
public class OPMSearchCommand implements CommandInterface {

    private final ParsedCommand parsedCommand;
    private final ScriptRunnerContext context;

    public OPMSearchCommand(Connection connection, ScriptRunnerContext context, ParsedCommand parsedCommand) {
        this.parsedCommand = parsedCommand;
        this.context = context;
    }

    @Override
    public void run() {
        String text = (String) parsedCommand.getOptionValue(OPMSymbols.SEARCH_RULE);
        // Lower-casing with Locale.ROOT keeps matching independent of the default locale. For
        // example, "APPLICATION" becomes "application" and is compared against the lowered id and
        // name.
        String lower = text.toLowerCase(Locale.ROOT);
        try {
            // The registry is loaded fresh for each search, and every entry is tested. An entry
            // qualifies if either its id or its name contains the text.
            List<RegistryEntry> found = ArtifactRegistry.load().getEntries().stream()
                    .filter(e -> e.getId().toLowerCase(Locale.ROOT).contains(lower)
                            || e.getName().toLowerCase(Locale.ROOT).contains(lower))
                    .toList();
            if (found.isEmpty()) {
                // The warning quotes the original text, not its lower-cased form.
                GeneralMessages.warnMessage(context, OPMMessages.format(OPMMessages.OPM_SEARCH_NO_MATCHES_FOUND, text));
            } else {
                OPMListCommand.printTable(context, found);
            }
        } catch (OPMException e) {
            // A registry failure is wrapped in the search-failed message, unlike list, which
            // prints the bare message.
            GeneralMessages.errorMessage(context,
                OPMMessages.format(OPMMessages.OPM_SEARCH_FAILED_EXCEPTION, e.getLocalizedMessage()));
        }
    }
}
