/*
 * Stand-in for the app API's course part (see EduServer): each teacher's courses and recent lives,
 * kept in memory, answered for the teacher signed in on the call's session.
 * Routes: course/list, course/search, live/recent/list, live/recent/search, live/recent/stats.
 * Pages start at 1; a page is {"list":[...],"total":n,"page":p}.
 */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

public class CourseRoutes {

    public static final int DEFAULT_PAGE_SIZE = 30;
    public static final int NO_SUCH_LIVE = 404;

    public static class Course {
        public int id;
        public int teacherId;
        public int categoryId;
        public String name;
        public String cover;
        public int lessonCount;
        public int livedCount;
    }

    public static class Live {
        public int id;
        public int productId;
        public int courseId;
        public int teacherId;
        public String courseName;
        public String periodName;
        /** Seconds. */
        public long startTime;
        public int viewers;
        public int likes;
        public int comments;
        public int minutes;
    }

    private static final Map<EduServer, CourseRoutes> ALL = new ConcurrentHashMap<>();

    public final List<Course> courses = new CopyOnWriteArrayList<>();
    public final List<Live> lives = new CopyOnWriteArrayList<>();
    private final EduServer server;

    private CourseRoutes(EduServer server) {
        this.server = server;
    }

    static void register(EduServer server) {
        CourseRoutes routes = new CourseRoutes(server);
        ALL.put(server, routes);
        server.route("/course/list", routes::courseList);
        server.route("/course/search", routes::courseSearch);
        server.route("/live/recent/list", routes::liveList);
        server.route("/live/recent/search", routes::liveSearch);
        server.route("/live/recent/stats", routes::liveStats);
    }

    /** The course state of a server. */
    public static CourseRoutes of(EduServer server) {
        return ALL.get(server);
    }

    public synchronized Course addCourse(AccountRoutes.Teacher teacher, int categoryId, String name, String cover,
                                         int lessonCount, int livedCount) {
        Course c = new Course();
        c.id = courses.size() + 1;
        c.teacherId = teacher.uid;
        c.categoryId = categoryId;
        c.name = name;
        c.cover = cover;
        c.lessonCount = lessonCount;
        c.livedCount = livedCount;
        courses.add(c);
        // The course's chapters are kept by ChapterRoutes, under the same id.
        ChapterRoutes.of(server).addCourse(c.id, name);
        return c;
    }

    public synchronized Live addLive(Course course, String periodName, long startTime, int viewers, int likes,
                                     int comments, int minutes) {
        Live l = new Live();
        l.id = lives.size() + 1;
        l.productId = 1000 + l.id;
        l.courseId = course.id;
        l.teacherId = course.teacherId;
        l.courseName = course.name;
        l.periodName = periodName;
        l.startTime = startTime;
        l.viewers = viewers;
        l.likes = likes;
        l.comments = comments;
        l.minutes = minutes;
        lives.add(l);
        return l;
    }

    public Course course(int id) {
        for (Course c : courses) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    private AccountRoutes.Teacher teacher(EduServer.Call call) {
        return AccountRoutes.of(server).signedIn(call);
    }

    private static int number(EduServer.Call call, String name, int otherwise) {
        String value = call.param(name);
        return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
    }

    private static boolean holds(String text, String keyword) {
        return keyword == null || keyword.isEmpty() || (text != null && text.contains(keyword));
    }

    /** The teacher's courses that pass, newest first unless orderBy is "false"; then one page. */
    private Object courses(EduServer.Call call, Predicate<Course> pass, boolean newestFirst) {
        AccountRoutes.Teacher t = teacher(call);
        if (t == null) {
            return EduServer.fail(AccountRoutes.NOT_SIGNED_IN, "not signed in");
        }
        List<Course> found = new ArrayList<>();
        for (Course c : courses) {
            if (c.teacherId == t.uid && pass.test(c)) {
                found.add(c);
            }
        }
        found.sort(Comparator.comparingInt((Course c) -> c.id));
        if (newestFirst) {
            Collections.reverse(found);
        }
        return pageOf(found, call);
    }

    private static Object pageOf(List<?> found, EduServer.Call call) {
        int page = number(call, "page", 1);
        Map<String, Object> data = EduServer.page(found, page - 1, number(call, "pageSize", DEFAULT_PAGE_SIZE));
        data.put("page", page);
        return EduServer.ok(data);
    }

    Object courseList(EduServer.Call call) {
        return courses(call, c -> true, true);
    }

    Object courseSearch(EduServer.Call call) {
        int category = number(call, "categoryId", 0);
        String keyword = call.param("keyword");
        return courses(call, c -> (category == 0 || c.categoryId == category) && holds(c.name, keyword),
                !"false".equals(call.param("orderBy")));
    }

    /** The teacher's lives that pass, latest start first; then one page. */
    private Object lives(EduServer.Call call, String keyword) {
        AccountRoutes.Teacher t = teacher(call);
        if (t == null) {
            return EduServer.fail(AccountRoutes.NOT_SIGNED_IN, "not signed in");
        }
        List<Live> found = new ArrayList<>();
        for (Live l : lives) {
            if (l.teacherId == t.uid && (holds(l.periodName, keyword) || holds(l.courseName, keyword))) {
                found.add(l);
            }
        }
        found.sort(Comparator.comparingLong((Live l) -> l.startTime).thenComparingInt(l -> l.id).reversed());
        return pageOf(found, call);
    }

    Object liveList(EduServer.Call call) {
        return lives(call, null);
    }

    Object liveSearch(EduServer.Call call) {
        return lives(call, call.param("keyword"));
    }

    Object liveStats(EduServer.Call call) {
        AccountRoutes.Teacher t = teacher(call);
        if (t == null) {
            return EduServer.fail(AccountRoutes.NOT_SIGNED_IN, "not signed in");
        }
        int id = number(call, "liveId", 0);
        int product = number(call, "productId", 0);
        for (Live l : lives) {
            if (l.id == id && l.productId == product && l.teacherId == t.uid) {
                // The live's room (the live screen opens it under the live's id) adds its audience.
                RoomRoutes room = RoomRoutes.of(server);
                String roomId = String.valueOf(l.id);
                Map<String, Object> stats = new LinkedHashMap<>();
                stats.put("viewers", l.viewers + room.count(roomId, "join"));
                stats.put("likes", l.likes + room.count(roomId, "like"));
                stats.put("comments", l.comments + room.count(roomId, "comment"));
                stats.put("minutes", l.minutes);
                return EduServer.ok(stats);
            }
        }
        return EduServer.fail(NO_SUCH_LIVE, "no such live");
    }
}
