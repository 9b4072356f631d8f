/*
 * Holds a suspending call's state across suspensions: scope, request data, the latest result and a
 * label.
 */
package session.core;

import continuation.BaseContinuation;

import coroutine.Continuation2;

import engine.CallRunner;

import request.RequestData;

public final class SuspendingCall extends BaseContinuation {
   public CloseableScope scope;
   public RequestData continuationContext;
   public Object result;
   public int label;

   @Override
   public final Object invokeSuspend(Object outcome) {
      this.result = outcome;
      // the sign bit marks a resumed call
      this.label |= Integer.MIN_VALUE;
      return CallRunner.run(null, null, this);
   }

   public SuspendingCall(Continuation2 continuation) {
      super(continuation);
   }
}
