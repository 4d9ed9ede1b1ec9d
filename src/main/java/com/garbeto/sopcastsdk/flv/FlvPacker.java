/*
 * Wraps encoded audio and video frames and codec configs into FLV tags, optionally prefixed by a
 * 17-byte chunk header, and passes each byte array with a packet type to one listener. The post
 * methods queue tasks on one worker HandlerThread, which runs them in posting order and calls the
 * synchronized write methods. writeHeaders sets started and the clock and clears videoStarted;
 * video then waits for a key frame, and audio waits for video. The format setters must run before
 * headers are posted, since metadata and configs read them then.
 */
package com.garbeto.sopcastsdk.flv;

import android.os.Handler;
import android.os.HandlerThread;

import java.nio.ByteBuffer;

public class FlvPacker {
    private HandlerThread workerThread;
    private Handler handler;

    private boolean stereo;
    private double width;
    private double height;
    private double frameRate;
    private double audioSampleRate;
    private double audioSampleSize;

    /**
     * Wall-clock time of the last writeHeaders; each frame tag's timestamp is the milliseconds
     * since it.
     */
    private long startTime;
    private byte[] audioTagHeader;

    private boolean videoStarted;
    private boolean audioSent;
    /**
     * Set by writeHeaders and cleared by setPacketListener; frames and video configs are written
     * only while it is set.
     */
    private boolean started;

    private FlvPacketListener listener;

    public FlvPacker() {
        workerThread = new HandlerThread("FlvWorker");
        workerThread.start();

        handler = new Handler(workerThread.getLooper());
    }

    /**
     * The tag's own timestamp counts milliseconds since writeHeaders, while the timestamp argument
     * goes only into the chunk header. count must equal frame.length, since the tag is sized from
     * count but the whole array is written.
     */
    synchronized void writeAudioFrame(byte[] frame, int count, boolean useChunkHeader, int timestamp) {
        if (listener != null && started && videoStarted) {
            byte[] audioTag = buildAudioTag(frame, count, (int) (System.currentTimeMillis() - startTime), false);
            if (useChunkHeader) {
                byte[] tagHeader = buildChunkHeader(audioTag.length, timestamp);
                ByteBuffer bb = ByteBuffer.allocate(audioTag.length + tagHeader.length);
                bb.put(tagHeader);
                bb.put(audioTag);

                byte[] chunk = bb.array();
                // packet type 1: audio
                listener.onPacket(chunk, 1);
            } else {
                listener.onPacket(audioTag, 1);
            }

            this.audioSent = true;
        }
    }

    /**
     * Non-key frames before the first key frame are dropped. Once one key frame arrives,
     * videoStarted stays set until writeHeaders starts the next upload.
     */
    final synchronized void writeVideoFrame(byte[] frame, int count, boolean isKey, boolean useChunkHeader, int timestamp) {
        if (listener != null && started) {
            // packet type 3: video, 2: key frame
            int type = 3;
            // A key frame sets videoStarted before the check below, so that frame is itself
            // written, with type 2.
            if (isKey) {
                this.videoStarted = true;
                type = 2;
            }

            if (videoStarted) {
                byte[] videoTag = buildVideoTag(frame, count, isKey, (int) (System.currentTimeMillis() - startTime));
                if (useChunkHeader) {
                    byte[] tagHeader = buildChunkHeader(videoTag.length, timestamp);
                    ByteBuffer bb = ByteBuffer.allocate(videoTag.length + tagHeader.length);
                    bb.put(tagHeader);
                    bb.put(videoTag);

                    byte[] chunk = bb.array();
                    listener.onPacket(chunk, type);
                } else {
                    listener.onPacket(videoTag, type);
                }
            }
        }
    }

