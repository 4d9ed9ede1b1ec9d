/*
 * Carries one video frame and its key flag onto the packer's worker thread; running the task
 * writes the frame, which is dropped until a key frame has followed the headers.
 */
package com.garbeto.sopcastsdk.flv;

class VideoTagTask implements Runnable{
    final FlvPacker packer;
    final byte[] data;
    final int count;
    final boolean isKey;
    final boolean useChunkHeader;
    final int timestamp;

    VideoTagTask(FlvPacker packer, byte[] data, int count, boolean isKey, boolean useChunkHeader, int timestamp) {
        this.packer = packer;
        this.data = data;
        this.count = count;
        this.isKey = isKey;
        this.useChunkHeader = useChunkHeader;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        packer.writeVideoFrame(data, count, isKey, useChunkHeader, timestamp);
    }
}
