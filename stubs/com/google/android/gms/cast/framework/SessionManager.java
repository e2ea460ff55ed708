// Stand-in for com.google.android.gms.cast.framework.SessionManager (Google Cast framework, not served here):
// keeps the registered listeners; with no cast device no session ever starts, so none is called.
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    /**
     * Never called here; the Cast framework calls them on session changes.
     */
    private final List<SessionManagerListener<?>> listeners = new ArrayList<>();

    public <T> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.add(listener);
    }

    public <T> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.remove(listener);
    }
}
