/*
 * Lets a signed-in user set a new password. onCreate reads the saved token and user id from the
 * "token" preferences file, then wires the close, submit and forgot-password buttons.
 * changePassword checks the two input fields. It then sends the new password with the token, user
 * id and channel code to ApiUrls.apiBaseUrl and reads the JSON reply. Code 200 wipes the stored
 * session and opens LoginActivity; any other code shows the server's msg.
 */
package com.valnerix.wj.qhtzpt.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.a.a.c.c_2;
import com.a.a.i.d_2;
import com.a.a.j.a_2;
import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.MyApp;
import com.valnerix.wj.qhtzpt.Utils.ApiUrls;
import com.valnerix.wj.qhtzpt.Utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码页面
 */

public class XGPWActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Both are read once in onCreate, default to an empty string when nothing is stored, and are
     * sent as they are in the request.
     */
    private String token,userId;
    private EditText newPwdInput,confirmPwdInput;
    /**
     * Kept so that a successful change can clear the same file the token was read from.
     */
    private SharedPreferences prefs;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wj_password);

        prefs = getSharedPreferences("token", Context.MODE_PRIVATE);
        token = prefs.getString("token","");
        userId = prefs.getString("user_id","");

        initViews();


    }

    private void initViews ( ) {
        //获取控件
        findViewById(R.id.bt_guanbi).setOnClickListener(this);
        findViewById(R.id.bt_xiugai).setOnClickListener(this);
        findViewById(R.id.bt_wangjimima).setOnClickListener(this);
        newPwdInput = findViewById(R.id.edt_xinpd1);
        confirmPwdInput = findViewById(R.id.edt_xinpd2);


    }

    @Override
    public void onClick( View view ) {
        // Each button acts only when AppUtils.isFastClick() returns false, so a rapid second tap
        // does not open two screens or send two requests.
        switch (view.getId()){
            case R.id.bt_guanbi:
                if (!AppUtils.isFastClick()){

                    finish();

                }
                break;

            case R.id.bt_xiugai:
                if (!AppUtils.isFastClick()) {

                    changePassword();

                }
                break;

            case R.id.bt_wangjimima:
                if (!AppUtils.isFastClick()) {

                    Intent intent = new Intent();
                    intent.setClass(XGPWActivity.this, ForgotPDActivity.class);
                    startActivity(intent);

                }
                break;

        }
    }

    /**
     * 修改密码
     */
    private void changePassword() {
        // The checks run in order and stop at the first failure: empty new password, then empty
        // confirmation, then a mismatch. Entering "abc" and "abd" shows the mismatch toast and
        // sends nothing.
        if (TextUtils.isEmpty(newPwdInput.getText().toString())) {
            Toast.makeText(XGPWActivity.this, "新密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(confirmPwdInput.getText().toString())) {
            Toast.makeText(XGPWActivity.this, "请再输入一遍", Toast.LENGTH_SHORT).show();
            return;
        } else if (newPwdInput.getText().toString().equals(confirmPwdInput.getText().toString())) {
        } else {
            Toast.makeText(XGPWActivity.this, "两次输入不一致，请重新输入", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reaching here means both fields are non-empty and identical, so only the first field's
        // text is sent as "pwd".
        Map<String, String> params = new HashMap<>();
        params.put("service", "App.User_User.Alter_pwd");
        params.put("token",token);
        params.put("userId",userId);
        params.put("type", MyApp.getChannelCode());
        params.put("pwd",newPwdInput.getText().toString());
        a_2 call = com.a.a.a_2.a(ApiUrls.apiBaseUrl).a(params);
        call.a(new c_2 () {
            @Override
            public void c(d_2<String> httpResponse) {
                String response = httpResponse.b ( );
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply without an integer "code" throws JSONException and lands in the
                    // catch, which shows the generic failure toast.
                    if (jsonObject.getInt("code") == 200) {

                        Toast.makeText(XGPWActivity.this, "密码修改成功，请重新登录", Toast.LENGTH_SHORT).show();
                        // Clears every key in the file, not just the token. commit writes
                        // synchronously, so the old session is gone before the login screen opens.
                        prefs.edit().clear().commit();

                        Intent intent = new Intent();
                        intent.setClass(XGPWActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // optString gives an empty string when "msg" is absent.
                        Toast.makeText(XGPWActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(XGPWActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                }

            }

        });


    }


}
