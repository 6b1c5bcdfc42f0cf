// Stands in for com.net.http.callback.ResponseCallback: onStart before the call, then onSuccess or onError (main thread).
package com.net.http.callback;

import com.net.http.model.HttpResponse;
import com.net.http.request.base.BaseRequest;

public abstract class ResponseCallback {

    public abstract void onSuccess(HttpResponse<String> response);

    public void onStart(BaseRequest<String, ? extends BaseRequest> request) {
    }

    public void onError(HttpResponse<String> response) {
    }
}
