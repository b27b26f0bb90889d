package oracle.dbtools.raptor.newscriptrunner.util.parser;

/**
 * Stand-in for the host parser's OptionBuilder.
 */
public class OptionBuilder<T> {
    private final Option<T> option;

    OptionBuilder(Id id) {
        option = new Option<>(id);
    }

    public OptionBuilder<T> abbrevs(String... abbrevs) {
        option.abbrevs = abbrevs;
        return this;
    }

    /** Values are kept as typed; flags are Booleans. */
    public OptionBuilder<T> dataType(Class<?> type) {
        return this;
    }

    public OptionBuilder<T> required() {
        option.required = true;
        return this;
    }

    public OptionBuilder<T> defaultValue(T value) {
        option.defaultValue = value;
        return this;
    }

    public OptionBuilder<T> flag() {
        option.flag = true;
        return this;
    }

    public Option<T> build() {
        return option;
    }
}
