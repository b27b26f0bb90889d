package oracle.dbtools.extension.opm.command.config;

import oracle.dbtools.extension.opm.command.definition.OPMSymbols;
import oracle.dbtools.raptor.newscriptrunner.ScriptRunnerContext;
import oracle.dbtools.raptor.newscriptrunner.util.parser.ParsedCommand;

/**
 * Holds configuration for OPM commands
 *
 */
public class OPMConfig {
    public static final String OPM_DEBUG_PROPERTY = "opm.debug";
    public static final String OPM_VERBOSE_PROPERTY = "opm.verbose";

    /**
     * Sets up debug and verbose flags based on parsed command options and context.
     *
     * @param command The parsed command containing option flags
     * @param ctx     The ScriptRunnerContext to store the flags
     */
    public static void setupDebugVerbose(ParsedCommand command, ScriptRunnerContext ctx) {
        boolean debug = false;
        boolean verbose = false;
        // Any failure reading a flag counts as off, so a command that does not define the option
        // still records false rather than failing.
        try {
            debug = command.isFlagSet(OPMSymbols.DEBUG);
        } catch (Exception ignored) {
            debug = false;
        }

        try {
            verbose = command.isFlagSet(OPMSymbols.VERBOSE);
        } catch (Exception ignored) {
            verbose = false;
        }

        // With a null context the flags are worked out but not stored anywhere.
        if (ctx != null) {
            ctx.putProperty(OPM_DEBUG_PROPERTY, debug);
            ctx.putProperty(OPM_VERBOSE_PROPERTY, verbose);
        }
    }

    /**
     * Retrieves the debug flag from the context.
     *
     * @param ctx The ScriptRunnerContext
     * @return true if debug is enabled, false otherwise
     */
    public static boolean isDebug(ScriptRunnerContext ctx) {
        try {
            // A missing property fails the unboxing cast and a non-boolean one fails the cast
            // itself. Both cases, and a null context, give false.
            return (boolean) ctx.getProperty(OPM_DEBUG_PROPERTY);
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Retrieves the verbose flag from the context.
     * @param ctx The ScriptRunnerContext
     * @return true if verbose is enabled, false otherwise
     */
    public static boolean isVerbose(ScriptRunnerContext ctx) {
        try {
            return (boolean) ctx.getProperty(OPM_VERBOSE_PROPERTY);
        } catch (Exception ignored) {
            return false;
        }
    }

}