    /**
     * Sends the 13-byte file header, the metadata tag and the video and audio config tags as one
     * type 0 packet, each tag followed by its previous-tag-size word. With no listener set,
     * nothing is sent and no flag changes.
     */
    synchronized void writeHeaders(byte[] sps, byte[] pps, boolean useChunkHeader, int timestamp) {
        if (listener != null) {
            byte[] flvHeader = buildFlvHeader(true, true);
            byte[] metaData = buildMetaData();
            byte[] avcDecoderConfig = buildAvcDecoderConfig(sps, pps);
            byte[] audioSpecificConfig = buildAudioSpecificConfig();

            ByteBuffer bb = ByteBuffer.allocate(flvHeader.length + metaData.length + avcDecoderConfig.length + audioSpecificConfig.length);
            bb.put(flvHeader);
            bb.put(metaData);
            bb.put(avcDecoderConfig);
            bb.put(audioSpecificConfig);

            // Reset before the listener runs: clearing videoStarted makes video wait for a key
            // frame of this stream, and later tag times count from here.
            this.started = true;
            this.videoStarted = false;
            this.startTime = System.currentTimeMillis();

            byte[] headers = bb.array();
            if (useChunkHeader) {
                byte[] tagHeader = buildChunkHeader(headers.length, timestamp);
                ByteBuffer chunkBuffer = ByteBuffer.allocate(tagHeader.length + headers.length);
                chunkBuffer.put(tagHeader);
                chunkBuffer.put(headers);

                byte[] chunk = chunkBuffer.array();
                // packet type 0: headers
                listener.onPacket(chunk, 0);
            } else {
                listener.onPacket(headers, 0);
            }
        }
    }

    /**
     * Returns 13 bytes: three fixed bytes, version 1, flags with 0x04 for audio and 0x01 for
     * video, the 4-byte header length 9, then a zero previous-tag-size ahead of the first tag.
     */
    private byte[] buildFlvHeader(boolean hasVideo, boolean hasAudio) {
        byte[] header = new byte[3];
        header[0] = 0x46;
        header[1] = 0x4C;
        header[2] = 0x56;

        byte flag = 0x00;
        if (hasAudio) {
            flag |= 0x04;
        }
        if (hasVideo) {
            flag |= 0x01;
        }

        ByteBuffer bb = ByteBuffer.allocate(9 + 4);
        bb.put(header);
        bb.put((byte) 0x01);
        bb.put(flag);
        bb.put((byte) 0x00);
        bb.put((byte) 0x00);
        bb.put((byte) 0x00);
        bb.put((byte) 0x09);
        bb.put(new byte[]{0, 0, 0, 0});

        return bb.array();
    }

    /**
     * Returns the 11-byte tag header: type in the top byte above a 24-bit data size, the low 24
     * timestamp bits then its top 8 bits, and three zero bytes. Example: timestamp 0x01234567
     * gives bytes 23 45 67 01.
     */
    private byte[] buildTagHeader(int type, int length, int timestamp) {
        ByteBuffer bb = ByteBuffer.allocate(11);
        bb.putInt((type & 0x1F) << 24 | length & 0xFFFFFF);
        bb.putInt((timestamp << 8) & 0xFFFFFF00 | ((timestamp >> 24) & 0x000000FF));
        bb.put((byte) 0x00);
        bb.put((byte) 0x00);
        bb.put((byte) 0x00);

        return bb.array();
    }

