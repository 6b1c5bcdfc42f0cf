/*
 * Shows the app's label and its versionName as 版本号：<version>, both read from the PackageManager,
 * with a back button that finishes the activity.
 */
package com.valnerix.wj.qhtzpt.Activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.hengyin.wj.zhangshangcaifunews.R;

/**
 * 关于我们
 */
public class OboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obout);
        PackageManager pm = getPackageManager();
        ((TextView) findViewById(R.id.tv_name)).setText(pm.getApplicationLabel(getApplicationInfo()));
        try {
            // This queries the app's own package; if the lookup throws, the version text stays as
            // laid out and only a stack trace is printed.
            String version = pm.getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tv_version)).setText("版本号：" + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        findViewById(R.id.bt_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
