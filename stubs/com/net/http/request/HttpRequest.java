// Stands in for com.net.http.request.HttpRequest: runs the request for a StringCallback (callers cast one request to both HttpRequest and HttpCall).
package com.net.http.request;

import com.net.http.Engine;
import com.net.http.callback.StringCallback;
import com.net.http.model.Response;

public class HttpRequest extends HttpCall {

    public HttpRequest(String url) {
        super(url);
    }

    public void execute(final StringCallback callback) {
        callback.onStart(this);
        Engine.send(url, params, callback, new Engine.Callback() {
            @Override
            public void ok(String body, String message) {
                callback.onSuccess(new Response<>(body));
            }

            @Override
            public void fail(String body, String message) {
            }
        });
    }
}
