/*
 * Stand-in for the app API's update part (see EduServer): the newest app version the server holds
 * and its apk, kept in memory. Routes: app/live/upgrade (the held version: versionCode,
 * versionName, description and the apk's url; data null while none is held; the app compares it
 * with its own) and app/live/apk (the held apk's bytes; an error status while none is held).
 * A test or host sets the held version with hold(...).
 */
package server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UpdateRoutes {

    /** Where the app downloads the apk (the app swaps scheme and host for edu.server). */
    public static final String APK_URL = "https://live.example/app/live/apk";

    private static final Map<EduServer, UpdateRoutes> ALL = new ConcurrentHashMap<>();

    private Map<String, Object> version;
    private byte[] apk;

    static void register(EduServer server) {
        UpdateRoutes update = new UpdateRoutes();
        ALL.put(server, update);
        server.route("/app/live/upgrade", update::upgrade);
        server.route("/app/live/apk", update::apk);
    }

    /** The update state of a server. */
    public static UpdateRoutes of(EduServer server) {
        return ALL.get(server);
    }

    /** From now on the server offers this version and serves this apk. */
    public synchronized void hold(int versionCode, String versionName, String description, byte[] apk) {
        Map<String, Object> held = new LinkedHashMap<>();
        held.put("versionCode", versionCode);
        held.put("versionName", versionName);
        held.put("description", description);
        held.put("url", APK_URL + "?v=" + versionCode);
        this.version = held;
        this.apk = apk;
    }

    private synchronized Object upgrade(EduServer.Call call) {
        return EduServer.ok(version);
    }

    private synchronized Object apk(EduServer.Call call) {
        if (apk == null) {
            throw new IllegalStateException("no apk held");
        }
        return apk;
    }
}
