/*
 * Returns stored values; isFlagSet is true only for a Boolean.TRUE value.
 */
package oracle.dbtools.raptor.newscriptrunner.util.parser;

import java.util.Map;

/**
 * Stand-in for the host parser's ParsedCommand: the typed line, its subcommand and its values.
 */
public class ParsedCommand {
    private final String command;
    private final Id subCommand;
    private final Map<Id, Object> values;

    ParsedCommand(String command, Id subCommand, Map<Id, Object> values) {
        this.command = command;
        this.subCommand = subCommand;
        this.values = values;
    }

    public String getCommand() {
        return command;
    }

    public Id getSubCommand() {
        return subCommand;
    }

    public Object getOptionValue(Id id) {
        return values.get(id);
    }

    public boolean isFlagSet(Id id) {
        return Boolean.TRUE.equals(values.get(id));
    }
}
