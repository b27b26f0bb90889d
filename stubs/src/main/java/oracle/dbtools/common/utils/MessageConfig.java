package oracle.dbtools.common.utils;

import oracle.dbtools.raptor.newscriptrunner.ScriptRunnerContext;
import oracle.dbtools.raptor.newscriptrunner.util.parser.Id;
import oracle.dbtools.raptor.newscriptrunner.util.parser.ParsedCommand;

/**
 * Stand-in for the host's MessageConfig: keeps a command's debug and verbose flags in the context.
 */
public class MessageConfig {
    private static final String DEBUG = "debug";
    private static final String VERBOSE = "verbose";

    public static void setupDebugVerbose(ParsedCommand command, ScriptRunnerContext ctx, Id debug, Id verbose) {
        ctx.putProperty(DEBUG, command.isFlagSet(debug));
        ctx.putProperty(VERBOSE, command.isFlagSet(verbose));
    }

    public static boolean isDebug(ScriptRunnerContext ctx) {
        return Boolean.TRUE.equals(ctx.getProperty(DEBUG));
    }

    public static boolean isVerbose(ScriptRunnerContext ctx) {
        return Boolean.TRUE.equals(ctx.getProperty(VERBOSE));
    }
}
