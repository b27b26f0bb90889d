/*
 * Ids naming the opm command, its subcommands, options and search grammar rule.
 */
package oracle.dbtools.extension.opm.command.definition;

import oracle.dbtools.raptor.newscriptrunner.util.parser.Id;

public enum OPMSymbols implements Id {
    OPM,
    SEARCH,
    LIST,
    INSTALL,
    NAME,
    VERSION,
    DEBUG,
    VERBOSE,
    SEARCH_RULE
}
