/*
 * A checked exception that carries only a message, with no cause.
 */
package oracle.dbtools.extension.opm.command.exceptions;

public class BundleNotFoundException extends Exception {
    public BundleNotFoundException(String message) {
        super(message);
    }
}
