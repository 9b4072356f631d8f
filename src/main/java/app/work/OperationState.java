/*
 * Operation state named by index: 0 prints IN_PROGRESS and any other value prints SUCCESS;
 * StateConstants holds both shared instances.
 */
package app.work;

import states.CursorColumns;

public final class OperationState extends CursorColumns {
    public final int index;

    public OperationState(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        switch (this.index) {
            case 0:
                return "IN_PROGRESS";
            default:
                return "SUCCESS";
        }
    }
}
