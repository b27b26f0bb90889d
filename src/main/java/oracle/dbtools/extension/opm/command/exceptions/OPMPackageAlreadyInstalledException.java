/*
 * A checked exception holding just a message, with no cause kept.
 */
package oracle.dbtools.extension.opm.command.exceptions;

public class OPMPackageAlreadyInstalledException extends Exception {
    public OPMPackageAlreadyInstalledException(String message) {
        super(message);
    }
}
