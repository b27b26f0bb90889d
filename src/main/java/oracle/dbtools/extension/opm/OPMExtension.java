/*
 * Connects the opm command to the host. Each offered line is parsed with the OPM command type, and
 * the sub-command picks the handler that runs against the given connection and context. The
 * boolean result tells the host whether opm took the line. The name, description and version shown
 * for the extension come from the message bundle.
 */
package oracle.dbtools.extension.opm;

import java.sql.Connection;

import oracle.dbtools.common.utils.GeneralMessages;
import oracle.dbtools.extension.opm.command.OPMMessages;
import oracle.dbtools.extension.opm.command.definition.OPMSymbols;
import oracle.dbtools.extension.opm.command.definition.OPMType;
import oracle.dbtools.extension.opm.command.handlers.OPMInstallCommand;
import oracle.dbtools.extension.opm.command.handlers.OPMListCommand;
import oracle.dbtools.extension.opm.command.handlers.OPMSearchCommand;
import oracle.dbtools.host.Extension;
import oracle.dbtools.raptor.newscriptrunner.ScriptRunnerContext;
import oracle.dbtools.raptor.newscriptrunner.util.parser.ParsedCommand;

/**
 * The extension that the host loads: takes each typed `opm` line and hands it to its handler.
 */
public class OPMExtension implements Extension {

    @Override
    public String getName() {
        return OPMMessages.getString(OPMMessages.OPM_EXT_NAME);
    }

    @Override
    public String getDescription() {
        return OPMMessages.getString(OPMMessages.OPM_EXT_DESC);
    }

    @Override
    public String getVersion() {
        return OPMMessages.getString(OPMMessages.OPM_EXT_VER);
    }

    @Override
    public boolean handle(Connection connection, ScriptRunnerContext context, String line) {
        ParsedCommand parsed;
        try {
            // A new command type is built for each line, so no parse state carries over from one
            // call to the next.
            parsed = OPMType.createType().parse(line);
        } catch (IllegalArgumentException e) {
            // A parse error still counts as taken: the line was meant for opm, so its message is
            // printed as an error and true is returned. The tests send "opm" and "opm frob" down
            // this path.
            GeneralMessages.errorMessage(context, e.getMessage());
            return true;
        }
        // A null parse means the line is not an opm command, as with "select 1 from dual" in the
        // tests. False lets the host offer the line elsewhere.
        if (parsed == null) {
            return false;
        }
        switch ((OPMSymbols) parsed.getSubCommand()) {
            case SEARCH -> new OPMSearchCommand(connection, context, parsed).run();
            case LIST -> new OPMListCommand(connection, context, parsed).run();
            // Every sub-command other than SEARCH and LIST goes to the install handler.
            default -> new OPMInstallCommand(connection, context, parsed).run();
        }
        return true;
    }
}
