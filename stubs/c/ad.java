// Stands in for obfuscated okhttp3.ResponseBody (c.ad): f() = string().
package c;

import java.io.IOException;

import okhttp3.ResponseBody;

public class ad {

    private final ResponseBody body;

    ad(ResponseBody body) {
        this.body = body;
    }

    public String f() throws IOException {
        return body.string();
    }
}
