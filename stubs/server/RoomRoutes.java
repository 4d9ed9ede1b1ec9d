/*
 * Stand-in for the live rooms' audience side (see EduServer): each room's events in memory, in
 * order and numbered from 1 (users joining and leaving, comments, messages, likes), and the users
 * in each room. Audience clients post the events; the live screen reads those after a cursor.
 * Routes: live/room/events (room_id, since: the last number seen), live/room/join (room_id, uid,
 * name, avatar), live/room/leave (room_id, uid), live/room/comment (room_id, uid, content),
 * live/room/message (room_id, content), live/room/like (room_id, uid).
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RoomRoutes {

    /** Code of the answer to a leave, comment or like of a user who is not in the room. */
    public static final int NOT_IN_ROOM = 404;

    static class Room {
        final List<Map<String, Object>> events = new ArrayList<>();
        /** The users in the room by uid: their join events. */
        final Map<Integer, Map<String, Object>> users = new LinkedHashMap<>();
    }

    private static final Map<EduServer, RoomRoutes> ALL = new ConcurrentHashMap<>();

    private final Map<String, Room> rooms = new ConcurrentHashMap<>();

    static void register(EduServer server) {
        RoomRoutes routes = new RoomRoutes();
        ALL.put(server, routes);
        server.route("/live/room/events", routes::events);
        for (String type : new String[]{"join", "leave", "comment", "message", "like"}) {
            server.route("/live/room/" + type, call -> routes.post(call.param("room_id"), type, call.params));
        }
    }

    /** The rooms of a started server. */
    public static RoomRoutes of(EduServer server) {
        return ALL.get(server);
    }

    private Room room(String roomId) {
        return rooms.computeIfAbsent(roomId, id -> new Room());
    }

    /** How many events of the type the room had; for joins, how many users came. */
    public synchronized int count(String roomId, String type) {
        List<Object> seen = new ArrayList<>();
        for (Map<String, Object> event : room(roomId).events) {
            if (type.equals(event.get("type")) && !("join".equals(type) && seen.contains(event.get("uid")))) {
                seen.add(event.get("uid"));
            }
        }
        return seen.size();
    }

    /** The room's events numbered above since (all with none). */
    synchronized Object events(EduServer.Call call) {
        String roomId = call.param("room_id");
        if (roomId == null || roomId.isEmpty()) {
            return EduServer.fail(400, "no room");
        }
        long since = 0;
        try {
            since = Long.parseLong(call.param("since"));
        } catch (NumberFormatException ignored) {
        }
        List<Map<String, Object>> events = room(roomId).events;
        return EduServer.ok(new ArrayList<>(events.subList((int) Math.max(0, Math.min(since, events.size())), events.size())));
    }

    /**
     * Adds an event of the type to the room, as an audience client posts it (the route's params):
     * a join puts the user (uid, name, avatar) in the room, a leave takes it out; comments and
     * likes carry the name and avatar of their user, who must be in the room.
     */
    public synchronized Map<String, Object> post(String roomId, String type, Map<String, String> params) {
        if (roomId == null || roomId.isEmpty()) {
            return EduServer.fail(400, "no room");
        }
        Room room = room(roomId);
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("seq", room.events.size() + 1);
        event.put("type", type);
        if (!"message".equals(type)) {
            int uid;
            try {
                uid = Integer.parseInt(params.get("uid"));
            } catch (NumberFormatException e) {
                return EduServer.fail(400, "no uid");
            }
            Map<String, Object> user = "join".equals(type) ? event : room.users.get(uid);
            if (user == null) {
                return EduServer.fail(NOT_IN_ROOM, "not in room");
            }
            event.put("uid", uid);
            event.put("name", "join".equals(type) ? params.get("name") : user.get("name"));
            event.put("avatar", "join".equals(type) ? params.get("avatar") : user.get("avatar"));
            if ("join".equals(type)) {
                room.users.put(uid, event);
            } else if ("leave".equals(type)) {
                room.users.remove(uid);
            }
        }
        if ("comment".equals(type) || "message".equals(type)) {
            String content = params.get("content");
            if (content == null || content.isEmpty()) {
                return EduServer.fail(400, "no content");
            }
            event.put("content", content);
        }
        room.events.add(event);
        return EduServer.ok(event);
    }
}
