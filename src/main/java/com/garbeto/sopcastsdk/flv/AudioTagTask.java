/*
 * Carries one audio frame onto the packer's worker thread and writes it there when the Handler
 * runs the task, holding the frame array by reference until then.
 */
package com.garbeto.sopcastsdk.flv;

class AudioTagTask implements Runnable {
    final FlvPacker packer;
    final byte[] data;
    final int count;
    final boolean useChunkHeader;
    final int timestamp;

    AudioTagTask(FlvPacker packer, byte[] data, int count, boolean useChunkHeader, int timestamp) {
        this.packer = packer;
        this.data = data;
        this.count = count;
        this.useChunkHeader = useChunkHeader;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        packer.writeAudioFrame(data, count, useChunkHeader, timestamp);
    }
}
