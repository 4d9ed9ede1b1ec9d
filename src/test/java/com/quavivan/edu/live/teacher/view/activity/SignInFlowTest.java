/*
 * Runs the sign-in screens end to end against a local server: password sign-in, SMS sign-in with
 * its countdown, registration, password reset, sign-out and third-party binding, plus a network
 * failure. Standard output is duplicated into an in-memory log, because the server prints the SMS
 * codes there and loggedCode reads them back. myInfoCode asks the server about one session cookie,
 * so each test can confirm that a session is live or ended at the server and not only in
 * AppSession. setUp must start the server and set the "edu.server" property before any screen is
 * built, and tearDown restores both afterwards.
 */
package com.quavivan.edu.live.teacher.view.activity;

import butterknife.internal.Clicks;
import static com.quavivan.edu.live.teacher.TestLoop.await;
import static com.quavivan.edu.live.teacher.TestLoop.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;
import com.quavivan.edu.live.teacher.AppSession;
import com.quavivan.edu.live.teacher.R;
import com.quavivan.edu.live.teacher.model.bean.User;
import com.quavivan.edu.live.teacher.model.parser.JsonParser;
import com.quavivan.edu.live.teacher.support.http.ApiResult;
import com.quavivan.edu.live.teacher.support.http.PageParams;
import com.quavivan.edu.live.teacher.support.http.ResultListener;
import com.quavivan.edu.live.teacher.util.PasswordHasher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import server.AccountRoutes;
import server.CourseRoutes;
import server.EduServer;

