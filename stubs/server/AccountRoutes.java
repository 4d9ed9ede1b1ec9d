/*
 * Stand-in for the app API's account part (see EduServer): the teachers, kept in memory, and the
 * signed-in teacher of a session (session value "userId").
 * Route: user/teacher/MyInfo (the signed-in teacher's info).
 * Sign-in routes (user/login/...): SendCode (a random 6-digit code per phone, kept in the session
 * and written to the server's log), RegisterLoginByCode (a new phone becomes a teacher), GetPwd
 * (phone and the password hash the app sends), Register (sets the password of the teacher signed
 * in by code), CheckCode and ResetPwd (find password), Logout; user/account/Bind (a WeChat or
 * Weibo account bound to a teacher).
 */
package server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class AccountRoutes {

    /** Code of the answer to a call that needs a signed-in teacher and has none. */
    public static final int NOT_SIGNED_IN = 401;

    public static class Teacher {
        public int uid;
        public String phone;
        public String passwordHash;
        public String name;
        public String organization;
        public String cover;
        public int courseCount;
    }

    private static final Map<EduServer, AccountRoutes> ALL = new ConcurrentHashMap<>();

    /** Teachers by uid. */
    public final Map<Integer, Teacher> teachers = new ConcurrentHashMap<>();
    /** Bound third-party accounts ("platform:unionId") to the teacher's uid. */
    public final Map<String, Integer> bindings = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private final EduServer server;

    private AccountRoutes(EduServer server) {
        this.server = server;
    }

    static void register(EduServer server) {
        AccountRoutes accounts = new AccountRoutes(server);
        ALL.put(server, accounts);
        server.route("/user/teacher/MyInfo", accounts::myInfo);
        server.route("/user/login/SendCode", accounts::sendCode);
        server.route("/user/login/RegisterLoginByCode", accounts::loginByCode);
        server.route("/user/login/GetPwd", accounts::loginByPassword);
        server.route("/user/login/Register", accounts::register);
        server.route("/user/login/CheckCode", accounts::checkCode);
        server.route("/user/login/ResetPwd", accounts::resetPassword);
        server.route("/user/login/Logout", accounts::logout);
        server.route("/user/account/Bind", accounts::bind);
    }

    /** The account state of a server. */
    public static AccountRoutes of(EduServer server) {
        return ALL.get(server);
    }

    public synchronized Teacher add(String phone, String passwordHash, String name, String organization,
                                    String cover, int courseCount) {
        Teacher t = new Teacher();
        t.uid = teachers.size() + 1;
        t.phone = phone;
        t.passwordHash = passwordHash;
        t.name = name;
        t.organization = organization;
        t.cover = cover;
        t.courseCount = courseCount;
        teachers.put(t.uid, t);
        return t;
    }

    public Teacher byPhone(String phone) {
        for (Teacher t : teachers.values()) {
            if (t.phone.equals(phone)) {
                return t;
            }
        }
        return null;
    }

    /** Signs the teacher in on the session. */
    public static void signIn(Map<String, Object> session, Teacher t) {
        session.put("userId", t.uid);
    }

    /** A new session with the teacher signed in; answers its cookie. */
    public String signInSession(Teacher t) {
        return server.openSession(Map.of("userId", t.uid));
    }

    /** The teacher signed in on the call's session, or null. */
    public Teacher signedIn(EduServer.Call call) {
        Object uid = call.session.get("userId");
        return uid == null ? null : teachers.get(uid);
    }

    Object myInfo(EduServer.Call call) {
        Teacher t = signedIn(call);
        if (t == null) {
            return EduServer.fail(NOT_SIGNED_IN, "not signed in");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("name", t.name);
        info.put("cover", t.cover);
        info.put("courseCount", t.courseCount);
        info.put("organization", t.organization);
        return EduServer.ok(info);
    }

    /** The code sent to the phone on this session, or null. */
    private static String sentCode(Map<String, Object> session, String phone) {
        return phone != null && phone.equals(session.get("codePhone")) ? (String) session.get("code") : null;
    }

    private static boolean codeMatches(EduServer.Call call) {
        String code = sentCode(call.session, call.param("mobile"));
        return code != null && code.equals(call.param("code"));
    }

    private static Map<String, Object> user(Teacher t) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uid", t.uid);
        user.put("phone", t.phone);
        user.put("name", t.name);
        return user;
    }

    Object sendCode(EduServer.Call call) {
        String phone = call.param("mobile");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return EduServer.fail(1001, "手机号格式不正确");
        }
        if ("find".equals(call.param("type")) && byPhone(phone) == null) {
            return EduServer.fail(1002, "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        call.session.put("codePhone", phone);
        call.session.put("code", code);
        System.out.println("SMS code for " + phone + ": " + code);
        return EduServer.ok(null);
    }

    synchronized Object loginByCode(EduServer.Call call) {
        if (!codeMatches(call)) {
            return EduServer.fail(1003, "验证码错误");
        }
        call.session.remove("code");
        String phone = call.param("mobile");
        Teacher t = byPhone(phone);
        if (t == null) {
            t = add(phone, null, phone, "", "", 0);
        }
        signIn(call.session, t);
        return EduServer.ok(user(t));
    }

    Object loginByPassword(EduServer.Call call) {
        Teacher t = byPhone(String.valueOf(call.param("mobile")));
        if (t == null || t.passwordHash == null || !t.passwordHash.equals(call.param("password"))) {
            return EduServer.fail(1004, "手机号或密码错误");
        }
        signIn(call.session, t);
        return EduServer.ok(user(t));
    }

    Object register(EduServer.Call call) {
        Teacher t = signedIn(call);
        if (t == null || !t.phone.equals(call.param("mobile"))) {
            return EduServer.fail(NOT_SIGNED_IN, "请先验证手机号");
        }
        if (t.passwordHash != null) {
            return EduServer.fail(1005, "该手机号已注册");
        }
        t.passwordHash = call.param("password");
        if (call.param("truename") != null) {
            t.name = call.param("truename");
        }
        if (call.param("company") != null) {
            t.organization = call.param("company");
        }
        return EduServer.ok(user(t));
    }

    Object checkCode(EduServer.Call call) {
        return codeMatches(call) ? EduServer.ok(true) : EduServer.fail(1003, "验证码错误");
    }

    Object resetPassword(EduServer.Call call) {
        Teacher t = byPhone(String.valueOf(call.param("mobile")));
        if (t == null || !codeMatches(call)) {
            return EduServer.fail(1003, "验证码错误");
        }
        call.session.remove("code");
        t.passwordHash = call.param("password");
        return EduServer.ok(true);
    }

    Object logout(EduServer.Call call) {
        call.session.remove("userId");
        return EduServer.ok(true);
    }

    /**
     * Signed in: binds the account to the teacher. Not signed in: signs the session in as the
     * teacher the account is bound to; answers false when it is bound to none.
     */
    Object bind(EduServer.Call call) {
        String key = call.param("account") + ":" + call.param("unionId");
        Teacher t = signedIn(call);
        if (t != null) {
            bindings.put(key, t.uid);
            return EduServer.ok(true);
        }
        Integer uid = bindings.get(key);
        if (uid == null) {
            return EduServer.ok(false);
        }
        signIn(call.session, teachers.get(uid));
        return EduServer.ok(true);
    }
}
