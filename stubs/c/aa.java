// Stands in for obfuscated okhttp3.Request (c.aa) and its builder aa.a_2: a(url), a() = GET, b() = build.
package c;

import com.net.http.HttpClient;

import okhttp3.Request;

public class aa {

    final Request request;

    aa(Request request) {
        this.request = request;
    }

    public static class a_2 {

        private final Request.Builder builder = new Request.Builder();

        public a_2 a(String url) {
            builder.url(HttpClient.resolve(url));
            return this;
        }

        public a_2 a() {
            builder.get();
            return this;
        }

        public aa b() {
            return new aa(builder.build());
        }
    }
}
