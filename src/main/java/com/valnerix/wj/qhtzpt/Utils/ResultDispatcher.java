/*
 * Process-wide fan-out of (code, message) results to every registered ResultListener. Listeners
 * register and unregister on the shared instance, and notifyResult calls each one in insertion
 * order.
 */
package com.valnerix.wj.qhtzpt.Utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ResultDispatcher {

    /**
     * Iteration walks a snapshot, so a listener may remove itself inside onResult without breaking
     * the loop.
     */
    private List<ResultListener> listeners = new CopyOnWriteArrayList<>();
    public static ResultDispatcher instance;

    /**
     * Created lazily on first use; the field is also public, so code can read or replace it
     * directly.
     */
    public static ResultDispatcher getInstance() {
        if (instance == null) {
            instance = new ResultDispatcher();
        }
        return instance;
    }

    public void addListener(ResultListener listener) {
        // Adding the same listener twice makes it receive each result twice; one removeListener
        // call drops only one copy.
        listeners.add(listener);
    }

    public void removeListener(ResultListener listener) {
        listeners.remove(listener);
    }

    public void notifyResult(int code, String msg) {
        for (ResultListener listener : listeners) {
            listener.onResult(code, msg);
        }
    }

}
