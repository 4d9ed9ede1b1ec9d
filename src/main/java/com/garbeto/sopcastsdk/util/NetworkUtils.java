/*
 * Gives the streaming code its network helpers. They open a blocking SocketChannel to the upload
 * server, send a fixed 57-byte handshake, and accept the connection only if the reply carries the
 * matching stream id, a zero error code and command 0x015F. Failed connections are closed and
 * reported as null instead of as exceptions. The class also checks Android connectivity and
 * formats seconds, kilobyte sizes and bitrates for display.
 */
package com.garbeto.sopcastsdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garbeto.sopcastsdk.entity.StreamInfo;
import com.garbeto.sopcastsdk.entity.UploadServerInfo;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

public class NetworkUtils {
    /**
     * Reads the reply big-endian, ByteBuffer's default: two skipped bytes, the command short, a
     * skipped int, the stream id int, then the error code short. Fewer than 14 bytes make it throw
     * BufferUnderflowException. Bytes left zero by a short read give command 0, so the reply
     * fails.
     */
    public static int checkResponse(byte[] data, int streamid) {
        ByteBuffer bb = ByteBuffer.wrap(data);
        bb.get();
        bb.get();
        short cmd = bb.getShort();
        bb.getInt();
        int responseStreamId = bb.getInt();
        short errcode = bb.getShort();
        // Returns 1 for an accepted handshake and 0 for anything else.
        if (streamid == responseStreamId && errcode == 0 && 0x015F == cmd) {
            return 1;
        }

        return 0;
    }

    /**
     * Splits seconds into hours, minutes and seconds. For example, 3725 gives "01:02:05", and
     * 360000 gives "100:00:00" because hours of 100 or more are not padded.
     */
    public static String formatTime(int time) {
        int shour = time / 3600;

        int smin = (time % 3600) / 60;
        int ssec = time % 60;
        System.out.println(shour + ":" + smin + ":" + time);
        String ret_format;
        if (shour < 100) {
            ret_format = String.format("%02d:%02d:%02d", shour, smin, ssec);

        } else {
            ret_format = String.format("%d:%02d:%02d", shour, smin, ssec);
        }

        return ret_format;
    }

    /**
     * Returns the connected channel, or null when opening or connecting throws IOException.
     */
    public static SocketChannel connect(UploadServerInfo uploadServerInfo) {
        SocketChannel ret_socket = null;

        try {
            SocketChannel socket = SocketChannel.open();

            socket.connect(new InetSocketAddress(
                    uploadServerInfo.uploader_ip, uploadServerInfo.uploader_port));
            if (socket.isConnected()) {
                ret_socket = socket;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return ret_socket;
    }

    /**
     * Connects and then does the same exchange as handshake on the new channel. Any exception,
     * including a bad stream id string, ends in null.
     */
    public static SocketChannel connectAndHandshake(StreamInfo si, UploadServerInfo uploadServerInfo) {
        SocketChannel channel = null;
        try {
            channel = SocketChannel.open();
            channel.connect(new InetSocketAddress(
                    uploadServerInfo.uploader_ip, uploadServerInfo.uploader_port));
            if (channel.isConnected()) {
                byte[] data = NetworkUtils.buildHandshake(
                        Integer.valueOf(uploadServerInfo.stream_id), si.getTimestamp(), uploadServerInfo.token
                );
                ByteBuffer bb = ByteBuffer.allocate(data.length);
                ((Buffer) bb).clear();
                bb.put(data);
                ((Buffer) bb).flip();
                while (bb.hasRemaining()) {
                    channel.write(bb);
                }

                // The reply is judged on what one read call delivers into 128 bytes, and any
                // unfilled bytes stay zero.
                bb = ByteBuffer.allocate(128);
                channel.read(bb);

                if (1 == checkResponse(bb.array(),
                        Integer.valueOf(uploadServerInfo.stream_id))) {
                    return channel;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Every failed path closes a still-connected channel before returning null, so the caller
        // gets either an accepted channel or nothing.
        if (channel != null && channel.isConnected()) {
            try {
                channel.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Runs the handshake on a channel the caller already opened. A null or unconnected channel, a
     * failed write or a rejected reply all return null, and the channel is closed if it is still
     * connected.
     */
    public static SocketChannel handshake(SocketChannel channel, StreamInfo si, UploadServerInfo uploadServerInfo) {
        try {
            if (channel.isConnected()) {
                byte[] data = NetworkUtils.buildHandshake(
                        Integer.valueOf(uploadServerInfo.stream_id), si.getTimestamp(), uploadServerInfo.token
                );
                ByteBuffer bb = ByteBuffer.allocate(data.length);
                ((Buffer) bb).clear();
                bb.put(data);
                ((Buffer) bb).flip();
                while (bb.hasRemaining()) {
                    channel.write(bb);
                }

                bb = ByteBuffer.allocate(128);
                channel.read(bb);

                if (1 == checkResponse(bb.array(),
                        Integer.valueOf(uploadServerInfo.stream_id))) {
                    return channel;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (channel != null && channel.isConnected()) {
            try {
                channel.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return null;
    }

    /**
     * A null context, or no active network, gives false.
     */
    public static boolean isNetworkAvailable(Context mContext) {
        if (mContext != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    /**
     * Big-endian, fixed 57 bytes: 0xff, 1, command 0x015E, length 57, 1, stream id and time fill 24
     * bytes, then the token and a zero byte. A token over 32 bytes makes put throw
     * BufferOverflowException. A shorter token leaves trailing zeros.
     */
    public static byte[] buildHandshake(int streamId, long time, String jwtToken) {
        // getBytes uses the platform default charset, so the token's byte length counts against
        // the 32-byte limit.
        byte[] tokenBytes = jwtToken.getBytes();
        ByteBuffer data = ByteBuffer.allocate(57);
        data.put((byte) 0xff);
        data.put((byte) 1);
        data.putShort((short) 0x015E);
        data.putInt(57);
        data.putInt(1);
        data.putInt(streamId);
        data.putLong(time);
        data.put(tokenBytes);
        data.put((byte) 0x00);

        return data.array();
    }

    /**
     * Scales by 1024 per unit. For example, 512 gives "512 KB", 1536 gives "1.50 MB" and 1048576
     * gives "1.00 GB". String.format uses the default locale, so the decimal separator can differ.
     */
    public static String formatSize(int sizeKb) {
        if (sizeKb < 1024) {
            return String.format("%1$d KB", sizeKb);
        } else if (sizeKb < 1024 * 1024) {
            return String.format("%.2f MB", (float) sizeKb / 1024);
        } else {
            return String.format("%.2f GB", (float) sizeKb / 1024 / 1024);
        }
    }

    /**
     * Same 1024 steps as formatSize. For example, 1300 gives "1.27 MBPS".
     */
    public static String formatBitrate(int bitrate) {
        if (bitrate < 1024) {
            return String.format("%1$d KBPS", bitrate);
        } else if (bitrate < 1024 * 1024) {
            return String.format("%.2f MBPS", (float) bitrate / 1024);
        } else {
            return String.format("%.2f GBPS", (float) bitrate / 1024 / 1024);
        }
    }
}
