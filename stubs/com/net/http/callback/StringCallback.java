// Stands in for com.net.http.callback.StringCallback: onStart before the call, onSuccess with the answer (main thread).
package com.net.http.callback;

import com.net.http.model.Response;
import com.net.http.request.base.BaseRequest;

public abstract class StringCallback {

    public abstract void onSuccess(Response<String> response);

    public void onStart(BaseRequest<String, ? extends BaseRequest> request) {
    }
}
