/*
 * Bridges FlvPacker callbacks to the sender. Each packet is wrapped with its int type cast to
 * byte, enqueued under the sender's lock, and then one waiting writer is signalled.
 */
package com.garbeto.sopcastsdk.sender;

import com.garbeto.sopcastsdk.flv.FlvPacketListener;

class PacketListener implements FlvPacketListener {

    final FlvDataSender sender;

    PacketListener(FlvDataSender sender) {
        this.sender = sender;
    }

    @Override
    public void onPacket(byte[] data, int type) {
        sender.lock.lock();
        sender.enqueue(new FlvPacket(data, (byte) type));
        try {
            sender.notEmpty.signal();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        sender.lock.unlock();
    }
}
