/*
 * Checks NetworkUtils' handshake encoding, its answer check, and its time, size and bitrate text.
 * answer() builds the 14-byte reply that checkResponse reads: 0xFF, 0x01, a 16-bit command, the
 * total length 14, a stream id and a 16-bit error code.
 */
package com.garbeto.sopcastsdk.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    private static byte[] answer(int cmd, int streamId, int error) {
        return ByteBuffer.allocate(14).put((byte) 0xFF).put((byte) 1).putShort((short) cmd)
                .putInt(14).putInt(streamId).putShort((short) error).array();
    }

    @Test
    public void handshakeBytesAndAnswerCheck() {
        ByteBuffer bb = ByteBuffer.wrap(NetworkUtils.buildHandshake(1234, 5L, "abc"));
        assertEquals(57, bb.capacity());
        // 0xFF, 0x01 and the command 0x015E packed into one big-endian int, then the total length
        // 57, the value 1 and the first argument.
        assertEquals(0xFF01015E, bb.getInt());
        assertEquals(57, bb.getInt());
        assertEquals(1, bb.getInt());
        assertEquals(1234, bb.getInt());
        assertEquals(5L, bb.getLong());
        // The string starts after 24 bytes; only its first character is checked.
        assertEquals('a', bb.get());

        // Gives 1 only for command 0x015F with the expected stream id 7 and error 0; a wrong id, a
        // nonzero error or another command gives 0.
        assertEquals(1, NetworkUtils.checkResponse(answer(0x015F, 7, 0), 7));
        assertEquals(0, NetworkUtils.checkResponse(answer(0x015F, 8, 0), 7));
        assertEquals(0, NetworkUtils.checkResponse(answer(0x015F, 7, 1), 7));
        assertEquals(0, NetworkUtils.checkResponse(answer(0x015E, 7, 0), 7));
    }

    @Test
    public void formats() {
        // 3725 s = 1 h 2 min 5 s; hours go past two digits, so 360000 s shows as 100 h.
        assertEquals("01:02:05", NetworkUtils.formatTime(3725));
        assertEquals("100:00:00", NetworkUtils.formatTime(360000));
        // The input is in KB: below 1024 it prints as a whole number, and above that it is divided
        // by 1024 per step to two decimals (1536 is 1.50 MB, 2097152 is 2.00 GB); bitrates scale
        // the same way.
        assertEquals("500 KB", NetworkUtils.formatSize(500));
        assertEquals("1.50 MB", NetworkUtils.formatSize(1536));
        assertEquals("2.00 GB", NetworkUtils.formatSize(2 * 1024 * 1024));
        assertEquals("2.00 MBPS", NetworkUtils.formatBitrate(2048));
        assertEquals("120 KBPS", NetworkUtils.formatBitrate(120));
    }
}
