/*
 * Failure state whose toString shows the cause's message, as FAILURE (timeout) for the message
 * timeout.
 */
package app.work;

import states.CursorColumns;

public final class FailureState extends CursorColumns {
    public final Throwable cause;

    public FailureState(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "FAILURE (" + this.cause.getMessage() + ")";
    }
}
