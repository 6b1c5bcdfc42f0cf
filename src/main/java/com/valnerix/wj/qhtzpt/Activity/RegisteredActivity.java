/*
 * Registration screen where the user enters a phone number, password and SMS code and must tick
 * the agreement view before the form is posted with the channel code as type. Requesting a code
 * first validates the number, then sends a request carrying the phone and channel. On a 200 reply
 * it posts to the handler, which starts a one-minute SmsCountDownTimer that disables the code
 * button and shows the remaining seconds. A successful registration opens LoginActivity and closes
 * this screen, and server error messages appear as toasts.
 */
package com.valnerix.wj.qhtzpt.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import c.aa;
import c.ac;
import c.e;
import c.f;
import c.x;

import com.a.a.c.c_2;
import com.a.a.i.d_2;
import com.google.gson.Gson;
import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Gson.ZhuCeGson;
import com.valnerix.wj.qhtzpt.MyApp;
import com.valnerix.wj.qhtzpt.Utils.AppUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisteredActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText phoneEdit, passwordEdit, codeEdit;
    private TextView codeButton, agreeView;
    /**
     * Channel code from MyApp, sent as type in both the SMS request and the registration request.
     */
    private String type;
    /**
     * Reused only for the navigation to LoginActivity after a successful registration.
     */
    private Intent intent;
    /**
     * Carries the SMS success from the network callback to the main thread. Any message it
     * receives, whatever its what value, starts the timer and shows the success toast.
     */
    private Handler handler;
    private SmsCountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);
        // 60000 ms in total with 1000 ms ticks, so onTick rewrites the button label about once a
        // second for one minute before onFinish re-enables it.
        timer = new SmsCountDownTimer(60000, 1000);
        type = MyApp.getChannelCode();
        intent = new Intent();
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                timer.start();
                Toast.makeText(RegisteredActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                // Returning false lets the Handler's own handleMessage run too, which adds nothing
                // here because the Handler is not subclassed.
                return false;
            }
        });
        bindViews();
    }


    private void bindViews() {
        findViewById(R.id.bt_finish).setOnClickListener(this);
        phoneEdit = findViewById(R.id.edt_phone);
        passwordEdit = findViewById(R.id.edt_password);
        codeEdit = findViewById(R.id.edt_code);
        codeButton = findViewById(R.id.bt_code);
        agreeView = findViewById(R.id.agree);

        agreeView.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        findViewById(R.id.bt_registered).setOnClickListener(this);
        MyApp.setAgreementText(this, agreeView);

    }


    @Override
    public void onClick(View view) {
        // Every branch except the agreement toggle is wrapped in isFastClick, so the second tap of
        // a quick double tap is ignored.
        switch (view.getId()) {
            case R.id.bt_finish:
                if (!AppUtils.isFastClick()) {
                    finish();
                }
                break;
            case R.id.bt_registered:
                if (!AppUtils.isFastClick()) {
                    // The agreement view's selected flag serves as the consent checkbox. Without
                    // it, registration shows only a reminder toast.
                    if (agreeView.isSelected()) {
                        register();
                    } else {
                        Toast.makeText(RegisteredActivity.this, "请阅读《隐私协议》和《用户协议》", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.bt_code:
                if (!AppUtils.isFastClick()) {
                    String phone = phoneEdit.getText().toString();
                    if (TextUtils.isEmpty(phone)) {
                        Toast.makeText(RegisteredActivity.this, "请输入您的手机号", Toast.LENGTH_SHORT).show();
                    } else if ((phone.length() < 11)) {
                        Toast.makeText(RegisteredActivity.this, "请输入您的正确格式手机号", Toast.LENGTH_SHORT).show();
                    } else if (isValidPhone(phone) && codeButton.isClickable()) {
                        sendSmsCode(phone);
                    }
                }
                break;
            case R.id.agree:
                if (agreeView.isSelected()) {
                    agreeView.setSelected(false);
                } else {
                    agreeView.setSelected(true);
                }
                break;
        }
    }


    /**
     * Checks phone, password and code for empty strings in that order, and shows a toast for the
     * first blank one. The phone format is not checked again here, and the agreement has already
     * been checked by the caller.
     */
    private void register() {
        Map<String, String> map = new HashMap<>();
        String code = codeEdit.getText().toString();
        Log.e("TAG", "------验证码： \t\tcode.equals(“”)" + code.equals(""));
        String phone = phoneEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        if (phone.equals("")) {
            Toast.makeText(RegisteredActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (password.equals("")) {
            Toast.makeText(RegisteredActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
        } else if (code.equals("")) {
            Log.e("TAG", "-----------请输入：" + code);
            Toast.makeText(RegisteredActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else {
            Log.e("TAG", "-----------进入Register：");
            map.put("service", "App.User_User.Register");
            map.put("phone", phone);
            map.put("pwd", password);
            map.put("code", code);
            map.put("type", type);
            com.a.a.a_2.a("https://newsapi.example/api/public/").a(map).a(new c_2() {
                @Override
                public void c(d_2<String> response) {
                    String body = response.b();
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        // The reply is read with JSONObject first so that a failure can show its
                        // msg field. Only a 200 reply is also parsed into ZhuCeGson, whose code is
                        // checked again before moving to login.
                        if (jsonObject.getInt("code") == 200) {
                            ZhuCeGson zhuCeGson = new Gson().fromJson(body, ZhuCeGson.class);
                            if (zhuCeGson.getCode() == 200) {
                                Toast.makeText(RegisteredActivity.this, "注册成功，请登录", Toast.LENGTH_SHORT).show();
                                intent.setClass(RegisteredActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            // getString throws JSONException when msg is absent, and the catch
                            // below only prints it.
                            String msg = jsonObject.getString("msg");
                            Log.e("TAG", "-----------进入msg："+msg);
                            Toast.makeText(RegisteredActivity.this,msg , Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * 发送验证码
     *
     * @param phone：手机号
     */
    private void sendSmsCode(String phone) {
        Map<String, String> params = new HashMap<>();
        // The URL's query string carries the phone, the SMS service name, the channel type, and
        // the uid and key parameters.
        aa request = new aa.a_2()
                .a("https://newsapi.example/api/public/?mobile=" + phone + "&service=App.User_Sms.sendSms&type=" + type + "&uid=YOUR_SMS_UID&key=YOUR_SMS_KEY")
                .a()
                .b();
        x client = new x();
        client.a(request).a(new f() {
            @Override
            public void a(e call, IOException e) {
                // Like the error branch of the reply handler below, the failure toast is posted
                // through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(RegisteredActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void a(e call, ac response) {
                try {
                    String result = response.h().f();
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("code") == 200) {
                        // Going through the handler starts the countdown and the success toast on
                        // the handler's thread rather than in this callback.
                        handler.sendEmptyMessage(1);
                    } else {
                        final String msg = jsonObject.getString("msg");
                        // 回调在子线程，提示需切回主线程
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(RegisteredActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (IOException | JSONException e) {
                    // Read and parse errors are wrapped and passed to the failure callback above,
                    // so they end in the same send-failed toast.
                    a(call, new IOException(e));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling the countdown stops onTick and onFinish from touching codeButton after the
        // activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    private boolean isValidPhone(String phone) {
        // Requires exactly 11 digits: a 1, then one of 3 to 9, then nine more digits. For example,
        // 13000000000 matches and 12000000000 does not.
        return phone.matches("[1][3456789]\\d{9}");
    }

    /**
     * Drives the resend label. Each tick disables codeButton and shows the whole seconds left, and
     * onFinish re-enables it with the plain resend text. Both set the same black text colour.
     */
    class SmsCountDownTimer extends CountDownTimer {

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            codeButton.setClickable(false);
            // Integer division drops the fraction, so 42500 ms left shows as 42s.
            codeButton.setText("重新发送" + millisUntilFinished / 1000 + "s");
            codeButton.setTextColor(getResources().getColor(R.color.colorBlack));
        }

        @Override
        public void onFinish() {
            codeButton.setClickable(true);
            codeButton.setText("重新发送");
            codeButton.setTextColor(getResources().getColor(R.color.colorBlack));
        }
    }
}