    /**
     * Builds a script tag holding the string "onMetaData" and an array of eight properties. With
     * these names the properties take 161 bytes, the array 166 with its marker and count, the tag
     * data 179, and the result 194 bytes.
     */
    private byte[] buildMetaData() {
        ByteBuffer metaDataName = ByteBuffer.allocate(13);
        metaDataName.put((byte) 0x02);
        metaDataName.put((byte) 0x00);
        metaDataName.put((byte) 0x0A);
        metaDataName.put("onMetaData".getBytes());

        AmfPropertyList propertyList = new AmfPropertyList(this);
        propertyList.add(new AmfProperty(this, "width", 0, width));
        propertyList.add(new AmfProperty(this, "height", 0, height));
        propertyList.add(new AmfProperty(this, "framerate", 0, frameRate));
        propertyList.add(new AmfProperty(this, "videocodecid", 0, 7.0d));
        propertyList.add(new AmfProperty(this, "audiosamplerate", 0, audioSampleRate));
        propertyList.add(new AmfProperty(this, "audiosamplesize", 0, audioSampleSize));
        if (stereo) {
            propertyList.add(new AmfProperty(this, "stereo", 1, (byte) 0x01));
        } else {
            propertyList.add(new AmfProperty(this, "stereo", 1, (byte) 0x00));
        }
        propertyList.add(new AmfProperty(this, "audiocodecid", 0, 10.0d));

        int propertyCount = propertyList.size();

        int arraySize = propertyList.getTotalSize() + 5;
        ByteBuffer metaDataArray = ByteBuffer.allocate(arraySize);
        metaDataArray.put((byte) 0x08);
        metaDataArray.putInt(propertyCount);
        metaDataArray.put(propertyList.toBytes());

        int totalSize = metaDataName.array().length + metaDataArray.array().length;
        // tag type 18: script data
        byte[] tagHeader = buildTagHeader(18, totalSize, 0);
        int unitSize = totalSize + tagHeader.length;

        ByteBuffer unitBuffer = ByteBuffer.allocate(unitSize + 4);
        unitBuffer.put(tagHeader);
        unitBuffer.put(metaDataName.array());
        unitBuffer.put(metaDataArray.array());
        unitBuffer.putInt(totalSize + tagHeader.length);

        return unitBuffer.array();
    }

    /**
     * Packs format 10, the low 2 bits of the rate index, a size bit (0 only for 8-bit) and a
     * stereo bit into one byte, then a packet type byte of 0 for config or 1 for frames. Example:
     * 44100 Hz 16-bit mono gives index 4, rate bits 0, flags 0xA2.
     */
    private byte[] buildAudioTagHeader(boolean header) {
        byte soundFormat = 10;
        int index = sampleRateIndex((int) audioSampleRate);
        byte sampleRate = (byte) (index & 0x03);
        byte sampleSize = (byte) (audioSampleSize == 8.0 ? 0 : 1);
        byte stereo = (byte) (this.stereo ? 1 : 0);
        byte aacPacketType = (byte) (header ? 0 : 1);

        byte flags = soundFormat;
        flags <<= 4;
        flags |= (sampleRate << 2);
        flags |= (sampleSize << 1);
        flags |= stereo;

        return new byte[]{flags, aacPacketType};
    }

    /**
     * Lays out the tag header, 2 audio header bytes, the data, then totalSize = 11 + 2 + length as
     * the previous-tag-size. Example: 100 data bytes give dataSize 102, totalSize 113 and a
     * 117-byte array.
     */
    private byte[] buildAudioTag(byte[] data, int length, int timestamp, boolean isHeader) {
        int dataSize = 2 + length;
        // tag type 8: audio
        byte[] tagHeader = buildTagHeader(8, dataSize, timestamp);
        int totalSize = 11 + dataSize;
        ByteBuffer bb = ByteBuffer.allocate(4 + totalSize);
        bb.put(tagHeader);
        this.audioTagHeader = buildAudioTagHeader(isHeader);
        bb.put(audioTagHeader);
        bb.put(data);
        bb.putInt(totalSize);

        return bb.array();
    }

    /**
     * After the tag header come the 5-byte video header, a 4-byte big-endian length and the frame,
     * so dataSize is 9 + length. Example: 1000 bytes give dataSize 1009, totalSize 1020, 1024
     * bytes in all.
     */
    private byte[] buildVideoTag(byte[] data, int length, boolean isKey, int timestamp) {
        int dataSize = 9 + length;
        // tag type 9: video
        byte[] tagHeader = buildTagHeader(9, dataSize, timestamp);
        int totalSize = 11 + dataSize;
        ByteBuffer bb = ByteBuffer.allocate(4 + totalSize);
        bb.put(tagHeader);
        bb.put(buildVideoTagHeader(isKey ? 1 : 2, 7, 1, timestamp));
        byte[] lengthHeader = new byte[4];
        lengthHeader[0] = (byte) ((length >> 24) & 0xFF);
        lengthHeader[1] = (byte) ((length >> 16) & 0xFF);
        lengthHeader[2] = (byte) ((length >> 8) & 0xFF);
        lengthHeader[3] = (byte) ((length >> 0) & 0xFF);
        bb.put(lengthHeader);
        bb.put(data);
        bb.putInt(totalSize);

        return bb.array();
    }

