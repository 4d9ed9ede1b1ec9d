/*
 * Feeds an FlvPacker raw H.264 and AAC frames and checks the FLV bytes it hands to its listener.
 * Packets come from the packer's worker thread, so the listener puts each packet and its type code
 * into a blocking queue, and next() takes them with a timeout. readTag walks the FLV tag headers
 * and checks each trailing previous-tag-size field. setUp gives the packer video and audio info
 * before any test posts anything. Frames are dropped until headers and then a key frame have gone
 * out, and tearDown releases the packer after every test.
 */
package com.garbeto.sopcastsdk.flv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlvPackerTest {

    private static final byte[] SPS = {0x67, 0x42, (byte) 0xC0, 0x1E, 0x11};
    private static final byte[] PPS = {0x68, (byte) 0xCE, 0x3C};

    /**
     * Holds {packet, type} pairs; the type codes seen here are 0 headers, 1 audio, 2 key video and
     * 3 other video. A blocking queue because the worker adds while the test thread polls.
     */
    private final LinkedBlockingQueue<Object[]> packets = new LinkedBlockingQueue<>();
    private FlvPacker packer;

    @Before
    public void setUp() {
        packer = new FlvPacker();
        packer.setVideoInfo(640, 480, 15);
        packer.setAudioInfo(44100, 16, false);
        packer.setPacketListener((packet, type) -> packets.add(new Object[]{packet, type}));
    }

    @After
    public void tearDown() {
        packer.release();
    }

    private Object[] next() throws InterruptedException {
        // Returns null after 5 s with no packet, so a missing packet fails at the first access
        // instead of hanging the test.
        return packets.poll(5, TimeUnit.SECONDS);
    }

    /** Reads one tag at the buffer's position: returns {type, dataSize} and moves past it. */
    private static int[] readTag(ByteBuffer bb) {
        // The low five bits of the first byte are the FLV tag type: 8 audio, 9 video, 18 script.
        int type = bb.get() & 0x1F;
        int size = ((bb.get() & 0xFF) << 16) | ((bb.get() & 0xFF) << 8) | (bb.get() & 0xFF);
        // Skips the 3 timestamp bytes, the 1 extended-timestamp byte and the 3 stream id bytes
        // plus the data, which lands on the previous-tag-size; that must equal the 11-byte header
        // plus the data.
        bb.position(bb.position() + 7 + size);
        assertEquals("previous tag size", 11 + size, bb.getInt());
        return new int[]{type, size};
    }

    @Test
    public void headersThenFramesAfterKeyFrame() throws Exception {
        // A non-key frame before any headers must produce nothing, so the first packet seen is the
        // headers.
        packer.postVideoFrame(new byte[]{1, 2, 3}, 3, false, false, 0);
        packer.postHeaders(SPS, PPS, false, 0);
        Object[] headers = next();
        assertEquals(0, headers[1]);
        ByteBuffer bb = ByteBuffer.wrap((byte[]) headers[0]);
        byte[] signature = new byte[13];
        bb.get(signature);
        // The signature is followed by version 1, flags 5 (audio and video), header length 9, and
        // a zero previous-tag-size.
        assertArrayEquals(new byte[]{'F', 'L', 'V', 1, 5, 0, 0, 0, 9, 0, 0, 0, 0}, signature);
        // The first tag is script metadata.
        assertEquals(18, readTag(bb)[0]);
        int avcStart = bb.position();
        assertEquals(9, readTag(bb)[0]);
        // Offset 11 is the first data byte: 0x17 is a key frame with the AVC codec, and the next
        // byte, 0, marks a sequence header.
        assertEquals(0x17, bb.get(avcStart + 11));
        assertEquals(0, bb.get(avcStart + 12));
        int aacStart = bb.position();
        int[] aac = readTag(bb);
        assertEquals(8, aac[0]);
        // 4 bytes: two AAC tag header bytes and the two-byte AudioSpecificConfig.
        assertEquals(4, aac[1]);
        // 44100 Hz mono AAC: object type 2, index 4, one channel.
        assertEquals(0x12, bb.get(aacStart + 13));
        // A 5-bit object type of 2, a 4-bit index of 4, a 4-bit channel count of 1 and 3 zero bits
        // give 00010010 00001000.
        assertEquals(0x08, bb.get(aacStart + 14));
        // The headers packet holds exactly these three tags.
        assertEquals(bb.capacity(), bb.position());

        // Audio before any key frame is dropped as well.
        packer.postAudioFrame(new byte[]{9, 9}, 2, false, 0);
        packer.postVideoFrame(new byte[]{1, 2, 3, 4}, 4, true, false, 0);
        packer.postAudioFrame(new byte[]{7, 7, 7}, 3, false, 0);
        packer.postVideoFrame(new byte[]{5, 6}, 2, false, false, 0);

        Object[] key = next();
        assertEquals(2, key[1]);
        ByteBuffer kb = ByteBuffer.wrap((byte[]) key[0]);
        // 13 = the 5-byte AVC video header + a 4-byte length + the 4 frame bytes.
        assertArrayEquals(new int[]{9, 13}, readTag(kb));
        assertEquals(0x17, ((byte[]) key[0])[11]);
        Object[] audio = next();
        assertEquals(1, audio[1]);
        // 5 = the 2-byte AAC tag header + the 3 frame bytes.
        assertArrayEquals(new int[]{8, 5}, readTag(ByteBuffer.wrap((byte[]) audio[0])));
        Object[] inter = next();
        assertEquals(3, inter[1]);
        assertEquals(0x27, ((byte[]) inter[0])[11]);
        // 11 = 5 + 4 + the 2 frame bytes, with 0x27 marking a non-key AVC frame.
        assertArrayEquals(new int[]{9, 11}, readTag(ByteBuffer.wrap((byte[]) inter[0])));
        // No fourth packet arrives: the early audio frame was not emitted.
        assertNull(packets.poll(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void chunkFlagPrefixesTheChunkHeader() throws Exception {
        packer.postHeaders(SPS, PPS, true, 77);
        byte[] chunk = (byte[]) next()[0];
        ByteBuffer bb = ByteBuffer.wrap(chunk);
        // The chunk prefix is 17 bytes: 0xFF, 0x01, a 16-bit word, the total length, the last
        // postHeaders argument, the length after the prefix, and a zero byte.
        assertEquals((byte) 0xFF, bb.get());
        assertEquals(0x01, bb.get());
        assertEquals(0x160, bb.getShort());
        assertEquals(chunk.length, bb.getInt());
        assertEquals(77, bb.getInt());
        // Subtracting the 17-byte prefix leaves the length of the FLV part.
        assertEquals(chunk.length - 17, bb.getInt());
        assertEquals(0, bb.get());
        // The FLV file header starts right after the prefix.
        assertEquals('F', bb.get());

        packer.postVideoFrame(new byte[]{1, 2}, 2, true, true, 99);
        byte[] video = (byte[]) next()[0];
        // A frame gets the same prefix: its fields start at offset 4, and the FLV tag starts at 17
        // with type 9 and no file header.
        ByteBuffer vb = ByteBuffer.wrap(video, 4, 13);
        assertEquals(video.length, vb.getInt());
        assertEquals(99, vb.getInt());
        assertEquals(video.length - 17, vb.getInt());
        assertEquals(9, video[17]);
    }

    @Test
    public void aacConfigKeepsRateIndexesPastSeven() throws Exception {
        // 16000 Hz is index 8: its top three bits end the first config byte.
        packer.setAudioInfo(16000, 16, false);
        packer.postHeaders(SPS, PPS, false, 0);
        byte[] headers = (byte[]) next()[0];
        // The config's two bytes sit just before the packet's closing 4-byte previous-tag-size:
        // 2<<3 | 8>>1 = 0x14, and (8&1)<<7 | 1<<3 = 0x08.
        assertEquals(0x14, headers[headers.length - 6]);
        assertEquals(0x08, headers[headers.length - 5]);
    }

    @Test
    public void aNewListenerGetsTheHeadersFirst() throws Exception {
        packer.postHeaders(SPS, PPS, false, 0);
        packer.postVideoFrame(new byte[]{1, 2}, 2, true, false, 0);
        // Takes the first listener's headers and key frame packets.
        next();
        next();
        // A reconnected upload: a frame still queued meets the new sender's listener. Holding
        // the packer keeps the worker from writing it until the switch is done.
        LinkedBlockingQueue<Integer> second = new LinkedBlockingQueue<>();
        synchronized (packer) {
            packer.postAudioFrame(new byte[]{7, 7}, 2, false, 0);
            packer.setPacketListener((packet, type) -> second.add(type));
            packer.postHeaders(SPS, PPS, false, 0);
        }
        // The first packet the new listener sees must be the headers (type 0), not the queued
        // audio.
        assertEquals(Integer.valueOf(0), second.poll(5, TimeUnit.SECONDS));
    }
}
