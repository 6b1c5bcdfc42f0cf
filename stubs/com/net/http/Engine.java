// The one HTTP engine behind the stand-ins of com.net.http, com.a.a and cn.bmob.v3: form POSTs over okhttp3, answers on the main thread, cancel by tag.
package com.net.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class Engine {

    /** ok: a 2xx answer; fail: no answer (body null) or another status. Both run on the main thread. */
    public interface Callback {
        void ok(String body, String message);

        void fail(String body, String message);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Posts params as a form to url; the call is tagged with the object that made it (see owner), for cancel. */
    public static void send(String url, Map<String, String> params, Object madeBy, final Callback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            form.add(p.getKey(), p.getValue() == null ? "" : p.getValue());
        }
        Request request = new Request.Builder().url(HttpClient.resolve(url)).post(form.build())
                .tag(owner(madeBy)).build();
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, callback, false, null, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                deliver(call, callback, response.isSuccessful(), body, response.message());
            }
        });
    }

    private static void deliver(final Call call, final Callback callback, final boolean ok,
                                final String body, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) {
                    return;
                }
                if (ok) {
                    callback.ok(body, message);
                } else {
                    callback.fail(body, message);
                }
            }
        });
    }

    /** Cancels the calls tagged with tag; their answers are not delivered any more. */
    public static void cancel(Object tag) {
        for (Call call : CLIENT.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : CLIENT.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    /** The outermost enclosing instance of an inner-class callback (e.g. the activity), or null. */
    private static Object owner(Object callback) {
        for (Field f : callback.getClass().getDeclaredFields()) {
            if (f.getName().startsWith("this$")) {
                try {
                    f.setAccessible(true);
                    Object outer = f.get(callback);
                    Object further = outer == null ? null : owner(outer);
                    return further != null ? further : outer;
                } catch (IllegalAccessException e) {
                    return null;
                }
            }
        }
        return null;
    }
}
