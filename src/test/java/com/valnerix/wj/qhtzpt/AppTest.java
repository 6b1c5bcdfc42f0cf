package com.valnerix.wj.qhtzpt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.valnerix.wj.qhtzpt.Activity.MainActivity;
import com.valnerix.wj.qhtzpt.Utils.AppUtils;
import com.valnerix.wj.qhtzpt.Utils.ResultDispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The host's part for every test: the stand-in server with the test data, Picasso's provider, and helpers to wait and tap. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String DATA = read("src/test/resources/data.json");
    protected StubServer server;
    private HttpServer raw;

    @Before
    public void startHost() {
        restart(DATA);
        Robolectric.setupContentProvider(PicassoProvider.class);
        ResultDispatcher.instance = null;
        MainActivity.instance = null;
    }

    @After
    public void stopHost() {
        server.stop();
        if (raw != null) raw.stop(0);
        System.clearProperty("stubs.server");
    }

    /** Restarts the stand-in server with other data. */
    protected void restart(String data) {
        if (server != null) server.stop();
        server = StubServer.start(data);
        System.setProperty("stubs.server", server.origin());
    }

    /** Points the app at a server that answers body to the paths that start with path, and 404 to the rest. */
    protected void answer(String path, String body) {
        try {
            raw = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        raw.createContext("/", x -> {
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            x.sendResponseHeaders(x.getRequestURI().getPath().startsWith(path) ? 200 : 404, b.length);
            x.getResponseBody().write(b);
            x.close();
        });
        raw.start();
        System.setProperty("stubs.server", "http://127.0.0.1:" + raw.getAddress().getPort());
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, giving the HTTP threads time to answer, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** Lets the requests in flight answer, for checks that something did not happen. */
    protected static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** A user's tap, long after the one before (AppUtils.isFastClick reads the real clock and drops taps under 500 ms apart). */
    protected static void tap(View view) {
        lastClickAt(0);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the time of the last tap that AppUtils.isFastClick keeps. */
    protected static void lastClickAt(long time) {
        try {
            Field last = AppUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, time);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(app(), type)).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    /** The next activity that the given one started, or null. */
    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The next activity that the given one started, checked to be of that class. */
    protected static Intent opened(Activity activity, Class<?> type) {
        Intent intent = next(activity);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Row i of the list, once its data has come, laid out on screen. */
    protected static View row(RecyclerView list, int i) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > i);
        list.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** A user's drag on the view, dy pixels down: on a refresh layout a pull down refreshes, a pull up loads more. */
    protected static void drag(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, action == MotionEvent.ACTION_DOWN ? 300 : 300 + dy, 0));
        }
    }

    /** The texts of the visible TextViews under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Registers and logs in a user on the server as the app does, and stores the login as LoginActivity does. */
    protected String logIn(String phone, String pwd) {
        call("service=App.User_Sms.sendSms&mobile=" + phone);
        call("service=App.User_User.Register&phone=" + phone + "&pwd=" + pwd + "&code=" + server.sms(phone));
        String login = call("service=App.User_User.Login&phone=" + phone + "&pwd=" + pwd);
        com.google.gson.JsonObject data = com.google.gson.JsonParser.parseString(login).getAsJsonObject().getAsJsonObject("data");
        app().getSharedPreferences("token", Context.MODE_PRIVATE).edit()
                .putString("phone", phone).putString("password", pwd)
                .putString("token", data.get("token").getAsString())
                .putString("user_id", data.get("user_id").getAsString())
                .putString("user_user", data.get("user_user").getAsString()).commit();
        return data.get("user_id").getAsString();
    }

    /** One form POST to the server's backend path, as a second client would send it. */
    protected String call(String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.origin() + "/api/").openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static String read(String path) {
        try {
            return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
