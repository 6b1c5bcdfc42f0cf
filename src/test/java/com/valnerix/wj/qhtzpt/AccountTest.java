/*
 * Drives the account screens through Robolectric against the server that AppTest starts, by typing
 * into fields, tapping buttons and then reading the latest toast, the "token" preferences and the
 * next started Intent. Most tests first create a user with logIn, which registers on the server
 * and stores the login the way LoginActivity does. Clearing the preferences afterwards leaves the
 * account on the server but the app logged out. Where a test needs the server's own view of an
 * account, it posts a second login through call and searches the raw reply. The last test sets
 * AppUtils' lastClickTime by reflection to walk through isFastClick's 500 ms window.
 */
package com.valnerix.wj.qhtzpt;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hengyin.wj.zhangshangcaifunews.R;
import com.valnerix.wj.qhtzpt.Activity.*;
import com.valnerix.wj.qhtzpt.Utils.AppUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Login, register, forgotten and changed password, profile; and AppUtils.isFastClick. */
public class AccountTest extends AppTest {

    /**
     * Casts to EditText, so an id of any other view type throws ClassCastException; setText sends
     * no key events, so only code that reads getText later sees the value.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Accepts any TextView subclass, so Buttons such as the code-sending button can be read too.
     */
    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * The same file name that logIn writes; mode 0 is Context.MODE_PRIVATE.
     */
    static SharedPreferences prefs() {
        return app().getSharedPreferences("token", 0);
    }

    /**
     * Throws NullPointerException when next returned null, that is, when the activity started
     * nothing.
     */
    static String page(Intent i) {
        return i.getComponent().getClassName();
    }

    /**
     * Posts the login form straight to the server without the app and returns the raw JSON reply.
     */
    String login(String phone, String pwd) {
        return call("service=App.User_User.Login&phone=" + phone + "&pwd=" + pwd);
    }

    /**
     * MainActivity is started first so that LoginActivity has a running main screen to act on;
     * storedLoginLogsInByItself checks that it gets finished.
     */
    LoginActivity loginScreen() {
        start(MainActivity.class);
        return start(LoginActivity.class);
    }

