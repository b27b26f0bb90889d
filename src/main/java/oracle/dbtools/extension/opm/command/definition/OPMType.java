/*
 * Builds the parser Type for the opm command from OPMSymbols ids and OPMOptions definitions. The
 * base type has three subtypes: search, list and install. Search is parsed by the SEARCH_RULE
 * literal grammar, list takes no options, and install takes name and version plus the shared debug
 * and verbose flags.
 */
package oracle.dbtools.extension.opm.command.definition;

import oracle.dbtools.raptor.newscriptrunner.util.parser.Factory;
import oracle.dbtools.raptor.newscriptrunner.util.parser.Type;

/**
 * Exposes only the static factory, so it is never instantiated.
 */
public class OPMType {
    private OPMType() {
    }

    /**
     * A new Type tree is built on every call.
     */
    public static Type createType() {
       return Factory
                .type(OPMSymbols.OPM)
                .abbrevs(OPMOptions.OPM_S)
                .base()
                    .add(Factory
                        .type(OPMSymbols.SEARCH)
                            .abbrevs(OPMOptions.SEARCH_S)
                            .setLiteralGrammar(OPMSymbols.SEARCH_RULE)
                            .build()
                    )
                    .add(Factory
                        .type(OPMSymbols.LIST)
                        .abbrevs(OPMOptions.LIST_S)
                        .build()
                    )
                    .add(Factory
                        .type(OPMSymbols.INSTALL)
                        .add(OPMOptions.NAME_O)
                        .add(OPMOptions.VERSION_O)
                        .with(OPMOptions.DEBUG_O)
                        .with(OPMOptions.VERBOSE_O)
                        .abbrevs(OPMOptions.INSTALL_S)
                        .build()
                    )
                .build();
    }
}
