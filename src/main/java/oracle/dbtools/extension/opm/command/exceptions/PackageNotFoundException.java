/*
 * A checked exception that carries only a message string.
 */
package oracle.dbtools.extension.opm.command.exceptions;

public class PackageNotFoundException extends Exception {
    public PackageNotFoundException(String message) {
        super(message);
    }
}
