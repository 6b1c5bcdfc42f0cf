// Stands in for the com.net.http client's entry point; resolve() is the stubs.server redirection used by every HTTP stand-in.
package com.net.http;

import com.net.http.request.HttpRequest;

import okhttp3.HttpUrl;

public class HttpClient {

    public static HttpRequest request(String url) {
        return new HttpRequest(url);
    }

    public static HttpRequest post(String url) {
        return new HttpRequest(url);
    }

    /** With the system property stubs.server set (e.g. http://127.0.0.1:8123), the URL's path and query go to that origin. */
    public static String resolve(String url) {
        String origin = System.getProperty("stubs.server");
        if (origin == null || origin.isEmpty()) {
            return url;
        }
        HttpUrl u = HttpUrl.get(url);
        String query = u.encodedQuery();
        return origin + u.encodedPath() + (query == null ? "" : "?" + query);
    }
}
