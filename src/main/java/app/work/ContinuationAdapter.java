/*
 * Adapts one object to three callback interfaces. apply forwards an in-app message response to
 * InAppMessageStreamManager.F, b schedules an OperationRunnable on a SerialExecutor, and then
 * forwards a finished task to ConfigFetchHandler.a. All five fields are untyped and are cast
 * inside each method. A method therefore works only on an instance built with the argument types
 * it casts to, and throws ClassCastException otherwise.
 */
package app.work;

import callbacks.Callback0;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import functions.ErrorMapper;

import messages.MessageResponse;

import results.UnitResult;

import app.dispatch.SerialExecutor;

import java.util.Date;
import java.util.Map;

public final class ContinuationAdapter implements androidx.concurrent.futures.l, ErrorMapper, Continuation {
    public final Object target;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object values;

    /**
     * Used for apply; the arguments land in the fields in declaration order.
     */
    public ContinuationAdapter(InAppMessageStreamManager inAppMessageStreamManager, String primary,
            com.google.firebase.inappmessaging.internal.j_2 secondary,
            com.google.firebase.inappmessaging.internal.o_2 tertiary,
            com.google.firebase.inappmessaging.internal.l values) {
        this.target = inAppMessageStreamManager;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.values = values;
    }

    @Override
    public Object apply(Object input) {
        com.google.firebase.inappmessaging.internal.l values = (com.google.firebase.inappmessaging.internal.l) this.values;
        com.google.firebase.inappmessaging.internal.j_2 secondary = (com.google.firebase.inappmessaging.internal.j_2) this.secondary;
        com.google.firebase.inappmessaging.internal.o_2 tertiary = (com.google.firebase.inappmessaging.internal.o_2) this.tertiary;
        // The incoming value must be a MessageResponse.
        return InAppMessageStreamManager.F((InAppMessageStreamManager) this.target, (String) this.primary, secondary, tertiary, values, (MessageResponse) input);
    }

    @Override
    public Object b(androidx.concurrent.futures.k completer) {
        Callback0 callback = (Callback0) this.tertiary;
        androidx.lifecycle.D_2 stateHolder = (androidx.lifecycle.D_2) this.values;
        StateConstants states = (StateConstants) this.secondary;
        String name = (String) this.primary;
        OperationRunnable runnable = new OperationRunnable(states, name, callback, stateHolder, completer, 0);
        ((SerialExecutor) this.target).execute(runnable);
        return UnitResult.INSTANCE;
    }

    @Override
    public Object then(Task task) {
        Date date = (Date) this.tertiary;
        // The stored secondary task is passed ahead of primary.
        return ConfigFetchHandler.a((ConfigFetchHandler) this.target, (Task) this.secondary, (Task) this.primary, date, (Map) this.values, task);
    }

    /**
     * The second argument becomes secondary and the third becomes primary, the reverse of their
     * field order.
     */
    public ContinuationAdapter(Object target, Object secondary, Object primary, Object tertiary, Object values) {
        this.target = target;
        this.secondary = secondary;
        this.primary = primary;
        this.tertiary = tertiary;
        this.values = values;
    }
}
