package oracle.dbtools.common.utils;

import oracle.dbtools.raptor.newscriptrunner.ScriptRunnerContext;

/**
 * Stand-in for the host's GeneralMessages: writes each kind of message to the context's output.
 */
public class GeneralMessages {
    public static void verboseMessage(ScriptRunnerContext ctx, String message) {
        if (MessageConfig.isVerbose(ctx)) {
            ctx.getOutputStream().println(message);
        }
    }

    public static void successMessage(ScriptRunnerContext ctx, String message) {
        ctx.getOutputStream().println(message);
    }

    public static void warnMessage(ScriptRunnerContext ctx, String message) {
        ctx.getOutputStream().println("WARNING: " + message);
    }

    public static void errorMessage(ScriptRunnerContext ctx, String message) {
        ctx.getOutputStream().println("ERROR: " + message);
    }

    public static void debugException(ScriptRunnerContext ctx, Throwable e) {
        e.printStackTrace(ctx.getOutputStream());
    }
}
