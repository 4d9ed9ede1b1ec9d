/*
 * Stand-in for the app API's chapter and order part (see EduServer): the chapters (live lessons)
 * of each course, kept in memory by course id, and the orders made for them, each kept as a map.
 * Routes: course/chapter/Detail, course/chapter/List (pages from 1), course/chapter/Stats,
 * course/chapter/Save, order/Create. Every route needs a signed-in teacher.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChapterRoutes {

    public static final int PAGE_SIZE = 30;

    private static final Map<EduServer, ChapterRoutes> ALL = new ConcurrentHashMap<>();

    /** Course names by course id. */
    public final Map<Integer, String> courses = new ConcurrentHashMap<>();
    /** The chapters of each course by course id, in the order they were added. */
    public final Map<Integer, List<Map<String, Object>>> chapters = new ConcurrentHashMap<>();
    /** The orders, oldest first. */
    public final List<Map<String, Object>> orders = new ArrayList<>();
    private final EduServer server;
    private int lastChapterId;

    private ChapterRoutes(EduServer server) {
        this.server = server;
    }

    static void register(EduServer server) {
        ChapterRoutes routes = new ChapterRoutes(server);
        ALL.put(server, routes);
        server.route("/course/chapter/Detail", routes::detail);
        server.route("/course/chapter/List", routes::list);
        server.route("/course/chapter/Stats", routes::stats);
        server.route("/course/chapter/Save", routes::save);
        server.route("/order/Create", routes::createOrder);
    }

    /** The chapter state of a server. */
    public static ChapterRoutes of(EduServer server) {
        return ALL.get(server);
    }

    public void addCourse(int courseId, String name) {
        courses.put(courseId, name);
        chapters.putIfAbsent(courseId, new ArrayList<>());
    }

    /** Adds a chapter to a known course; answers it, with its new id and live room. */
    public synchronized Map<String, Object> addChapter(int courseId, String name, String startTime, int length,
                                                       boolean free) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", ++lastChapterId);
        c.put("courseId", courseId);
        c.put("name", name);
        c.put("startTime", startTime);
        c.put("length", length);
        c.put("free", free);
        c.put("room", "lesson" + lastChapterId);
        chapters.get(courseId).add(c);
        return c;
    }

    public synchronized Map<String, Object> chapter(int chapterId) {
        for (List<Map<String, Object>> list : chapters.values()) {
            for (Map<String, Object> c : list) {
                if (c.get("id").equals(chapterId)) {
                    return c;
                }
            }
        }
        return null;
    }

    private boolean signedOut(EduServer.Call call) {
        return AccountRoutes.of(server).signedIn(call) == null;
    }

    private static int number(EduServer.Call call, String name, int none) {
        String value = call.param(name);
        return value == null || value.isEmpty() ? none : Integer.parseInt(value);
    }

    Object detail(EduServer.Call call) {
        if (signedOut(call)) {
            return EduServer.fail(AccountRoutes.NOT_SIGNED_IN, "not signed in");
        }
        int courseId = number(call, "courseId", 0);
        String name = courses.get(courseId);
        if (name == null) {
            return EduServer.fail(404, "no such course");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("courseId", courseId);
        data.put("name", name);
        data.put("chapterCount", chapters.get(courseId).size());
        return EduServer.ok(data);
    }

    synchronized Object list(EduServer.Call call) {
        if (signedOut(call)) {
            return EduServer.fail(AccountRoutes.NOT_SIGNED_IN, "not signed in");
        }
        List<Map<String, Object>> list = chapters.get(number(call, "courseId", 0));
        if (list == null) {
            return EduServer.fail(404, "no such course");
        }
        return EduServer.ok(EduServer.page(new ArrayList<>(list), number(call, "page", 1) - 1,
                number(call, "size", PAGE_SIZE)));
    }

    /** One chapter's numbers: its orders and the places they bought. */
    synchronized Object stats(EduServer.Call call) {
        if (signedOut(call)) {
            return EduServer.fail(AccountRoutes.NOT_SIGNED_IN, "not signed in");
        }
        Map<String, Object> c = chapter(number(call, "chapterId", 0));
        if (c == null || !c.get("courseId").equals(number(call, "courseId", 0))) {
            return EduServer.fail(404, "no such chapter");
        }
        int count = 0;
        int amount = 0;
        for (Map<String, Object> order : orders) {
            if (order.get("productId").equals(c.get("id"))) {
                count++;
                amount += (Integer) order.get("amount");
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", c.get("name"));
        data.put("startTime", c.get("startTime"));
        data.put("orders", count);
        data.put("amount", amount);
        return EduServer.ok(data);
    }

    Object save(EduServer.Call call) {
        if (signedOut(call)) {
            return EduServer.fail(AccountRoutes.NOT_SIGNED_IN, "not signed in");
        }
        int courseId = number(call, "courseId", 0);
        String name = call.param("name");
        if (!courses.containsKey(courseId)) {
            return EduServer.fail(404, "no such course");
        }
        if (name == null || name.trim().isEmpty()) {
            return EduServer.fail(400, "name is empty");
        }
        String startTime = call.param("startTime");
        if (startTime == null || startTime.isEmpty()) {
            return EduServer.fail(400, "no start time");
        }
        return EduServer.ok(addChapter(courseId, name.trim(), startTime, number(call, "length", 0),
                Boolean.parseBoolean(call.param("free"))));
    }

    /** Stores the order as the map of what was sent, with its id, teacher and status (unpaid). */
    synchronized Object createOrder(EduServer.Call call) {
        AccountRoutes.Teacher t = AccountRoutes.of(server).signedIn(call);
        if (t == null) {
            return EduServer.fail(AccountRoutes.NOT_SIGNED_IN, "not signed in");
        }
        int productId = number(call, "productId", 0);
        if (chapter(productId) == null) {
            return EduServer.fail(404, "no such product");
        }
        int amount = number(call, "amount", 0);
        if (amount < 1) {
            return EduServer.fail(400, "amount must be at least 1");
        }
        Map<String, Object> order = new LinkedHashMap<>(call.params);
        order.put("orderId", "o" + (orders.size() + 1));
        order.put("uid", t.uid);
        order.put("productId", productId);
        order.put("amount", amount);
        order.put("status", "unpaid");
        orders.add(order);
        return EduServer.ok(order);
    }
}