    @Test
    public void storedLoginLogsInByItself() {
        logIn("13800000001", "pw1");
        // Kept so the test can show that a fresh login happened rather than a reuse of the stored
        // token.
        String old = prefs().getString("token", "");
        MainActivity main = start(MainActivity.class);
        LoginActivity login = start(LoginActivity.class);
        // The automatic login is an HTTP request answered on another thread, so the test must loop
        // the main looper until LoginActivity finishes.
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), page(next(login)));
        assertTrue(main.isFinishing());
        assertNotEquals(old, prefs().getString("token", ""));
    }

    @Test
    public void loginStoresUserAndOpensMainAndLinks() {
        logIn("13800000001", "pw1");
        // Without stored credentials LoginActivity shows its form instead of logging in by itself;
        // the account stays registered on the server.
        prefs().edit().clear().commit();
        LoginActivity login = loginScreen();
        // Each next call consumes one started Intent, so each link is checked right after its own
        // tap.
        tap(login.findViewById(R.id.bt_registered));
        assertEquals(RegisteredActivity.class.getName(), page(next(login)));
        tap(login.findViewById(R.id.bt_wangjimima));
        assertEquals(ForgotPDActivity.class.getName(), page(next(login)));
        type(login, R.id.edt_phone, "13800000001");
        type(login, R.id.edt_password, "pw1");
        tap(login.findViewById(R.id.agree));
        tap(login.findViewById(R.id.bt_login));
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), page(next(login)));
        // The stored user_user is the phone number here, because this account never set a name.
        assertEquals("13800000001", prefs().getString("user_user", ""));
        assertFalse(prefs().getString("token", "").isEmpty());
    }

    @Test
    public void loginNeedsTickAndShowsErrors() {
        logIn("13800000001", "pw1");
        prefs().edit().clear().commit();
        LoginActivity login = loginScreen();
        type(login, R.id.edt_password, "bad");
        tap(login.findViewById(R.id.bt_login));
        // Even with the phone empty, the agreement prompt comes first, so the ticked box is
        // checked before any field.
        assertEquals("请阅读《隐私协议》和《用户协议》", getTextOfLatestToast());
        tap(login.findViewById(R.id.agree));
        tap(login.findViewById(R.id.bt_login));
        assertEquals("请输入手机号", getTextOfLatestToast());
        type(login, R.id.edt_phone, "13800000001");
        type(login, R.id.edt_password, "");
        tap(login.findViewById(R.id.bt_login));
        assertEquals("请输入密码", getTextOfLatestToast());
        type(login, R.id.edt_password, "bad");
        tap(login.findViewById(R.id.bt_login));
        // A wrong password is only known after the server replies, so this waits; the screen stays
        // open and no token is written.
        waitFor(() -> "密码错误".equals(getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("", prefs().getString("token", ""));
    }

    @Test
    public void registerWithSmsCodeOpensLogin() {
        LoginActivity login = loginScreen();
        tap(login.findViewById(R.id.bt_registered));
        RegisteredActivity reg = start(RegisteredActivity.class, next(login));
        type(reg, R.id.edt_phone, "13800000002");
        tap(reg.findViewById(R.id.bt_code));
        waitFor(() -> "发送成功".equals(getTextOfLatestToast()));
        TextView code = reg.findViewById(R.id.bt_code);
        // The countdown label starts at 60 s once the server confirms the send; idleFor advances
        // Robolectric's clock by 60 s, which runs the countdown to its end and restores the plain
        // resend label.
        assertEquals("重新发送60s", text(code));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新发送", text(code));
        // server.sms returns the code the server issued to that phone, so the form is filled with
        // the real code.
        type(reg, R.id.edt_code, server.sms("13800000002"));
        type(reg, R.id.edt_password, "pw2");
        tap(reg.findViewById(R.id.agree));
        tap(reg.findViewById(R.id.bt_registered));
        waitFor(reg::isFinishing);
        assertEquals("注册成功，请登录", getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), page(next(reg)));
        // A login sent by a second client succeeding proves that the account exists with the
        // chosen password.
        assertTrue(login("13800000002", "pw2").contains("\"code\":200"));
    }

    @Test
    public void registerChecksPhoneFieldsTickAndCode() {
        RegisteredActivity reg = start(RegisteredActivity.class);
        tap(reg.findViewById(R.id.bt_code));
        assertEquals("请输入您的手机号", getTextOfLatestToast());
        // Ten digits fail the length check and give the format prompt, with no request sent.
        type(reg, R.id.edt_phone, "1380000000");
        tap(reg.findViewById(R.id.bt_code));
        assertEquals("请输入您的正确格式手机号", getTextOfLatestToast());
        // Eleven digits starting with 12: afterwards the server holds no code for the number and
        // the button keeps its first label, so no countdown began. settle is used here because the
        // check is that nothing happened.
        type(reg, R.id.edt_phone, "12800000000");
        tap(reg.findViewById(R.id.bt_code));
        settle();
        assertNull(server.sms("12800000000"));
        assertEquals("获取验证码", text(reg.findViewById(R.id.bt_code)));
        type(reg, R.id.edt_phone, "");
        // As on the login screen, the agreement prompt comes before the empty-phone prompt.
        tap(reg.findViewById(R.id.bt_registered));
        assertEquals("请阅读《隐私协议》和《用户协议》", getTextOfLatestToast());
        tap(reg.findViewById(R.id.agree));
        type(reg, R.id.edt_phone, "");
        tap(reg.findViewById(R.id.bt_registered));
        assertEquals("请输入手机号", getTextOfLatestToast());
        type(reg, R.id.edt_phone, "13800000003");
        tap(reg.findViewById(R.id.bt_registered));
        assertEquals("请输入密码", getTextOfLatestToast());
        type(reg, R.id.edt_password, "pw3");
        tap(reg.findViewById(R.id.bt_registered));
        assertEquals("请输入验证码", getTextOfLatestToast());
        type(reg, R.id.edt_code, "000000");
        tap(reg.findViewById(R.id.bt_registered));
        // Only the server can reject the code, so the failure toast comes asynchronously and the
        // screen stays open.
        waitFor(() -> "验证码错误".equals(getTextOfLatestToast()));
        assertFalse(reg.isFinishing());
    }

    @Test
    public void forgotPasswordSetsNewOneWithCode() {
        logIn("13800000004", "old");
        LoginActivity login = loginScreen();
        tap(login.findViewById(R.id.bt_wangjimima));
        ForgotPDActivity f = start(ForgotPDActivity.class, next(login));
        type(f, R.id.edt_phone, "13800000004");
        tap(f.findViewById(R.id.tv_yanzhengma));
        waitFor(() -> "发送成功".equals(getTextOfLatestToast()));
        assertEquals("重新发送60s", text(f.findViewById(R.id.tv_yanzhengma)));
        // With both the code and the new password empty, the code prompt shows, so the code is
        // checked first.
        tap(f.findViewById(R.id.bt_zhuce));
        assertEquals("请输入验证码", getTextOfLatestToast());
        type(f, R.id.edt_code, "x");
        type(f, R.id.edt_password, "new");
        tap(f.findViewById(R.id.bt_zhuce));
        waitFor(() -> "验证码错误".equals(getTextOfLatestToast()));
        type(f, R.id.edt_code, server.sms("13800000004"));
        type(f, R.id.edt_password, "");
        tap(f.findViewById(R.id.bt_zhuce));
        // With a valid code and an empty password, the new-password prompt appears, which confirms
        // the check order code then password.
        assertEquals("请输入新密码", getTextOfLatestToast());
        type(f, R.id.edt_password, "new");
        tap(f.findViewById(R.id.bt_zhuce));
        waitFor(f::isFinishing);
        assertEquals("修改成功，请登录", getTextOfLatestToast());
        assertTrue(login("13800000004", "new").contains("\"code\":200"));
    }

    @Test
    public void unreadableCodeReplyShowsSendFailed() {
        // answer sends the body with status 200 to every path under this prefix and 404 to all
        // others; it also repoints the app away from the normal server. A non-JSON reply to the
        // send request ends in the failure toast.
        answer("/api/Sms/sendSms", "<html>");
        ForgotPDActivity f = start(ForgotPDActivity.class);
        type(f, R.id.edt_phone, "13800000004");
        tap(f.findViewById(R.id.tv_yanzhengma));
        waitFor(() -> "发送失败".equals(getTextOfLatestToast()));
    }

    @Test
    public void changePasswordChecksThenOpensLogin() {
        logIn("13800000005", "old");
        XGPWActivity x = start(XGPWActivity.class);
        // Each row holds the first field, the second field and the expected toast; together the
        // rows give the order of checks: empty first, empty second, then mismatch.
        String[][] steps = {{"", "", "新密码不能为空"}, {"a1", "", "请再输入一遍"}, {"a1", "a2", "两次输入不一致，请重新输入"}};
        for (String[] s : steps) {
            type(x, R.id.edt_xinpd1, s[0]);
            type(x, R.id.edt_xinpd2, s[1]);
            tap(x.findViewById(R.id.bt_xiugai));
            assertEquals(s[2], getTextOfLatestToast());
        }
        // The first field still holds "a1" from the last row, so both fields now match.
        type(x, R.id.edt_xinpd2, "a1");
        tap(x.findViewById(R.id.bt_xiugai));
        waitFor(() -> "密码修改成功，请重新登录".equals(getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), page(next(x)));
        assertTrue(login("13800000005", "a1").contains("\"code\":200"));
    }

    @Test
    public void profileSavesNameAndSex() {
        SettingActivity s = start(SettingActivity.class);
        tap(s.findViewById(R.id.bt_xiugai));
        assertEquals("请先去登录", getTextOfLatestToast());
        // After logIn a fresh SettingActivity is started, because the first one already answered
        // with the please-log-in prompt.
        logIn("13800000006", "pw");
        s = start(SettingActivity.class);
        tap(s.findViewById(R.id.bt_xiugai));
        assertEquals("请输入用户名", getTextOfLatestToast());
        type(s, R.id.edt_name, "小王");
        tap(s.findViewById(R.id.bt_xiugai));
        assertEquals("请选择性别", getTextOfLatestToast());
        tap(s.findViewById(R.id.bt_xingbie));
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The sex picker is an AlertDialog list; position 1 is the second item, shown as 女.
        d.getListView().performItemClick(null, 1, 1);
        assertEquals("女", text(s.findViewById(R.id.tv_xingbie)));
        tap(s.findViewById(R.id.bt_xiugai));
        waitFor(s::isFinishing);
        assertEquals("小王", prefs().getString("user_user", ""));
        // The server's login reply carries the saved name, so the change reached the backend as
        // well as the preferences.
        assertTrue(login("13800000006", "pw").contains("小王"));
    }

    @Test
    public void fastClickUnder500msAndKeepsLastTime() throws InterruptedException {
        // With lastClickTime at 0 the gap is huge, so the first call is not fast and records the
        // current time; the immediate second call is.
        lastClickAt(0);
        assertFalse(AppUtils.isFastClick());
        assertTrue(AppUtils.isFastClick());
        // The last tap is set 300 ms back, under the 500 ms limit.
        lastClickAt(System.currentTimeMillis() - 300);
        assertTrue(AppUtils.isFastClick());
        Thread.sleep(250);
        // This is about 550 ms after the time set above, yet still fast, because the previous call
        // stored its own time; every call records the time, fast or not.
        assertTrue(AppUtils.isFastClick());
        Thread.sleep(520);
        // 520 ms have passed since the stored time, which is over 500, so the tap counts again.
        assertFalse(AppUtils.isFastClick());
    }
}
