// Stands in for Bmob's cloud-function caller: callEndpoint asks <origin>/1/functions/<name> (see HttpClient.resolve).
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.CloudCodeListener;

import com.net.http.Engine;

import java.util.Collections;

public class AsyncCustomEndpoints {

    public void callEndpoint(String name, final CloudCodeListener listener) {
        Engine.send("https://api.bmob.cn/1/functions/" + name, Collections.<String, String>emptyMap(), listener,
                new Engine.Callback() {
                    @Override
                    public void ok(String body, String message) {
                        listener.done(body, null);
                    }

                    @Override
                    public void fail(String body, String message) {
                        listener.done(null, new BmobException(message));
                    }
                });
    }
}
