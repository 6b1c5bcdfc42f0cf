// Stands in for com.net.http.request.HttpCall: runs the request for a ResponseCallback.
package com.net.http.request;

import com.net.http.Engine;
import com.net.http.callback.ResponseCallback;
import com.net.http.model.HttpResponse;
import com.net.http.request.base.BaseRequest;

public class HttpCall extends BaseRequest<String, HttpCall> {

    public HttpCall(String url) {
        super(url);
    }

    public void execute(final ResponseCallback callback) {
        callback.onStart(this);
        Engine.send(url, params, callback, new Engine.Callback() {
            @Override
            public void ok(String body, String message) {
                callback.onSuccess(new HttpResponse<>(body, message));
            }

            @Override
            public void fail(String body, String message) {
                callback.onError(new HttpResponse<>(body, message));
            }
        });
    }
}
