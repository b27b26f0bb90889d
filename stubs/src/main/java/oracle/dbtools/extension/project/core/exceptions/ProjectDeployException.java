package oracle.dbtools.extension.project.core.exceptions;

/**
 * Stand-in for the host's ProjectDeployException.
 */
public class ProjectDeployException extends Exception {
    public ProjectDeployException(Throwable cause) {
        super(cause);
    }
}