    /**
     * The first byte holds the frame type in the high nibble and the codec id in the low one:
     * codec 7 gives 0x17 for key frames and 0x27 for other frames.
     */
    private byte[] buildVideoTagHeader(int frameType, int codecId, int avcPacketType, int compositionTime) {
        byte[] header = new byte[5];
        header[0] = (byte) (((frameType & 0x0F) << 4) | (codecId & 0x0F));
        header[1] = (byte) (avcPacketType);
        // composition time is always written as zero
        header[2] = 0;
        header[3] = 0;
        header[4] = 0;

        return header;
    }

    /**
     * Returns 17 bytes: two fixed bytes, a fixed short, the total length 17 + dataLength, the
     * caller's timestamp, dataLength and a zero byte. Example: a 117-byte audio tag puts 134 in
     * the total field.
     */
    private byte[] buildChunkHeader(int dataLength, int timestamp) {
        ByteBuffer bb = ByteBuffer.allocate(17);
        bb.put((byte) 0xFF);
        bb.put((byte) 0x01);
        bb.putShort((short) 0x160);

        bb.putInt(17 + dataLength);
        bb.putInt(timestamp);
        bb.putInt(dataLength);
        bb.put((byte) 0);

        return bb.array();
    }

    /**
     * Two bytes: 5 bits holding 2, the 4-bit rate index, 4 channel bits and 3 zero bits. Example:
     * 44100 Hz mono gives index 4 and bytes 0x12 0x08. It is wrapped as an audio tag with packet
     * type 0 and timestamp 0.
     */
    private byte[] buildAudioSpecificConfig() {
        int index = sampleRateIndex((int) this.audioSampleRate);
        int channels = stereo ? 2 : 1;
        byte b0 = (byte) ((2 & 0x1F) << 3 | (index >> 1) & 0x07);
        byte b1 = (byte) (((index & 0x01) << 7) | ((channels & 0x0F) << 3));
        byte[] configTag = new byte[2];
        configTag[0] = b0;
        configTag[1] = b1;

        return buildAudioTag(configTag, configTag.length, 0, true);
    }

    /**
     * The record is 11 fixed bytes plus SPS and PPS; sps needs at least 4 bytes, since bytes 1 to
     * 3 are copied, and each length must fit in 2 bytes. Example: a 20-byte SPS and a 4-byte PPS
     * give configLength 35, dataSize 40, totalSize 51, 55 bytes in all.
     */
    private byte[] buildAvcDecoderConfig(byte[] sps, byte[] pps) {
        int configLength = 11 + sps.length + pps.length;
        int dataSize = 5 + configLength;
        byte[] tagHeader = buildTagHeader(9, dataSize, 0);

        int totalSize = 11 + dataSize;
        ByteBuffer bb = ByteBuffer.allocate(4 + totalSize);
        bb.put(tagHeader);
        bb.put(buildVideoTagHeader(1, 7, 0, 0));

        bb.put((byte) 0x01);
        bb.put(sps[1]);
        bb.put(sps[2]);
        bb.put(sps[3]);
        bb.put((byte) 0xFF);
        bb.put((byte) 0xE1);

        bb.putShort((short) sps.length);
        bb.put(sps);
        bb.put((byte) 0x01);
        bb.putShort((short) pps.length);
        bb.put(pps);

        bb.putInt(totalSize);

        return bb.array();
    }

