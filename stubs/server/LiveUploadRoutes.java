/*
 * Stand-in for the live upload servers the SDK talks to: the upload url service,
 * the upload server info service, the TCP upload server (57-byte handshake with its token, then
 * the FLV stream in chunks) and the error and statistics report services. All on 127.0.0.1; the
 * TCP port is chosen at start and handed out in the server info answer. Keeps in memory what
 * each stream received.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class LiveUploadRoutes {

    /** One stream the upload server accepted: its room and the FLV bytes it received. */
    public static class Upload {
        public final String roomId;
        public final int streamId;
        private final ByteArrayOutputStream flv = new ByteArrayOutputStream();
        final Socket socket;
        public volatile boolean open = true;

        Upload(String roomId, int streamId, Socket socket) {
            this.roomId = roomId;
            this.streamId = streamId;
            this.socket = socket;
        }

        public byte[] flv() {
            synchronized (flv) {
                return flv.toByteArray();
            }
        }
    }

    /** A stream id handed out for a room, with the token its handshake must carry. */
    static class Stream {
        final String roomId;
        final int id;
        volatile String token;

        Stream(String roomId, int id) {
            this.roomId = roomId;
            this.id = id;
        }
    }

    private static final Map<EduServer, LiveUploadRoutes> byServer = new ConcurrentHashMap<>();

    private final EduServer server;
    private final ServerSocket uploader;
    private final AtomicInteger nextStreamId = new AtomicInteger(1000);
    private final Map<Integer, Stream> streams = new ConcurrentHashMap<>();
    private final Set<String> closedRooms = ConcurrentHashMap.newKeySet();
    private final Set<String> kickedRooms = ConcurrentHashMap.newKeySet();
    public final List<Upload> uploads = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> errorReports = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> statisticsReports = new CopyOnWriteArrayList<>();

    private LiveUploadRoutes(EduServer server) throws IOException {
        this.server = server;
        uploader = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(this::accept, "LiveUploader");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    static void register(EduServer server) throws IOException {
        LiveUploadRoutes routes = new LiveUploadRoutes(server);
        byServer.put(server, routes);
        server.route("/live/upload_url", routes::uploadUrl);
        server.route("/live/upload_server", routes::uploadServer);
        server.route("/report/error", call -> {
            routes.errorReports.add(new LinkedHashMap<>(call.params));
            return EduServer.ok(null);
        });
        server.route("/report/statistics", call -> {
            routes.statisticsReports.add(new LinkedHashMap<>(call.params));
            return EduServer.ok(null);
        });
    }

    /** The upload stand-in of a started server. */
    public static LiveUploadRoutes of(EduServer server) {
        return byServer.get(server);
    }

    static void stop(EduServer server) {
        LiveUploadRoutes routes = byServer.remove(server);
        if (routes != null) {
            try {
                routes.uploader.close();
                for (Upload upload : routes.uploads) {
                    upload.socket.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    public int uploaderPort() {
        return uploader.getLocalPort();
    }

    /** The streams received for a room, oldest first. */
    public List<Upload> uploads(String roomId) {
        List<Upload> found = new ArrayList<>();
        for (Upload upload : uploads) {
            if (upload.roomId.equals(roomId)) {
                found.add(upload);
            }
        }
        return found;
    }

    /** A closed room gets no upload url any more. */
    public void closeRoom(String roomId) {
        closedRooms.add(roomId);
    }

    /** Ends the room's streams and refuses its handshakes from now on. */
    public void kick(String roomId) throws IOException {
        kickedRooms.add(roomId);
        drop(roomId);
    }

    /** Ends the room's streams, as a dropped connection does; the room may upload again. */
    public void drop(String roomId) throws IOException {
        for (Upload upload : uploads(roomId)) {
            upload.socket.close();
        }
    }

    /** Answers error_code 0 and the url of the server info for a new stream of the room. */
    private Object uploadUrl(EduServer.Call call) {
        String roomId = call.param("room_id");
        Map<String, Object> answer = new LinkedHashMap<>();
        if (roomId == null || roomId.isEmpty()) {
            answer.put("error_code", 400);
        } else if (closedRooms.contains(roomId)) {
            answer.put("error_code", 403);
        } else {
            Stream stream = new Stream(roomId, nextStreamId.incrementAndGet());
            streams.put(stream.id, stream);
            answer.put("error_code", 0);
            answer.put("upload_url", server.base + "/live/upload_server?stream_id=" + stream.id);
        }
        return answer;
    }

    /** Hands out the uploader's address and a fresh token for a known stream; else no params. */
    private Object uploadServer(EduServer.Call call) {
        Map<String, Object> answer = new LinkedHashMap<>();
        Stream stream = null;
        try {
            stream = streams.get(Integer.valueOf(call.param("stream_id")));
        } catch (NumberFormatException ignored) {
        }
        if (stream != null) {
            stream.token = UUID.randomUUID().toString().replace("-", "");
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("stream_id", String.valueOf(stream.id));
            params.put("uploader_ip", "127.0.0.1");
            params.put("uploader_port", uploader.getLocalPort());
            params.put("token", stream.token);
            answer.put("params", params);
        }
        return answer;
    }

    private void accept() {
        while (!uploader.isClosed()) {
            try {
                Socket socket = uploader.accept();
                Thread reader = new Thread(() -> receive(socket), "LiveUpload");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * Handshake: 0xFF 0x01, command 0x015E, length 57, 1, stream id, time, the token padded with
     * zeros to 32 bytes, 0. The answer is 0xFF 0x01, command 0x015F, length 14, the stream id and
     * an error code (0 accepted). Then chunks: 0xFF 0x01, 0x0160, total length, timestamp, data
     * length, 0, and the data, which is the FLV stream.
     */
    private void receive(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            byte[] hello = new byte[57];
            in.readFully(hello);
            ByteBuffer bb = ByteBuffer.wrap(hello);
            boolean form = (bb.get() & 0xFF) == 0xFF & bb.get() == 1 & bb.getShort() == 0x015E
                    & bb.getInt() == 57 & bb.getInt() == 1;
            int streamId = bb.getInt();
            bb.getLong();
            byte[] tokenBytes = new byte[32];
            bb.get(tokenBytes);
            String token = new String(tokenBytes, StandardCharsets.US_ASCII).replace("\0", "");
            Stream stream = streams.get(streamId);
            boolean accepted = form && hello[56] == 0 && stream != null && stream.token != null
                    && stream.token.equals(token) && !kickedRooms.contains(stream.roomId);
            OutputStream out = s.getOutputStream();
            out.write(ByteBuffer.allocate(14).put((byte) 0xFF).put((byte) 1).putShort((short) 0x015F)
                    .putInt(14).putInt(streamId).putShort((short) (accepted ? 0 : 1)).array());
            out.flush();
            if (!accepted) {
                return;
            }
            Upload upload = new Upload(stream.roomId, streamId, s);
            uploads.add(upload);
            try {
                while (true) {
                    byte[] header = new byte[17];
                    in.readFully(header);
                    ByteBuffer hb = ByteBuffer.wrap(header);
                    if ((hb.get() & 0xFF) != 0xFF || hb.get() != 1 || hb.getShort() != 0x0160) {
                        break;
                    }
                    hb.getInt();
                    hb.getInt();
                    byte[] data = new byte[hb.getInt()];
                    in.readFully(data);
                    synchronized (upload.flv) {
                        upload.flv.write(data);
                    }
                }
            } finally {
                upload.open = false;
            }
        } catch (IOException ignored) {
            // the stream ended
        }
    }
}
