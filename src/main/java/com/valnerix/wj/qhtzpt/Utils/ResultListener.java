/*
 * Callback for a numeric code and a message, delivered by ResultDispatcher.notifyResult.
 */
package com.valnerix.wj.qhtzpt.Utils;

public interface ResultListener {
    void onResult(int code, String message);
}
