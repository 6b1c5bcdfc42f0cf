// Stands in for com.net.http.model.HttpResponse: the answer's body text and status message.
package com.net.http.model;

public class HttpResponse<T> {

    private final T body;
    private final String message;

    public HttpResponse(T body, String message) {
        this.body = body;
        this.message = message;
    }

    public T body() {
        return body;
    }

    public String message() {
        return message;
    }
}
