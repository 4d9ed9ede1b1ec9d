/*
 * Receives each finished FLV byte array along with its packet type number.
 */
package com.garbeto.sopcastsdk.flv;

public interface FlvPacketListener {
    public void onPacket(byte[] flvPacket, int type);
}