    /**
     * Maps the thirteen listed rates to indexes 12 down to 0, higher rates taking lower indexes;
     * any other rate, including 0 when setAudioInfo was never called, gives 15.
     */
    private int sampleRateIndex(int sampleRate) {
        int index;
        switch (sampleRate) {
            case 7350:
                index = 12;
                break;
            case 8000:
                index = 11;
                break;
            case 11025:
                index = 10;
                break;
            case 12000:
                index = 9;
                break;
            case 16000:
                index = 8;
                break;
            case 22050:
                index = 7;
                break;
            case 24000:
                index = 6;
                break;
            case 32000:
                index = 5;
                break;
            case 44100:
                index = 4;
                break;
            case 48000:
                index = 3;
                break;
            case 64000:
                index = 2;
                break;
            case 88200:
                index = 1;
                break;
            case 96000:
                index = 0;
                break;
            default:
                index = 15;
        }
        return index;
    }

    /**
     * Quitting the looper drops tasks still queued and makes later posts fail, so nothing posted
     * after this is written.
     */
    public void release() {
        workerThread.quit();
    }

    public void setVideoInfo(int width, int height, int fps) {
        this.width = width;
        this.height = height;
        this.frameRate = fps;
    }

    /**
     * Read by writeHeaders for the metadata and audio config and again for every audio tag header,
     * so a change mid-stream alters the flags byte without sending a new config.
     */
    public void setAudioInfo(int sampleRate, int sampleSize, boolean isStereo) {
        this.audioSampleRate = sampleRate;
        this.audioSampleSize = sampleSize;
        this.stereo = isStereo;
    }

    /**
     * A new listener gets nothing before writeHeaders has sent it the FLV header, so frames still
     * queued for the last upload cannot open the next one.
     */
    public synchronized void setPacketListener(FlvPacketListener listener) {
        this.listener = listener;
        this.started = false;
    }

    /**
     * The frame array is held by reference until the worker runs the task, so the caller must not
     * refill it before then.
     */
    public void postAudioFrame(byte[] frame, int count, boolean useChunkHeader, int timestamp) {
        handler.post(new AudioTagTask(this, frame, count, useChunkHeader, timestamp));
    }

    public void postVideoFrame(byte[] frame, int count, boolean isKey, boolean useChunkHeader, int timestamp) {
        handler.post(new VideoTagTask(this, frame, count, isKey, useChunkHeader, timestamp));
    }

    public void postHeaders(byte[] sps, byte[] pps, boolean useChunkHeader, int timestamp) {
        handler.post(new SequenceHeaderTask(this, sps, pps, useChunkHeader, timestamp));
    }

    /** A new AVC config alone, for a stream whose video size changed; a type 0 packet. */
    public void postVideoConfig(final byte[] sps, final byte[] pps, final boolean useChunkHeader, final int timestamp) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                writeVideoConfig(sps, pps, useChunkHeader, timestamp);
            }
        });
    }

    /**
     * Unlike writeHeaders, it needs started to be set and leaves the flags and the clock
     * unchanged, so it sends only the config tag into a running stream.
     */
    synchronized void writeVideoConfig(byte[] sps, byte[] pps, boolean useChunkHeader, int timestamp) {
        if (listener != null && started) {
            byte[] config = buildAvcDecoderConfig(sps, pps);
            // The tag takes the stream's time now, as frames do.
            int time = (int) (System.currentTimeMillis() - startTime);
            // Bytes 4 to 7 of the tag hold the timestamp in the layout of buildTagHeader, where
            // buildAvcDecoderConfig had written zero.
            ByteBuffer.wrap(config).putInt(4, (time << 8) | ((time >> 24) & 0xFF));
            if (useChunkHeader) {
                byte[] tagHeader = buildChunkHeader(config.length, timestamp);
                config = ByteBuffer.allocate(tagHeader.length + config.length).put(tagHeader).put(config).array();
            }
            listener.onPacket(config, 0);
        }
    }
}
