/*
 * Shows a feedback form whose submit button works only on the device: non-empty text is cleared
 * and a success toast is shown, and nothing is sent anywhere. Both the submit and close buttons
 * ignore taps that AppUtils.isFastClick reports as too quick.
 */
package com.valnerix.wj.qhtzpt.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Utils.AppUtils;

public class FanKuiActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fan_kui);
        // Declared final so the anonymous listener below can read it.
        final EditText contentEdit = findViewById(R.id.et_contents);
        findViewById(R.id.bt_fabu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!AppUtils.isFastClick()){
                    // Empty text shows a prompt instead and leaves the field as it is.
                    if(!contentEdit.getText().toString().isEmpty()){
                        contentEdit.setText("");
                        Toast.makeText(FanKuiActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(FanKuiActivity.this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        findViewById(R.id.bt_guanbi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!AppUtils.isFastClick()){
                    finish();
                }
            }
        });
    }
}
