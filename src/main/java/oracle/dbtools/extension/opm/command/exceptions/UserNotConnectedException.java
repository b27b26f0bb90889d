/*
 * A checked exception that holds a message and nothing else.
 */
package oracle.dbtools.extension.opm.command.exceptions;

public class UserNotConnectedException extends Exception {
    public UserNotConnectedException(String message) {
        super(message);
    }
}
