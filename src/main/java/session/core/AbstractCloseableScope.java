/*
 * Base for a closeable task scope whose execution context is built lazily on the first getContext.
 * The first close completes the CompletableTask found in that context under DispatcherHolder.KEY.
 * An atomic field updater moves closed from 0 to 1, so when several threads call close at once
 * only one goes on.
 */
package session.core;

import async.AppDispatchers;
import async.CompletableTask;
import async.DispatcherHolder;
import async.TaskImpl;

import base.LazyValue;

import coroutine.ContextElement;
import coroutine.ExecutionContext;

import dispatch.TaskDispatcher;

import app.dispatch.DispatchLambda;

import util.LazyFactory;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public abstract class AbstractCloseableScope implements CloseableScope {
   /**
    * The updater works on closed only because that field is a volatile int, as declared below.
    */
   public static final AtomicIntegerFieldUpdater CLOSED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(AbstractCloseableScope.class, "closed");
   private volatile int closed;
   public final TaskDispatcher dispatcher;
   public final LazyValue contextLazy;

   public AbstractCloseableScope() {
      // Every instance uses the dispatcher shared through AppDispatchers.
      this.dispatcher = AppDispatchers.shared;
      // The context is created on the first getValue, not here, by a DispatchLambda given this
      // scope and 1.
      this.contextLazy = LazyFactory.create(new DispatchLambda(this, 1));
   }

   @Override
   public ExecutionContext getContext() {
      ExecutionContext context = (ExecutionContext)this.contextLazy.getValue();
      return context;
   }

   @Override
   public void close() {
      // only the first close completes the scope's task
      if (!CLOSED_UPDATER.compareAndSet(this, 0, 1)) {
         return;
      }
      // Calling getContext here builds the context if it was never used.
      ContextElement element = getContext().get(DispatcherHolder.KEY);
      CompletableTask task;
      // A missing element or one that is not a CompletableTask leaves close with only the closed
      // flag set.
      if (element instanceof CompletableTask) {
         task = (CompletableTask) element;
      } else {
         task = null;
      }
      if (task == null) {
         return;
      }
      ((TaskImpl) task).complete();
   }
}
