/*
 * One packet's bytes plus the type value the sender uses for dropping and counting.
 */
package com.garbeto.sopcastsdk.sender;

public class FlvPacket {

    public byte[] data;

    public byte type;

    public FlvPacket(byte[] data, byte type) {
        this.data = data;
        this.type = type;
    }
}
