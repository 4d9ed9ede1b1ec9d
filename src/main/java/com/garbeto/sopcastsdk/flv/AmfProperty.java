/*
 * Holds one named AMF property whose value is either a double or a single byte, and serializes it
 * as a 2-byte name length, the name, a type byte and the value.
 */
package com.garbeto.sopcastsdk.flv;

import java.nio.ByteBuffer;

class AmfProperty {
    String name;
    Object value;
    int type;
    int size;
    final FlvPacker packer;

    AmfProperty(FlvPacker packer, String name, int type, Object value) {
        this.packer = packer;
        this.name = name;
        this.type = type;
        this.value = value;

        // The size is 2 length bytes, the name, 1 type byte, then 8 for type 0 or 1 for type 1;
        // "width" gives 2+5+1+8 = 16.
        this.size = 0;
        this.size += 2;
        this.size += name.length();
        this.size += 1;

        if (type == 0x00) {
            this.size += 8;
        } else if (type == 0x01) {
            this.size += 1;
        }
    }

    public int getSize() {
        return size;
    }

    public byte[] toBytes() {
        ByteBuffer bb = ByteBuffer.allocate(size);
        bb.putShort((short) name.length());
        bb.put(name.getBytes());
        bb.put((byte) type);

        if (type == 0x00) {
            bb.putDouble((Double) value);
        } else if (type == 0x01) {
            bb.put((Byte) value);
        }

        return bb.array();
    }
}
