/*
 * Carries SPS and PPS bytes onto the packer's worker thread, where running the task writes the
 * file header, metadata and both codec configs and restarts the stream clock.
 */
package com.garbeto.sopcastsdk.flv;

class SequenceHeaderTask implements Runnable {

    final FlvPacker packer;
    final byte[] sps;
    final byte[] pps;
    final boolean useChunkHeader;
    final int timestamp;

    SequenceHeaderTask(FlvPacker packer, byte[] sps, byte[] pps, boolean useChunkHeader, int timestamp) {
        this.packer = packer;
        this.sps = sps;
        this.pps = pps;
        this.useChunkHeader = useChunkHeader;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        packer.writeHeaders(sps, pps, useChunkHeader, timestamp);
    }
}
