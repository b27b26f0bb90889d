package oracle.dbtools.raptor.newscriptrunner.util.parser;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host parser's Share: options that several commands attach with Type.with().
 */
public class Share {
    final List<Option<?>> options = new ArrayList<>();

    public Share add(Option<?> option) {
        options.add(option);
        return this;
    }

    public Share build() {
        return this;
    }
}
