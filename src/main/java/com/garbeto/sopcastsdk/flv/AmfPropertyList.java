/*
 * List of AMF properties whose sizes add up to the buffer length, so toBytes writes every property
 * back to back with no gaps or markers.
 */
package com.garbeto.sopcastsdk.flv;

import java.nio.ByteBuffer;
import java.util.ArrayList;

class AmfPropertyList extends ArrayList<AmfProperty> {

    final FlvPacker packer;

    AmfPropertyList(FlvPacker packer) {
        super();
        this.packer = packer;
    }

    public int getTotalSize() {
        int size = 0;
        for (int i = 0; i < size(); i++)
            size += get(i).getSize();

        return size;
    }

    public byte[] toBytes() {
        ByteBuffer bb = ByteBuffer.allocate(getTotalSize());
        for (int i = 0; i < size(); i++)
            bb.put(get(i).toBytes());

        return bb.array();
    }

}
