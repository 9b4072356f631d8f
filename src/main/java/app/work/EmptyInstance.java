/*
 * BaseState subclass with no members of its own, shared through INSTANCE.
 */
package app.work;

public final class EmptyInstance extends BaseState {
    public static final EmptyInstance INSTANCE = new EmptyInstance();
}
