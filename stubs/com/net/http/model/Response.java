// Stands in for com.net.http.model.Response: the answer's body text.
package com.net.http.model;

public class Response<T> {

    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
