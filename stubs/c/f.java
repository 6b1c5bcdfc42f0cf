// Stands in for obfuscated okhttp3.Callback (c.f): a(call, IOException) = onFailure, a(call, ac) = onResponse.
package c;

import java.io.IOException;

public interface f {

    void a(e call, IOException e);

    void a(e call, ac response) throws IOException;
}
