/*
 * A checked exception built either from a message or by wrapping another throwable as its cause.
 */
package oracle.dbtools.extension.opm.command.exceptions;

public class OPMException extends Exception {
    public OPMException(String message) {
        super(message);
    }

    public OPMException(Throwable cause) {
        super(cause);
    }
}
