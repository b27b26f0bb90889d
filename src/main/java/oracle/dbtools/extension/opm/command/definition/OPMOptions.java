/*
 * Parser option definitions and abbreviation strings for the opm command, which OPMType attaches
 * to its subcommands. NAME_O and VERSION_O carry String values. DEBUG_O and VERBOSE_O are Boolean
 * flags defaulting to FALSE, each wrapped in a Share so a subcommand can take them through with()
 * rather than add(). OPMInstallCommand later reads the flags by their OPMSymbols ids.
 */
package oracle.dbtools.extension.opm.command.definition;

import oracle.dbtools.raptor.newscriptrunner.util.parser.Factory;
import oracle.dbtools.raptor.newscriptrunner.util.parser.Option;
import oracle.dbtools.raptor.newscriptrunner.util.parser.Share;

public class OPMOptions {
    /**
     * Abbreviation for the top-level command type, used by OPMType.
     */
    public static final String OPM_S = "opm";

    /**
     * Subcommand abbreviations (search, list, install) come first, followed by the option
     * abbreviations.
     */
    public static final String SEARCH_S = "se";
    public static final String LIST_S = "li";
    public static final String INSTALL_S = "in";
    public static final String NAME_S = "n";
    public static final String VERSION_S = "ve";
    public static final String DEBUG_S = "de";
    public static final String VERBOSE_S = "v";

    /**
     * Holds only constants, so it is never instantiated.
     */
    private OPMOptions() {}

    /**
     * The name is required and is parsed as a String.
     */
    public static final Option<Boolean> NAME_O = Factory
            .option(OPMSymbols.NAME)
            .abbrevs(NAME_S)
            .dataType(String.class)
            .required()
            .build();

    /**
     * No required() call, so the option may be absent, and OPMInstallCommand then falls back to
     * the latest registry version.
     */
    public static final Option<Boolean> VERSION_O = Factory
            .option(OPMSymbols.VERSION)
            .abbrevs(VERSION_S)
            .dataType(String.class)
            .build();

    /**
     * Built as a Share so it can be attached with with(); marked as a flag with a FALSE default.
     */
    public static final Share DEBUG_O = Factory
            .share()
                .add(Factory
                .option(OPMSymbols.DEBUG)
                .abbrevs(DEBUG_S)
                .dataType(Boolean.class)
                .defaultValue(Boolean.FALSE)
                .flag()
                .build()
            )
            .build();

    /**
     * Same shape as DEBUG_O, keyed by OPMSymbols.VERBOSE.
     */
    public static final Share VERBOSE_O = Factory
            .share()
            .add(Factory
                    .option(OPMSymbols.VERBOSE)
                    .abbrevs(VERBOSE_S)
                    .dataType(Boolean.class)
                    .defaultValue(Boolean.FALSE)
                    .flag()
                    .build()
            )
            .build();

}
