package com.garbeto.sopcastsdk.sender;

import com.garbeto.sopcastsdk.SopLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;

class PacketWriter extends Thread {
    final FlvDataSender sender;

    PacketWriter(FlvDataSender sender) {
        super();
        this.sender = sender;
    }

    @Override
    public void run() {
        // Each pass takes at most one packet under the lock and writes it after unlocking, so
        // producers never wait on the socket.
        while (sender.running) {
            FlvPacket pkt = null;
            sender.lock.lock();
            if (sender.queue.isEmpty()) {
                try {
                    // Woken by onPacket or stop. running is read under the lock, so a stop that
                    // came before this cannot be missed. The loop then rechecks running and the
                    // queue.
                    if (sender.running) {
                        sender.notEmpty.await();
                    }
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            } else {
                FlvPacket ele = sender.queue.get(0);
                pkt = new FlvPacket(ele.data, ele.type);
                sender.queue.remove(ele);
                sender.countDequeued(pkt);
            }
            sender.lock.unlock();

            if (pkt != null) {
                try {
                    ByteBuffer bb = ByteBuffer.allocate(pkt.data.length);
                    ((Buffer) bb).clear();
                    bb.put(pkt.data);
                    ((Buffer) bb).flip();
                    // A single write may send only part of the buffer, so it loops until the
                    // buffer is drained.
                    while (bb.hasRemaining()) {
                        sender.channel.write(bb);
                    }
                    sender.sentCount.getAndIncrement();
                    // Whole kilobytes of all bytes sent, so small packets such as audio count too.
                    sender.sentBytes += pkt.data.length;
                    sender.stats.sentKb = (int) (sender.sentBytes / 1024);
                } catch (Exception ex) {
                    // Any write failure stops both threads and is reported once through
                    // errorListener.
                    sender.running = false;
                    SopLog.error("FlvDataSender", "Socket exception");
                    ex.printStackTrace();
                    if (sender.errorListener != null) {
                        sender.errorListener.onError();
                    }
                }
            }
        }
    }

}
