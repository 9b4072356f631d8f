/*
 * Joins a task scope with Closeable, so a scope can be closed through try-with-resources.
 */
package session.core;

import async.TaskScope;

import java.io.Closeable;

public interface CloseableScope extends TaskScope, Closeable {
}
