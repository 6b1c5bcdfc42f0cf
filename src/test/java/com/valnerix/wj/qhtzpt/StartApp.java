/*
 * Launches SplashActivity under Robolectric against a local stub server, waits for the first
 * dialog and prints the visible text of its views. The server is fed from
 * stubs/stubserver/data.json, and its origin goes into the stubs.server property.
 * HttpClient.resolve reads that property, so every stubbed request goes to this server. Network
 * answers are posted to the main looper, so the test keeps draining it until a dialog shows.
 */
package com.valnerix.wj.qhtzpt;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnerix.wj.qhtzpt.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app against the stand-in server and prints what the first screen shows.
 * Run: mvn -B -o test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(new String(Files.readAllBytes(Paths.get("stubs/stubserver/data.json")), StandardCharsets.UTF_8));
        System.setProperty("stubs.server", server.origin());
        try {
            Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
            Context context = RuntimeEnvironment.getApplication();
            Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Robolectric.buildActivity(SplashActivity.class, launcher).setup();
            Dialog dialog = null;
            // Up to 200 rounds of 50 ms, about 10 s in all: idle() runs the answers posted to the
            // main looper, and the sleep gives the background calls time to answer.
            for (int i = 0; i < 200 && (dialog == null || !dialog.isShowing()); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
                dialog = ShadowDialog.getLatestDialog();
            }
            // A dialog that appeared and was dismissed again also fails here, since only a showing
            // one counts.
            if (dialog == null || !dialog.isShowing()) throw new AssertionError("no dialog shown");
            print(dialog.getWindow().getDecorView());
        } finally {
            // With the property cleared, resolve returns URLs unchanged, so later tests in the
            // same JVM no longer go to the stopped server.
            System.clearProperty("stubs.server");
            server.stop();
        }
    }

    /**
     * Walks the tree depth first in child order; TextView subclasses such as buttons print too,
     * and a visible TextView inside a hidden parent still prints, since only its own visibility is
     * checked.
     */
    private static void print(View v) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) System.out.println(((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
