/*
 * Splits a line into command word, subcommand and rest, matching names case-insensitively; a
 * literal subcommand keeps the rest as one string, otherwise options start at their defaults, each
 * -name takes the next token unless it is a flag, and a required option still null ends in
 * IllegalArgumentException, as do unknown words.
 */
package oracle.dbtools.raptor.newscriptrunner.util.parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the host parser's Type: a command word with its subcommands, options or literal
 * grammar. It builds itself, and parses a typed line with parse().
 */
public class Type {
    private final Id id;
    private String[] abbrevs = {};
    private Id literal;
    private final List<Type> types = new ArrayList<>();
    private final List<Option<?>> options = new ArrayList<>();

    Type(Id id) {
        this.id = id;
    }

    public Type abbrevs(String... abbrevs) {
        this.abbrevs = abbrevs;
        return this;
    }

    public Type base() {
        return this;
    }

    public Type add(Type type) {
        types.add(type);
        return this;
    }

    public Type add(Option<?> option) {
        options.add(option);
        return this;
    }

    public Type with(Share share) {
        options.addAll(share.options);
        return this;
    }

    public Type setLiteralGrammar(Id grammar) {
        literal = grammar;
        return this;
    }

    public Type build() {
        return this;
    }

    static boolean matches(Id id, String[] abbrevs, String word) {
        return id.name().equalsIgnoreCase(word) || List.of(abbrevs).stream().anyMatch(word::equalsIgnoreCase);
    }

    /**
     * @return the parsed line, or null when the line does not start with this command's word
     * @throws IllegalArgumentException when the rest of the line does not fit the grammar
     */
    public ParsedCommand parse(String line) {
        String[] words = line.trim().split("\\s+", 3);
        if (!matches(id, abbrevs, words[0])) {
            return null;
        }
        if (words.length < 2) {
            throw new IllegalArgumentException("Missing subcommand after " + words[0]);
        }
        Type sub = types.stream().filter(t -> matches(t.id, t.abbrevs, words[1])).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unknown word: " + words[1]));
        String rest = words.length > 2 ? words[2] : "";
        Map<Id, Object> values = new HashMap<>();
        if (sub.literal != null) {
            values.put(sub.literal, rest);
            return new ParsedCommand(line, sub.id, values);
        }
        sub.options.forEach(o -> values.put(o.id, o.defaultValue));
        String[] tokens = rest.isEmpty() ? new String[0] : rest.split("\\s+");
        for (int i = 0; i < tokens.length; i++) {
            String word = tokens[i];
            Option<?> option = sub.options.stream().filter(o -> word.startsWith("-") && matches(o.id, o.abbrevs, word.substring(1)))
                    .findFirst().orElseThrow(() -> new IllegalArgumentException("Unknown word: " + word));
            if (option.flag) {
                values.put(option.id, Boolean.TRUE);
            } else if (++i < tokens.length) {
                values.put(option.id, tokens[i]);
            } else {
                throw new IllegalArgumentException("Missing value for " + word);
            }
        }
        for (Option<?> option : sub.options) {
            if (option.required && values.get(option.id) == null) {
                throw new IllegalArgumentException("Missing required option -" + option.id.name().toLowerCase(Locale.ROOT));
            }
        }
        return new ParsedCommand(line, sub.id, values);
    }
}
