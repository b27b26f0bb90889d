package oracle.dbtools.raptor.newscriptrunner.util.parser;

/**
 * Stand-in for the host parser's OptionBuilder.
 */
public class OptionBuilder {
    private final Option<Object> option;

    OptionBuilder(Id id) {
        option = new Option<>(id);
    }

    public OptionBuilder abbrevs(String... abbrevs) {
        option.abbrevs = abbrevs;
        return this;
    }

    /** Values are kept as typed; flags are Booleans. */
    public OptionBuilder dataType(Class<?> type) {
        return this;
    }

    public OptionBuilder required() {
        option.required = true;
        return this;
    }

    public OptionBuilder defaultValue(Object value) {
        option.defaultValue = value;
        return this;
    }

    public OptionBuilder flag() {
        option.flag = true;
        return this;
    }

    /** The option takes the value type of the field that it is assigned to. */
    @SuppressWarnings("unchecked")
    public <T> Option<T> build() {
        return (Option<T>) option;
    }
}
