/*
 * Bundles fixed executor settings. Each instance builds two new executor services that differ only
 * in the flag passed to ExecutorFactory, alongside the default dispatcher, shared singletons and
 * fixed numeric limits.
 */
package app.work;

import dispatch.AppDispatchers;
import dispatch.Dispatcher;

import executors.ExecutorFactory;

import listeners.PaidEventListener;

import java.util.concurrent.ExecutorService;

public final class ExecutorConfig {
    /**
     * Created per ExecutorConfig, so separate configs never share these executors.
     */
    public final ExecutorService primaryExecutor = ExecutorFactory.create(false);
    public final Dispatcher dispatcher = AppDispatchers.DEFAULT;
    public final ExecutorService secondaryExecutor = ExecutorFactory.create(true);
    public final StateConstants defaultState = new StateConstants();
    public final EmptyInstance scheduler = EmptyInstance.INSTANCE;
    public final StateConstants emptyState = StateConstants.INSTANCE;
    public final PaidEventListener lock = new PaidEventListener(14);
    public final int corePoolSize = 4;
    public final int maxPoolSize = Integer.MAX_VALUE;
    public final int queueCapacity = 20;
    public final int keepAliveSeconds = 8;
    public final boolean enabled = true;
    /**
     * A fresh StateConstants per config, unlike emptyState, which is the shared INSTANCE.
     */
    public final StateConstants extraState = new StateConstants();

    // The argument is not read.
    public ExecutorConfig(StateConstants constants) {
    }
}
