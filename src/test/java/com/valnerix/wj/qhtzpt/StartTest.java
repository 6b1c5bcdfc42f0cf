package com.valnerix.wj.qhtzpt;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Activity.MainActivity;
import com.valnerix.wj.qhtzpt.Activity.SplashActivity;
import com.valnerix.wj.qhtzpt.Activity.WebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 1 and 2: the config answer, its fallbacks, and the privacy dialogs. */
public class StartTest extends AppTest {

    @Test
    public void stateOneShowsPrivacyDialogAndAgreeOpensMain() {
        SplashActivity splash = start(SplashActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("个人信息保护指引", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        tap(dialog.findViewById(R.id.ty));
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
