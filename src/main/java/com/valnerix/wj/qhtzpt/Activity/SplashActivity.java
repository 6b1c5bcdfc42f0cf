/*
 * Shows a splash screen with a skip countdown while it fetches a remote app configuration, then
 * sends the user either through a privacy-consent dialog to MainActivity or straight to
 * WebActivity with a configured URL. The fetch is a chain: primary server, then backup server on a
 * non-200 code, a JSON error or a network error, then a Bmob cloud-code endpoint. dataGson is
 * shared by the fetch callbacks, the 5-second delayed runnable and the skip tap. handleAppState
 * removes that runnable, so a config that arrives first cancels the delayed routing. The Bmob
 * stage builds its own WebActivity intent and never fills dataGson.
 */
package com.valnerix.wj.qhtzpt.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.bmob.v3.AsyncCustomEndpoints;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.CloudCodeListener;

import com.net.http.HttpClient;
import com.net.http.callback.ResponseCallback;
import com.net.http.model.HttpResponse;
import com.google.gson.Gson;
import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Gson.DataGson;
import com.valnerix.wj.qhtzpt.Utils.PrivacyDialog;
import com.valnerix.wj.qhtzpt.Utils.AppUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tv;
    private String phone;
    private String password;
    private SharedPreferences prefs;
    private String shouyongAppId;
    private String beiyongAppId;
    private String bmobAppId;
    private Handler handler;
    private Runnable runnable;
    private DataGson dataGson;
    private PrivacyDialog privacyDialog;

    private String url1;
    private String url2;
    private String share;

    private String url_shouyong_app = "https://primary-config.example/index.php/Admin/interface/get";
    private String url_beiyong_app = "https://backup-config.example/index.php/Admin/interface/get";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // When the launcher icon is tapped while this app already has a task with other activities
        // on top, finishing here brings that task back instead of starting the splash again.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        prefs = getSharedPreferences("token", Context.MODE_PRIVATE);
        phone = prefs.getString("phone", "");
        password = prefs.getString("password", "");


        // Each stage of the fetch chain gets its own id from a manifest meta-data entry.
        shouyongAppId = AppUtils.getMetaDataString(this, "SHOUYONG");
        beiyongAppId = AppUtils.getMetaDataString(this, "BEIYONG");
        bmobAppId = AppUtils.getMetaDataString(this, "BMOB");

        // Primary server first; on failure the backup server, then Bmob cloud code.
        fetchPrimaryConfig(shouyongAppId);

        // The fetch above is asynchronous, so its result can arrive before or after the 5-second
        // fallback posted here.
        startCountdown();
    }

    /**
     * initSkipView must run before the timer starts because the timer task writes to tv. The
     * delayed runnable routes only if a config has already been parsed into dataGson; otherwise it
     * does nothing and the splash waits for a fetch callback to route.
     */
    private void startCountdown() {
        initSkipView();
        // First tick after 1 s, then one tick every second.
        timer.schedule(task, 1000, 1000);
        handler = new Handler();
        handler.postDelayed(runnable = new Runnable() {
            @Override
            public void run() {
                if (dataGson != null) {
                    handleAppState(dataGson.getData().getManage_app_state());
                }
            }
        }, 5000);
    }

    private void initSkipView() {
        tv = findViewById(R.id.tv);
        tv.setOnClickListener(this);
    }

    /**
     * Tapping the skip label drops the pending 5-second runnable and runs it at once, so skipping
     * works only after a config has arrived.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv:
                handler.removeCallbacks(runnable);
                runnable.run();
                break;
        }
    }

    /**
     * Timer runs its task on a background thread, so each tick posts its UI update to the main
     * thread.
     */
    Timer timer = new Timer();
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // skipTime starts at 6, so the ticks show 5, 4, … 0, and the seventh tick
                    // makes it -1 and hides the label, about 2 s after the 5-second runnable.
                    skipTime--;
                    tv.setText("跳过 " + skipTime);
                    if (skipTime < 0) {
                        timer.cancel();
                        tv.setVisibility(View.GONE);
                    }
                }
            });
        }
    };
    private int skipTime = 6;


    /**
     * Posts the appid to the primary server. Only a body whose "code" is 200 is parsed into
     * dataGson and routed. Any other code, a body that isn't JSON or lacks "code", or a transport
     * error hands over to the backup server.
     */
    private void fetchPrimaryConfig(String id) {
        Map map = new HashMap();
        map.put("appid", id);
        Log.e("TAG", "-------首 url: " + url_shouyong_app+"\t" +"appid： "+id);
        HttpClient.request(url_shouyong_app).params(map).execute(new ResponseCallback() {

            @Override
            public void onSuccess(HttpResponse<String> response) {
                String json = response.body();
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    Log.e("TAG", "-------1code: " + jsonObject.getInt("code"));

                    if (jsonObject.getInt("code") == 200) {
                        dataGson = gson.fromJson(json, DataGson.class);
                        handleAppState(dataGson.getData().getManage_app_state());
                    } else {
                        fetchBackupConfig(beiyongAppId);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    fetchBackupConfig(beiyongAppId);
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                String message = response.message();
                Log.e("TAG", "-------message1: " + message);

                fetchBackupConfig(beiyongAppId);

            }
        });

    }

    /**
     * fallbackUrl stays null until a Bmob response supplies url1 or url2. targetUrl is the URL
     * chosen for the next WebActivity launch from the Bmob stage.
     */
    private String fallbackUrl;
    private String targetUrl;

    /**
     * Same shape as fetchPrimaryConfig against the backup URL; every failure here falls through to
     * Bmob cloud code.
     */
    private void fetchBackupConfig(String appId) {
        Map map = new HashMap();
        map.put("appid", appId);
        Log.e("TAG", "-------备 url: " + url_beiyong_app+"\t" +"appid： "+appId);
        HttpClient.request(url_beiyong_app).params(map).execute(new ResponseCallback() {

            @Override
            public void onSuccess(HttpResponse<String> response) {
                String json = response.body();

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    Log.e("TAG", "-------2code: " + jsonObject.getInt("code"));
                    if (jsonObject.getInt("code") == 200) {
                        Gson gson = new Gson();
                        dataGson = gson.fromJson(json, DataGson.class);
                        handleAppState(dataGson.getData().getManage_app_state());
                    } else {
                        fetchBmobConfig(bmobAppId);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    fetchBmobConfig(bmobAppId);
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                String message = response.message();
                Log.e("TAG", "-------message2: " + message);
                fetchBmobConfig(bmobAppId);
            }
        });
    }

    /**
     * Calls the cloud-code endpoint named by appId. If the call fails, the privacy-dialog route is
     * used. With a result, code 200 opens WebActivity at once. Otherwise a raw result of exactly
     * "1" opens MainActivity and anything else opens WebActivity. Both WebActivity launches carry
     * a "from_bmob" extra.
     */
    public void fetchBmobConfig(String appId) {
        AsyncCustomEndpoints cloudCode = new AsyncCustomEndpoints();
        cloudCode.callEndpoint(appId, new CloudCodeListener() {
            @Override
            public void done(Object object, BmobException e) {
                if (e == null) {

                    String resultStr = object.toString();
                    try {
                        JSONObject json = new JSONObject(resultStr);
                        int code = json.optInt("code");
                        Log.e("TAG", "比目： " + appId + "\tcode: " + code);
                        // With a null default, each field is null when its key is absent from the
                        // result.
                        url1 = json.optString("url1", null);
                        url2 = json.optString("url2", null);

                        // URL priority is url1, then url2, then whatever fallbackUrl an earlier
                        // Bmob result left.
                        if (url1 != null) {
                            targetUrl = url1;
                        } else if (url2 != null) {
                            targetUrl = url2;
                        } else {
                            targetUrl = fallbackUrl;
                        }

                        if (code == 200) {
                            // share is assigned only in handleAppState's web branch.
                            Intent intent = new Intent(SplashActivity.this, WebActivity.class);
                            intent.putExtra("url", targetUrl);
                            intent.putExtra("share", share);
                            intent.putExtra("from_bmob", "from_bmob");
                            startActivity(intent);
                            SplashActivity.this.finish();
                            return;
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }


                    // Reached when code isn't 200 or parsing failed. url1 and url2 keep whatever
                    // the parse set before it stopped, or values from an earlier call.
                    if (url1 != null) {
                        fallbackUrl = url1;
                    } else if (url2 != null) {
                        fallbackUrl = url2;
                    }

                    // A plain result of "1" is not a JSON object, so the parse above throws and
                    // control lands here. It opens MainActivity directly, without the privacy
                    // dialog.
                    if (resultStr.equals("1")) {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        SplashActivity.this.finish();
                    } else {
                        Intent intent = new Intent(SplashActivity.this, WebActivity.class);
                        if (url1 != null) {
                            targetUrl = url1;
                        } else if (url2 != null) {
                            targetUrl = url2;
                        } else {
                            targetUrl = fallbackUrl;
                        }
                        intent.putExtra("url", targetUrl);
                        intent.putExtra("share", share);
                        intent.putExtra("from_bmob", "from_bmob");
                        startActivity(intent);
                        SplashActivity.this.finish();
                    }
                } else {
                    // No config from any server: the privacy dialog leads on to MainActivity.
                    handleAppState("1");
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Stops the timer thread so its task no longer touches tv after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * State "1" shows the privacy dialog. Any other state opens WebActivity from dataGson, so that
     * branch needs dataGson to be set. The Bmob error path passes "1" for this reason, since
     * dataGson is null there.
     */
    private void handleAppState(String appState) {
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        if (appState.equals("1")) {
            privacyDialog = new PrivacyDialog(this);
            showPrivacyDialog();
        } else {
            Intent intent = new Intent();
            // Example: url1 "" and url2 "b" loads "b"; url1 "a" loads "a" whatever url2 holds.
            if (dataGson.getData().getManage_app_url1().isEmpty()) {
                intent.putExtra("url", dataGson.getData().getManage_app_url2());
            } else {
                intent.putExtra("url", dataGson.getData().getManage_app_url1());
            }
            share = dataGson.getData().getManage_app_share();
            intent.putExtra("share", dataGson.getData().getManage_app_share());
            intent.putExtra("title", dataGson.getData().getManage_app_name());
            // WebActivity tests only whether the "from_bmob" key is present, so any value here,
            // even null, makes it hide its title bar and use the floating menu.
            intent.putExtra("from_bmob",  dataGson.getData().getManage_app_id());
            intent.putExtra("kfqq",  dataGson.getData().getContent());
            intent.setClass(this, WebActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The single PrivacyDialog instance is refilled and its listener replaced on every call, which
     * lets this method and showDisagreeDialog pass the user back and forth on one dialog. Agreeing
     * opens MainActivity.
     */
    private void showPrivacyDialog() {
        privacyDialog.setDialogData("个人信息保护指引",
                "1", "同意", "不同意", 1);
        privacyDialog.setListener(new PrivacyDialog.ActionListener() {
            @Override
            public void onAgree() {
                privacyDialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onDisagree() {
                showDisagreeDialog();
            }
        });
        privacyDialog.show();
    }

    /**
     * Second step after a refusal. "再次查看" returns to the consent text, and a second refusal
     * finishes the splash without launching anything.
     */
    private void showDisagreeDialog() {
        privacyDialog.setDialogData("您同意后我们才能为您提供服务",
                "如果你不同意，我们可能无法为你提供服务,软件将会退出",
                "再次查看", "不同意", 2);
        privacyDialog.setListener(new PrivacyDialog.ActionListener() {
            @Override
            public void onAgree() {
                showPrivacyDialog();
            }

            @Override
            public void onDisagree() {
                finish();
            }
        });
        privacyDialog.show();
    }
}