/** The sign-in screens against the server stand-in, as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class SignInFlowTest {

    private static final String PHONE = "13800000001";

    private EduServer server;
    private AccountRoutes accounts;
    private AppSession app;
    /**
     * The real stdout, kept so tearDown can restore it and the tee can still echo to it.
     */
    private PrintStream console;
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @Before
    public void setUp() throws Exception {
        Clicks.enable();
        console = System.out;
        // Bytes passed to write(byte[], int, int) go both into log and to the real console, and
        // autoflush pushes each println through at once.
        System.setOut(new PrintStream(log, true) {
            @Override
            public void write(byte[] b, int off, int len) {
                super.write(b, off, len);
                console.write(b, off, len);
            }
        });
        server = EduServer.start(0);
        System.setProperty("edu.server", server.base);
        accounts = AccountRoutes.of(server);
        app = AppSession.getInstance();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("edu.server");
        System.setOut(console);
    }

    private static void type(EditText edit, String text) {
        edit.setText(text);
    }

    /** The code the server logged for the phone (what the user reads off the SMS). */
    private String loggedCode(String phone) throws InterruptedException {
        Pattern p = Pattern.compile("SMS code for " + phone + ": (\\d{6})");
        // Waits until at least one code for the phone has been printed.
        await(() -> p.matcher(log.toString()).find());
        Matcher m = p.matcher(log.toString());
        String code = null;
        // The loop keeps the last match, because a phone can be sent several codes in one test. In
        // registration, for example, the second request's code is the one that has to be typed.
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The server's answer code to MyInfo on the given session: 0 when signed in there. */
    private int myInfoCode(String cookie) throws InterruptedException {
        // MIN_VALUE marks that no answer has come yet, and a one-element array lets the anonymous
        // listener write the result. A failure leaves the mark in place, so the await below gives
        // up and fails.
        int[] code = {Integer.MIN_VALUE};
        HashMap<String, String> header = new HashMap<>();
        // The cookie is sent explicitly, so the answer is about that session rather than whatever
        // user AppSession currently holds.
        header.put("Cookie", cookie);
        app.getHttpService(app).requestWithBody(Request.Method.GET, "https://api.edu.example/user/teacher/MyInfo",
                new HashMap<>(), header, new ResultListener<ApiResult>() {
                    public void handleResponse(ApiResult result) {
                        code[0] = new JsonParser(result.message).getCode();
                    }

                    public void handleFailure(ApiResult result) {
                    }
                }, new PageParams(1, 1));
        await(() -> code[0] != Integer.MIN_VALUE);
        return code[0];
    }

    private AccountRoutes.Teacher teacher(String password) {
        return accounts.add(PHONE, PasswordHasher.hash(password), "Li Wen", "North School", "c.png", 2);
    }

    /** The sign-in button follows the password length; a wrong password stays; the right one signs in. */
    @Test
    public void passwordSignIn() throws Exception {
        AccountRoutes.Teacher t = teacher("secret12");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse(login.mBtClickSignIn.isEnabled());
        type(login.mUserId, PHONE);
        type(login.mUserPassword, "secre");
        // Five characters keep the button disabled and six enable it, e.g. "secre" against
        // "wrong1".
        assertFalse(login.mBtClickSignIn.isEnabled());
        type(login.mUserPassword, "wrong1");
        assertTrue(login.mBtClickSignIn.isEnabled());

        click(login.mBtClickSignIn);
        await(() -> "手机号或密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        assertFalse(app.isLoggedIn(app));
        assertTrue(login.mBtClickSignIn.isEnabled());

        type(login.mUserPassword, "secret12");
        // The test clears isPending by hand before the second click.
        login.isPending = false;
        click(login.mBtClickSignIn);
        await(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        User user = app.getSignedInUser();
        assertEquals(t.uid, user.getUid());
        // A code of 0 shows the stored cookie is a live server session, not just a local user
        // object.
        assertEquals(0, myInfoCode(user.getCookie()));
    }

    /** Code button counts down, the logged code signs a new phone in as a new teacher. */
    @Test
    public void smsSignInWithCountdown() throws Exception {
        LoginPWFreeActivity free = Robolectric.buildActivity(LoginPWFreeActivity.class).setup().get();
        // Ten digits keep the code button disabled and the eleven-digit PHONE enables it.
        type(free.mLoginEtPhone, "1380000000");
        assertFalse(free.mLoginTvValidCode.isEnabled());
        type(free.mLoginEtPhone, PHONE);
        assertTrue(free.mLoginTvValidCode.isEnabled());

        click(free.mLoginTvValidCode);
        await(() -> free.isCountingDown);
        assertFalse(free.mLoginTvValidCode.isEnabled());
        // The countdown starts at 60 seconds.
        assertEquals("60秒后重发", free.mLoginTvValidCode.getText().toString());
        // Editing the phone while counting down leaves the code button to the countdown.
        type(free.mLoginEtPhone, PHONE);
        assertFalse(free.mLoginTvValidCode.isEnabled());

        type(free.mLoginetValidCode, "00000");
        assertFalse(free.mBtLogin.isEnabled());
        String code = loggedCode(PHONE);
        // The wrong code is picked to differ from the real one: if the logged code is 000000,
        // 111111 is typed instead.
        String wrong = code.equals("000000") ? "111111" : "000000";
        type(free.mLoginetValidCode, wrong);
        click(free.mBtLogin);
        await(() -> "验证码错误".equals(free.mTvPromptMessage.getText().toString()));
        assertFalse(free.isFinishing());

        type(free.mLoginetValidCode, code);
        assertTrue(free.mBtLogin.isEnabled());
        click(free.mBtLogin);
        await(free::isFinishing);
        // The SMS sign-in of a phone with no account must create a teacher record for it.
        AccountRoutes.Teacher t = accounts.byPhone(PHONE);
        assertNotNull(t);
        assertEquals(t.uid, app.getSignedInUser().getUid());
        assertEquals(0, myInfoCode(app.getSignedInUser().getCookie()));

        // The countdown ends by itself and gives the button back.
        LoginPWFreeActivity again = Robolectric.buildActivity(LoginPWFreeActivity.class).setup().get();
        type(again.mLoginEtPhone, PHONE);
        // startCountdown is called directly, so no code is requested. Setting secondsLeft to 2
        // makes the next tick show one second and the one after end the countdown.
        again.startCountdown();
        again.secondsLeft = 2;
        await(() -> "1秒后重发".equals(again.mLoginTvValidCode.getText().toString()));
        await(() -> !again.isCountingDown);
        assertEquals("获取验证码", again.mLoginTvValidCode.getText().toString());
        assertTrue(again.mLoginTvValidCode.isEnabled());
    }

    /** Phone, code and password register a teacher who is signed in; a registered phone is refused. */
    @Test
    public void registration() throws Exception {
        RegisteredActivity reg = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        type(reg.mLoginEtPhone, PHONE);
        click(reg.mLoginBtnValidCode);
        await(() -> reg.mIsCountingDown);
        type(reg.mLoginEtValidCode, loggedCode(PHONE));
        type(reg.mLoginEtPassword, "abc12");
        // As on the password screen, five characters keep the button disabled and six enable it.
        assertFalse(reg.mBtLogin.isEnabled());
        type(reg.mLoginEtPassword, "abc123");
        assertTrue(reg.mBtLogin.isEnabled());
        click(reg.mBtLogin);
        await(reg::isFinishing);
        AccountRoutes.Teacher t = accounts.byPhone(PHONE);
        assertEquals(PasswordHasher.hash("abc123"), t.passwordHash);
        assertEquals(t.uid, app.getSignedInUser().getUid());
        assertEquals(0, myInfoCode(app.getSignedInUser().getCookie()));

        RegisteredActivity twice = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        type(twice.mLoginEtPhone, PHONE);
        click(twice.mLoginBtnValidCode);
        await(() -> twice.mIsCountingDown);
        // A second code is printed for the same phone, and loggedCode returns the newest one.
        type(twice.mLoginEtValidCode, loggedCode(PHONE));
        type(twice.mLoginEtPassword, "other123");
        click(twice.mBtLogin);
        await(() -> "该手机号已注册".equals(toast()));
        assertFalse(twice.isFinishing());
        // The refused registration must leave the stored password hash unchanged.
        assertEquals(PasswordHasher.hash("abc123"), t.passwordHash);
    }

    /** Phone and code, then a matching new password; sign-in works with it. */
    @Test
    public void findAndResetPassword() throws Exception {
        AccountRoutes.Teacher t = teacher("oldpass1");
        FindPWActivity find = Robolectric.buildActivity(FindPWActivity.class).setup().get();
        type(find.mLoginEtPhone, "13900000009");
        click(find.mLoginBtnValidCode);
        // An unregistered phone is refused before any countdown starts.
        await(() -> "该手机号未注册".equals(find.mTvPromptMessage.getText().toString()));
        assertFalse(find.mIsCountingDown);

        type(find.mLoginEtPhone, PHONE);
        click(find.mLoginBtnValidCode);
        await(() -> find.mIsCountingDown);
        type(find.mLoginetValidCode, loggedCode(PHONE));
        assertTrue(find.mBtLogin.isEnabled());
        click(find.mBtLogin);
        await(find::isFinishing);
        Intent next = shadowOf(find).getNextStartedActivity();
        assertEquals(NewPWActivity.class.getName(), next.getComponent().getClassName());

        // The reset screen is built from the intent the find screen started, so it gets that
        // screen's extras.
        NewPWActivity newPw = Robolectric.buildActivity(NewPWActivity.class, next).setup().get();
        type(newPw.mEtEnterNewPassword, "newpass1");
        type(newPw.mEtConfirmNewPassword, "newpass2");
        assertFalse(newPw.mBtnConfirm.isEnabled());
        // Mismatched entries keep confirm disabled and show the match hint in red.
        assertEquals(Color.RED, newPw.mTvMatchingPassword.getCurrentTextColor());
        type(newPw.mEtConfirmNewPassword, "newpass1");
        assertTrue(newPw.mBtnConfirm.isEnabled());
        click(newPw.mBtnConfirm);
        await(newPw::isFinishing);
        assertEquals(PasswordHasher.hash("newpass1"), t.passwordHash);

        Intent toLogin = shadowOf(newPw).getNextStartedActivity();
        // The sign-in screen is built from the reset screen's intent, which must prefill the
        // phone.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        assertEquals(PHONE, login.mUserId.getText().toString());
        type(login.mUserPassword, "newpass1");
        click(login.mBtClickSignIn);
        await(login::isFinishing);
        assertEquals(t.uid, app.getSignedInUser().getUid());
    }

    /**
     * Sign-out on the home screen signs the app out, empties the lists and ends the session at
     * the server; the next teacher on the phone never sees this one's header.
     */
    @Test
    public void signOutEndsTheSession() throws Exception {
        AccountRoutes.Teacher t = teacher("secret12");
        CourseRoutes courses = CourseRoutes.of(server);
        // One course with one lesson gives each home list exactly one row before sign-out.
        courses.addLive(courses.addCourse(t, 1, "Physics", null, 1, 1), "Lesson 1", 1000L, 1, 1, 1, 45);
        User user = new User();
        user.setUid(t.uid);
        user.setCookie(accounts.signInSession(t));
        app.setSignedInUser(user);
        assertEquals(0, myInfoCode(user.getCookie()));

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getText returns a CharSequence, hence contentEquals. The await also covers both lists
        // loading.
        await(() -> "Li Wen".contentEquals(home.mUserNickName.getText())
                && HomeTest.count(home, R.id.course_list) == 1 && HomeTest.count(home, R.id.live_list) == 1);
        click(home.findViewById(R.id.user_logout));
        // The local sign-out takes effect at once, but the server side is only awaited below.
        assertFalse(app.isLoggedIn(app));
        assertEquals(View.VISIBLE, home.mUserUnlogin.getVisibility());
        assertEquals(0, HomeTest.count(home, R.id.course_list));
        assertEquals(0, HomeTest.count(home, R.id.live_list));
        // The server is asked again until the old cookie answers NOT_SIGNED_IN. An interrupted ask
        // counts as not yet and keeps the wait going.
        await(() -> {
            try {
                return myInfoCode(user.getCookie()) == AccountRoutes.NOT_SIGNED_IN;
            } catch (InterruptedException e) {
                return false;
            }
        });

        AccountRoutes.Teacher b = accounts.add("13800000009", "h", "Zhao", "East", null, 0);
        User next = new User();
        next.setUid(b.uid);
        next.setCookie(accounts.signInSession(b));
        // The server is stopped before the home screen opens for the next teacher, so nothing can
        // load. The nickname must then be empty rather than the previous teacher's.
        server.stop();
        app.setSignedInUser(next);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("", offline.mUserNickName.getText().toString());
    }

    /** An unbound WeChat account is bound after the phone sign-in and then signs in alone. */
    @Test
    public void thirdPartySignInAndBinding() throws Exception {
        AccountRoutes.Teacher t = teacher("secret12");
        Platform weibo = new SinaWeibo();
        // Weibo has no user id stored, so its button fails at once; the toast is checked without
        // waiting.
        weibo.getDb().putUserId(null);
        new Wechat().getDb().putUserId("wx-union-1");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.user_bt_sina_login));
        assertEquals("第三方登录失败", toast());

        click(login.findViewById(R.id.user_bt_wechat_login));
        await(() -> String.valueOf(toast()).startsWith("该帐号尚未绑定"));
        // An unbound WeChat sign-in must create no binding and keep the screen open.
        assertTrue(accounts.bindings.isEmpty());
        assertFalse(login.isFinishing());

        type(login.mUserId, PHONE);
        type(login.mUserPassword, "secret12");
        click(login.mBtClickSignIn);
        await(login::isFinishing);
        assertEquals("绑定成功", toast());
        // The binding is stored under the platform name and union id, mapped to the teacher's uid.
        assertEquals(Integer.valueOf(t.uid), accounts.bindings.get("Wechat:wx-union-1"));

        // After clearing the local user, the WeChat button alone must sign the bound teacher in
        // with a live session.
        app.setSignedInUser(null);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(again.findViewById(R.id.user_bt_wechat_login));
        await(again::isFinishing);
        assertTrue(app.isLoggedIn(app));
        assertEquals(0, myInfoCode(app.getSignedInUser().getCookie()));
    }

    /** A network failure on sign-in shows the app's message and keeps the screen. */
    @Test
    public void networkFailureOnSignIn() throws Exception {
        // With the server stopped before the click, the request fails and no user may be stored.
        server.stop();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login.mUserId, PHONE);
        type(login.mUserPassword, "secret12");
        click(login.mBtClickSignIn);
        await(() -> "网络异常".equals(toast()));
        assertFalse(login.isFinishing());
        assertNull(app.getSignedInUser());
    }
}
