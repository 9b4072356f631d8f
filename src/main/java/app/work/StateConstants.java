/*
 * Holds shared singletons: its own INSTANCE and the SUCCESS (index 1) and IN_PROGRESS (index 0)
 * states.
 */
package app.work;

public final class StateConstants {
    public static final StateConstants INSTANCE = new StateConstants();
    public static final OperationState SUCCESS = new OperationState(1);
    public static final OperationState IN_PROGRESS = new OperationState(0);
}
