/*
 * Pairs a fixed session owner with a store that stays null until something assigns it.
 */
package app.session;

import storage.SessionStore;

public final class SessionHolder {
    public final SessionOwner owner;
    public SessionStore store;

    public SessionHolder(SessionOwner sessionOwner) {
        this.owner = sessionOwner;
    }
}
