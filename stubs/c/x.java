// Stands in for obfuscated okhttp3.OkHttpClient (c.x): a(request) = newCall.
package c;

import okhttp3.OkHttpClient;

public class x {

    private final OkHttpClient client = new OkHttpClient();

    public e a(aa request) {
        return new e(client.newCall(request.request));
    }
}
