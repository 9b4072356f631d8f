/*
 * Holds two named keys, call-context and client-config, created once and shared statically.
 */
package session.core;

import async.ScopeName;

import attributes.NamedKey;

public abstract class ClientKeys {
   public static final ScopeName callContextKey = new ScopeName("call-context");
   public static final NamedKey clientConfigKey = new NamedKey("client-config");
}
