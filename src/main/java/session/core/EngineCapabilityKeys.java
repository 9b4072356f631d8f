/*
 * Creates the shared EngineCapabilities key once, in the static initializer, when the class first
 * loads.
 */
package session.core;

import attributes.NamedKey;

import features.EngineCapability;

import helpers.CursorColumns;

public abstract class EngineCapabilityKeys {
   public static final NamedKey engineCapabilities;

   static {
      NamedKey key = new NamedKey("EngineCapabilities");
      engineCapabilities = key;
      CursorColumns.setOf(EngineCapability.DEFAULT);
   }
}
