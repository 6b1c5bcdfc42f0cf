/*
 * Profile editing screen that reads the saved token and user id from the token preferences file
 * and lets the user pick a sex from a two-item dialog into sexView. The modify button posts the
 * name, sex, token, user id and channel type. A 200 reply stores the name under user_user in the
 * same preferences and closes the screen, and without a token a message asks the user to log in.
 */
package com.valnerix.wj.qhtzpt.Activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.c.c_2;
import com.a.a.i.d_2;
import com.blankj.utilcode.util.b_2;
import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.MyApp;
import com.valnerix.wj.qhtzpt.Utils.ApiUrls;
import com.valnerix.wj.qhtzpt.Utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends AppCompatActivity {
    private TextView sexView;
    /**
     * Read once in onCreate, defaulting to an empty string when nothing is saved, so a login made
     * elsewhere is not seen until the activity is created again.
     */
    private String token, userId, type;
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences("token", MODE_PRIVATE);
        token = preferences.getString("token", "");
        userId = preferences.getString("user_id", "");
        type = MyApp.getChannelCode();
        setContentView(R.layout.activity_setting);
        bindViews();
    }

    private void bindViews() {
        sexView = findViewById(R.id.tv_xingbie);
        final EditText nameEdit = findViewById(R.id.edt_name);
        findViewById(R.id.bt_guanbi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtils.isFastClick()) {
                    finish();
                }
            }
        });
        findViewById(R.id.bt_xingbie).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtils.isFastClick()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                    builder.setTitle("请选择性别");
                    final String[] sexes = {"男", "女"};
                    // 单选列表，-1 表示默认不勾选任何一项
                    builder.setSingleChoiceItems(sexes, -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which is the tapped index into sexes, so the label holds exactly the
                            // text that is later sent as sex.
                            sexView.setText(sexes[which]);
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        });

        findViewById(R.id.bt_xiugai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtils.isFastClick()) {
                    // The token branch runs before any field checks, so a user with no token sees
                    // only the login prompt.
                    if (!b_2.a(token)) {
                        Map<String, String> params = new HashMap<>();
                        final String name = nameEdit.getText().toString();
                        final String sex = sexView.getText().toString();
                        params.put("service", "App.User_User.Alter_data");
                        params.put("token", token);
                        params.put("userId", userId);
                        params.put("type", type);
                        // Name is checked before sex. The first missing field shows a toast and
                        // returns without sending anything.
                        if (!TextUtils.isEmpty(name)) {
                            params.put("userName", name);
                        } else {
                            Toast.makeText(SettingActivity.this, "请输入用户名", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // sexView holds whatever text the layout or the dialog last set, and an
                        // empty label blocks the request.
                        if (!TextUtils.isEmpty(sex)) {
                            params.put("sex", sex);
                        } else {
                            Toast.makeText(SettingActivity.this, "请选择性别", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        com.a.a.a_2.a(ApiUrls.apiBaseUrl).a(params).a(new c_2() {
                            @Override
                            public void c(d_2<String> response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.b());
                                    if (jsonObject.getInt("code") == 200) {
                                        // Only the name is saved locally, not the sex. commit
                                        // writes synchronously before the screen finishes.
                                        SharedPreferences.Editor edit = preferences.edit();
                                        edit.putString("user_user", name);
                                        edit.commit();
                                        finish();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } else {
                        com.blankj.utilcode.util.c_2.a("请先去登录");
                    }
                }
            }
        });
    }
}
