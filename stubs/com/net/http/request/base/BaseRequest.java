// Stands in for com.net.http.request.base.BaseRequest: a URL with its form parameters.
package com.net.http.request.base;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseRequest<T, R extends BaseRequest> {

    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> map) {
        params.putAll(map);
        return (R) this;
    }
}
