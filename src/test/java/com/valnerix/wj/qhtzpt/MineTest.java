/*
 * Checks the 我的 tab: the header before and after login, the 信息 buttons that need a token, and the
 * 设置 page's update check, screen links, cache clearing and logout dialog. toast clears
 * Robolectric's toast record before tapping, so the text it returns, or null, comes from that tap
 * alone. confirm presses a button on the latest AlertDialog.
 */
package com.valnerix.wj.qhtzpt;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;

import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Activity.*;
import com.valnerix.wj.qhtzpt.Fragment.*;
import com.valnerix.wj.qhtzpt.Gson.Cache;
import com.valnerix.wj.qhtzpt.Gson.UserInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static com.valnerix.wj.qhtzpt.ForumTest.*;
import static org.junit.Assert.*;

/** 我的 with its tabs 信息 and 设置, reached through MainActivity's tab. */
public class MineTest extends AppTest {

    static String toast(View button) {
        ShadowToast.reset();
        tap(button);
        return ShadowToast.getTextOfLatestToast();
    }

    static void confirm(int button) {
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(button));
    }

    @Test
    public void mineShowsNameFollowCountAndButtons() {
        // Two rows with different values are stored, so the follow count must read "2".
        for (String t : new String[]{"t1", "t2"}) MyApp.getDaoSession().getUserInfoDao().insert(new UserInfo(1, "u", t, "c", "0", "0", t));
        MainActivity m = main(R.id.tv_wode);
        View v = page(m, WoDeFragment.class);
        assertEquals(Arrays.asList("登录注册", "登录后享受更多服务"), texts(v.findViewById(R.id.bt_login)));
        assertEquals("2", text(v, R.id.tv_guanzhu_num));
        assertEquals(Arrays.asList("信息", "设置"), texts(v.findViewById(R.id.stl)));
        tap(v.findViewById(R.id.bt_setting));
        opened(m, SettingActivity.class);
        tap(v.findViewById(R.id.bt_login));
        opened(m, LoginActivity.class);
        logIn("13800000002", "pw1234");
        // The tab is reopened after login so the header is built for the logged-in user. The phone
        // number must appear as the name, the second line must be hidden, and the login button
        // must start nothing.
        v = page(m = main(R.id.tv_wode), WoDeFragment.class);
        assertEquals("13800000002", text(v, R.id.tv_user1));
        assertEquals(View.GONE, v.findViewById(R.id.tv_user2).getVisibility());
        tap(v.findViewById(R.id.bt_login));
        assertNull(next(m));
    }

    @Test
    public void infoButtonsNeedTokenAndMessagesToast() {
        MainActivity m = main(R.id.tv_wode);
        View v = page(m, XinXiFragment.class);
        int[] ids = {R.id.bt_my_fabu, R.id.bt_my_collect, R.id.bt_my_record};
        for (int id : ids) assertEquals("暂未登陆", toast(v.findViewById(id)));
        assertEquals("暂无消息", toast(v.findViewById(R.id.bt_my_xiaoxi)));
        assertNull(next(m));
        logIn("13800000002", "pw1234");
        // The page built before login is tapped here, and it must already open the collection.
        tap(v.findViewById(R.id.bt_my_collect));
        opened(m, MyCollectActivity.class);
        v = page(m = main(R.id.tv_wode), XinXiFragment.class);
        Class<?>[] screens = {MyFaBuActivity.class, MyCollectActivity.class, RecordActivity.class};
        for (int i = 0; i < 3; i++) {
            tap(v.findViewById(ids[i]));
            opened(m, screens[i]);
        }
    }

    @Test
    public void settingsOpenScreensAndClearCache() throws Exception {
        // Puts one row in the cache table and one file under the cache directory's img folder;
        // clearing must remove both.
        MyApp.getDaoSession().getCacheDao().insert(new Cache(null, "x"));
        File f = new File(app().getCacheDir(), "img/a");
        assertTrue(f.getParentFile().mkdirs() && f.createNewFile());
        MainActivity m = main(R.id.tv_wode);
        tab(page(m, WoDeFragment.class), 1);
        View v = page(m, SetFragment.class);
        assertEquals("已经是最新版本", toast(v.findViewById(R.id.bt_banbengengxin)));
        int[] ids = {R.id.bt_fankui, R.id.bt_obout, R.id.bt_xiugaimima, R.id.bt_login};
        Class<?>[] screens = {FanKuiActivity.class, OboutActivity.class, XGPWActivity.class, LoginActivity.class};
        for (int i = 0; i < 4; i++) {
            tap(v.findViewById(ids[i]));
            opened(m, screens[i]);
        }
        tap(v.findViewById(R.id.bt_qingchuhuancun));
        // The toast record is reset after the dialog opens and before confirming, so the toast
        // checked comes from the confirm.
        ShadowToast.reset();
        confirm(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, MyApp.getDaoSession().getCacheDao().count());
        assertEquals(0, app().getCacheDir().list().length);
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutAsksThenClearsLoginAndOpensLogin() {
        logIn("13800000002", "pw1234");
        SharedPreferences prefs = app().getSharedPreferences("token", 0);
        MainActivity m = main(R.id.tv_wode);
        tab(page(m, WoDeFragment.class), 1);
        View login = page(m, SetFragment.class).findViewById(R.id.bt_login);
        tap(login);
        // Cancelling must keep the token and start no screen.
        confirm(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(prefs.contains("token"));
        assertNull(next(m));
        tap(login);
        confirm(AlertDialog.BUTTON_POSITIVE);
        // Confirming must empty the whole token preferences file, not only the token key.
        assertTrue(prefs.getAll().isEmpty());
        opened(m, LoginActivity.class);
        // Once logged out, the same button must still lead to LoginActivity.
        tap(login);
        opened(m, LoginActivity.class);
    }
}
