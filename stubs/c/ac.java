// Stands in for obfuscated okhttp3.Response (c.ac): h() = body.
package c;

import okhttp3.Response;

public class ac {

    private final Response response;

    ac(Response response) {
        this.response = response;
    }

    public ad h() {
        return new ad(response.body());
    }
}
