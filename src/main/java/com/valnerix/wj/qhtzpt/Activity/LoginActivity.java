/*
 * Logs a user in with a phone number and password. On creation, if both are already stored in the
 * "token" preferences file, it logs in at once. A manual login requires the agreement view to be
 * selected first. On success it stores the credentials and the returned user fields, finishes
 * MainActivity.instance, starts a new MainActivity and finishes itself. The forgot-password and
 * register buttons open their screens through one shared Intent.
 */
package com.valnerix.wj.qhtzpt.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.valnerix.wj.qhtzpt.Gson.ErrorGson;
import com.valnerix.wj.qhtzpt.Gson.LoginBean;
import com.valnerix.wj.qhtzpt.MyApp;
import com.valnerix.wj.qhtzpt.Utils.ApiUrls;
import com.valnerix.wj.qhtzpt.Utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面：登录
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText phoneInput, passwordInput;
    private TextView agreeText;
    private String userType;
    /**
     * The "token" preferences file holds phone, password, token, user_id, user_user and
     * user_phone, and all of them are written together after a successful login.
     */
    private SharedPreferences prefs;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        prefs = getSharedPreferences("token", MODE_PRIVATE);
        String phone = prefs.getString("phone", "");
        String password = prefs.getString("password", "");
        intent = new Intent();
        userType = MyApp.getChannelCode();
        // Auto-login runs before initViews and skips the agreement check. Its callback uses no
        // views, so this order works, and both values are non-empty, so login's prompts never show
        // here.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
            login(phone, password);
        }
        initViews();
    }

    private void initViews() {
        phoneInput = findViewById(R.id.edt_phone);
        passwordInput = findViewById(R.id.edt_password);
        //  关闭
        findViewById(R.id.bt_finish).setOnClickListener(this);
        //  找回密码
        findViewById(R.id.bt_wangjimima).setOnClickListener(this);
        //  登录
        findViewById(R.id.bt_login).setOnClickListener(this);
        //  注册
        findViewById(R.id.bt_registered).setOnClickListener(this);
        //  勾选图标
        agreeText = findViewById(R.id.agree);
        // Used as a checkbox: its selected state records agreement, and clicks toggle it in
        // onClick.
        agreeText.setOnClickListener(this);
        // 协议点击事件
        MyApp.setAgreementText(this, agreeText);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //  关闭
            case R.id.bt_finish:
                if (!AppUtils.isFastClick())
                    finish();
                break;
            case R.id.bt_wangjimima:
                if (!AppUtils.isFastClick()) {
                    // The shared intent is reused; setClass replaces whatever class it pointed to
                    // before.
                    intent.setClass(this, ForgotPDActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.bt_login:
                if (!AppUtils.isFastClick()) {
                    String phone = phoneInput.getText().toString();
                    String password = passwordInput.getText().toString();
                    // The agreement check comes before login's empty-field checks, so if it is not
                    // selected the agreement prompt shows even when both fields are empty.
                    if (agreeText.isSelected())
                        login(phone, password);
                    else
                        Toast.makeText(LoginActivity.this, "请阅读《隐私协议》和《用户协议》", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bt_registered:   //注册
                if (!AppUtils.isFastClick()) {
                    intent.setClass(this, RegisteredActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.agree:
                // Toggles the selected state that the login branch checks.
                if (agreeText.isSelected()) agreeText.setSelected(false);
                else agreeText.setSelected(true);
                break;
        }
    }


    private void login(final String phone, final String password) {
        Map<String, String> map = new HashMap<>();
        // The phone number is checked first, so with both fields empty only the phone prompt
        // appears and no request is sent.
        if (TextUtils.isEmpty(phone)) Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        else if (TextUtils.isEmpty(password)) Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
        else {
            map.put("service", "App.User_User.Login");
            map.put("type", userType);
            map.put("phone", phone);
            map.put("pwd", password);
            ((HttpRequest) HttpClient.request(ApiUrls.apiBaseUrl)
                    .params(map))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String json = response.body();
                            Gson gson = new Gson();
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                // The code is read from the JSONObject and again from LoginBean;
                                // the values are stored only when both are 200. A 400 shows the
                                // server message. Any other code, or a JSONException, gives no
                                // toast.
                                if (jsonObject.getInt("code") == 200) {
                                    LoginBean loginBean = gson.fromJson(json, LoginBean.class);
                                    if (loginBean.getCode() == 200) {
                                        SharedPreferences.Editor edit = prefs.edit();
                                        edit.putString("phone", phone);
                                        edit.putString("password", password);
                                        edit.putString("token", loginBean.getData().getToken());
                                        edit.putString("user_id", loginBean.getData().getUser_id());
                                        edit.putString("user_user", loginBean.getData().getUser_user());
                                        edit.putString("user_phone", loginBean.getData().getUser_phone());
                                        // commit writes synchronously, so the values are saved
                                        // before MainActivity is started below.
                                        edit.commit();
                                        // MainActivity.instance must not be null here. The old
                                        // main screen is finished before a new one is started, so
                                        // only the new one stays.
                                        MainActivity.instance.finish();
                                        intent.setClass(LoginActivity.this, MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                } else if (jsonObject.getInt("code") == 400) {
                                    // Parsed again with ErrorGson only to read msg for the toast.
                                    ErrorGson errorGson = gson.fromJson(json, ErrorGson.class);
                                    if (errorGson.getCode() == 400)
                                        Toast.makeText(LoginActivity.this, errorGson.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                // A body that is not valid JSON is only logged; the user sees
                                // nothing.
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }
}
