/*
 * Stand-in for the app API's account part (see EduServer): the teachers, kept in memory, and the
 * signed-in teacher of a session (session value "userId").
 * Route: user/teacher/MyInfo (the signed-in teacher's info).
 */
package server;

import java.util.LinkedHashMap;
import java.util.Map;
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
    private final EduServer server;

    private AccountRoutes(EduServer server) {
        this.server = server;
    }

    static void register(EduServer server) {
        AccountRoutes accounts = new AccountRoutes(server);
        ALL.put(server, accounts);
        server.route("/user/teacher/MyInfo", accounts::myInfo);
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
}
