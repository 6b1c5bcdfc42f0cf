/*
 * Lets a user reset a password with a phone number and an SMS code. Tapping the send-code view
 * checks the phone number and requests a code; a 200 reply starts a 60-second timer that disables
 * that view and shows the seconds left. Tapping the submit button sends the code, the new password
 * and the phone number, and closes the screen on a 200 reply. Both requests send the channel code
 * read in onCreate as "type", and every click first goes through AppUtils.isFastClick. The timer
 * is created in onCreate and cancelled in onDestroy.
 */
package com.valnerix.wj.qhtzpt.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hengyin.wj.zhangshangcaifunews.R;
import com.net.http.HttpClient;
import com.net.http.callback.StringCallback;
import com.net.http.model.Response;
import com.net.http.request.HttpRequest;
import com.valnerix.wj.qhtzpt.Gson.Codegson;
import com.valnerix.wj.qhtzpt.MyApp;
import com.valnerix.wj.qhtzpt.Utils.ApiUrls;
import com.valnerix.wj.qhtzpt.Utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class ForgotPDActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText phoneInput, codeInput, passwordInput;
    private String userType;
    /**
     * Started only after a successful SMS request and cancelled in onDestroy; while running, it
     * drives the text and clickability of sendCodeButton.
     */
    private SendCodeTimer countDownTimer; // 验证短信

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pd);
        // Read once here and sent as "type" with both the SMS request and the reset request.
        userType = MyApp.getChannelCode();
        intent = new Intent();
        initViews();
        // 60000 ms in total with a tick every 1000 ms, so the send view stays disabled for about a
        // minute. onTick gets the milliseconds left, so for example 45300 is shown as 45 seconds.
        countDownTimer = new SendCodeTimer(60 * 1000, 1000);

    }


    private void initViews() {
        // 发送验证码
        sendCodeButton = findViewById(R.id.tv_yanzhengma);
        // sendCodeButton must be set here, because the timer's onTick and onFinish use it without
        // a null check.
        sendCodeButton.setOnClickListener(this);
        phoneInput = findViewById(R.id.edt_phone);
        passwordInput = findViewById(R.id.edt_password);
        codeInput = findViewById(R.id.edt_code);
        //  修改密码
        findViewById(R.id.bt_zhuce).setOnClickListener(this);
        // 关闭
        findViewById(R.id.bt_guanbi).setOnClickListener(this);
    }

    //修改密码
    private void ForgotPD(final String phone) {
        // Only the code and the password are checked, and only for being empty. The code is
        // checked first, so if both are empty only the code prompt appears. The phone number is
        // sent exactly as the caller passed it.
        Map<String, String> map = new HashMap<>();
        String yanzhengma = codeInput.getText().toString();
        String password = passwordInput.getText().toString();
        if (!yanzhengma.isEmpty()) map.put("code", yanzhengma);
        else {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!password.isEmpty()) map.put("pwd", password);
        else {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        map.put("service", "App.User_User.Forget_pwd");
        map.put("phone", phone);
        map.put("type", userType);
        ((HttpRequest) HttpClient.request(ApiUrls.apiBaseUrl)
                .params(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // getInt throws JSONException if "code" is missing or not a number,
                            // and the catch below then shows the failure toast. On 200 the
                            // activity finishes first; the toast still uses this activity as its
                            // context.
                            if (jsonObject.getInt("code") == 200) {
                                finish();
                                Toast.makeText(ForgotPDActivity.this, "修改成功，请登录", Toast.LENGTH_SHORT).show();
                            } else {
                                // optString gives an empty string when "msg" is missing, so the
                                // toast can be blank.
                                Toast.makeText(ForgotPDActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ForgotPDActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    // 发送短信验证码
    private void DosendSms(final String phone) {
        // Sent to ApiUrls.sendSmsUrl, not apiBaseUrl, with "forgetPwd" set to "1" together with
        // the phone number and channel code.
        Map<String, String> map = new HashMap<>();
        map.put("service", "App.User_User.Sms");
        map.put("phone", phone);
        map.put("type", userType);
        map.put("forgetPwd", "1");
        ((HttpRequest) HttpClient.request(ApiUrls.sendSmsUrl)
                .params(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = response.body();
                        try {
                            // The parsed object is never used. This step only rejects a body that
                            // is not valid JSON, returning before Gson reads it.
                            JSONObject jsonObject = new JSONObject(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ForgotPDActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Gson gson = new Gson();
                        Codegson codegson = gson.fromJson(json, Codegson.class);
                        // Only codes 200 and 400 give any feedback; any other code does nothing.
                        // Starting the timer here keeps the send view disabled until onFinish.
                        if (codegson.getCode() == 200) {
                            countDownTimer.start();
                            Toast.makeText(ForgotPDActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                        } else if (codegson.getCode() == 400) {
                            Toast.makeText(ForgotPDActivity.this, codegson.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so they no longer change sendCodeButton after the screen is gone.
        // countDownTimer is never null here, because onCreate creates it.
        countDownTimer.cancel();
        super.onDestroy();
    }

    private Intent intent;
    private TextView sendCodeButton;


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            //  左侧关闭
            case R.id.bt_guanbi:
                if (!AppUtils.isFastClick())
                    finish();
                break;
            //  修改密码
            case R.id.bt_zhuce:
                // The phone number is not checked on this path; the reset request sends whatever
                // is in the field.
                if (!AppUtils.isFastClick())
                    ForgotPD(phoneInput.getText().toString());
                break;
            // 发送验证码
            case R.id.tv_yanzhengma:
                if (!AppUtils.isFastClick()) {
                    String phone = phoneInput.getText().toString();
                    // Checks run in order: empty, shorter than 11 characters, then the pattern.
                    // Only the first two show a message. For example, "12345678901" has 11
                    // characters but its second digit 2 fails the pattern, so nothing is sent and
                    // no toast appears.
                    if (TextUtils.isEmpty(phone))
                        Toast.makeText(ForgotPDActivity.this, "请输入您的手机号", Toast.LENGTH_SHORT).show();
                    else if (phone.length() < 11)
                        Toast.makeText(ForgotPDActivity.this, "请输入您的正确格式手机号", Toast.LENGTH_SHORT).show();
                    else {
                        if (isValidPhone(phone))
                            DosendSms(phone);
                    }
                }
                break;

        }
    }

    private boolean isValidPhone(String num) {
        // matches() must cover the whole string: a 1, then one digit from 3 to 9, then nine
        // digits, so exactly 11 digits. "13812345678" passes; "138123456789" fails.
        String reg = "[1][3456789]\\d{9}";
        return num.matches(reg);
    }


    class SendCodeTimer extends CountDownTimer {
        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Set on every tick, so the view cannot be tapped again while the countdown runs.
            sendCodeButton.setClickable(false);
            sendCodeButton.setText("重新发送" + l / 1000 + "s");
            sendCodeButton.setTextColor(getResources().getColor(R.color.colorBlack));
        }

        @Override
        public void onFinish() {
            //计时完毕的方法
            sendCodeButton.setClickable(true);
            // Makes the view tappable again so a new code can be requested.
            sendCodeButton.setText("重新发送");
            sendCodeButton.setTextColor(getResources().getColor(R.color.colorBlack));
        }
    }

}
