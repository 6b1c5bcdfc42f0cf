/*
 * Lets a user post a comment. The send button rejects empty text, reads the stored login again,
 * and opens LoginActivity when there is no user id. Otherwise it shows a loading dialog and calls
 * submitComment. submitComment posts the text with the user id, token and channel code. Its
 * response callback dismisses the dialog and clears the field on code 200.
 */
package com.valnerix.wj.qhtzpt.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.a.a.i.d_2;
import com.blankj.utilcode.util.c_2;
import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.MyApp;
import com.valnerix.wj.qhtzpt.Utils.ApiUrls;
import com.valnerix.wj.qhtzpt.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FaBuActivity extends AppCompatActivity {
    private EditText contentEdit;
    private SharedPreferences prefs;
    private String token;
    private String userId;
    /**
     * Created on the first send and reused after that. submitComment's callback dismisses it, so
     * it must exist before submitComment is called.
     */
    private LoadingDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_bu);
        prefs = getSharedPreferences("token", Context.MODE_PRIVATE);
        token = prefs.getString("token","");
        userId = prefs.getString("user_id","");
        contentEdit = findViewById(R.id.et_contents);
        findViewById(R.id.bt_fabu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field shows a prompt and sends nothing. Text made only of spaces is not
                // empty and is sent.
                if(!contentEdit.getText().toString().isEmpty()){
                    // Read again here, so a login made since this screen opened is used.
                    token = prefs.getString("token","");
                    userId = prefs.getString("user_id","");
                    // getString falls back to "", so the null test is a guard only. The trim test
                    // also rejects a stored id made only of spaces.
                    if(userId==null||userId.isEmpty()||userId.trim().length()==0){
                        startActivity(new Intent(FaBuActivity.this,LoginActivity.class));
                    }else{
                        if(loadingDialog ==null){
                            loadingDialog = new LoadingDialog(FaBuActivity.this);
                        }
                        // The dialog is shown before the request starts, so it covers the screen
                        // until the callback runs.
                        loadingDialog.show();
                        submitComment();
                    }
                }else{
                    c_2.a("请输入评论");
                }
            }
        });
        findViewById(R.id.bt_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void submitComment() {
        String contents = contentEdit.getText().toString();
        Log.e("TAG", "----------userID: "+userId+"\ttype: "+ MyApp.getChannelCode()+"\tcontent: "+contents);
        Map<String,String> params=new HashMap<>();
        params.put("service", "App.Comment_CURD.Add");
        params.put("userid",userId);
        params.put("token",token);
        params.put("type", MyApp.getChannelCode());
        params.put("content",contents);
        com.a.a.a_2.a(ApiUrls.apiBaseUrl).a(params).a(new com.a.a.c.c_2(){

            @Override
            public void c(d_2<String> response) {
                String result = response.b();
                // The dialog is dismissed before parsing, so it closes even when the body turns
                // out not to be JSON.
                loadingDialog.dismiss();
                try {
                    JSONObject json=new JSONObject(result);
                    int code = json.getInt("code");
                    // The field is cleared only on code 200. Any other code shows the server's msg.
                    if (code == 200) {
                        contentEdit.setText("");
                        c_2.a("评论成功");
                    } else {
                        // optString gives "" when the reply has no msg field.
                        c_2.a(json.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    c_2.a("评论失败");
                }
            }
        });
    }
}
