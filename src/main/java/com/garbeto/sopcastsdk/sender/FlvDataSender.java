/*
 * Buffers FLV packets between the packer's callback thread and a writer thread that sends them
 * over a SocketChannel. Packets arrive through PacketListener into enqueue under the shared
 * ReentrantLock. PacketWriter takes them from the head and waits on notEmpty when the queue is
 * empty, while BitrateMonitor reads and resets the received and sent counters. Once 400 packets
 * are queued, addPacket drops packets by type instead of growing the queue. setPacketSource must
 * precede start, the channel must be set before the first write, and stop detaches the listener,
 * empties the queue and zeroes the counters.
 */
package com.garbeto.sopcastsdk.sender;

import com.garbeto.sopcastsdk.SopLog;
import com.garbeto.sopcastsdk.flv.FlvPacker;

import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class FlvDataSender {

    /**
     * Shared with PacketListener and PacketWriter. It is reentrant, so addPacket can lock again
     * while onPacket already holds it.
     */
    ReentrantLock lock = new ReentrantLock();

    /**
     * Signalled after each incoming packet and by stop. PacketWriter awaits it while the queue is
     * empty.
     */
    Condition notEmpty = lock.newCondition();

    LinkedList<FlvPacket> queue = new LinkedList<>();

    /**
     * The queue length at which addPacket stops appending plainly and starts replacing queued
     * packets.
     */
    private static int maxQueueSize = 400;

    /**
     * Set true by start and false by stop or by PacketWriter after a write error. All three worker
     * loops test it.
     */
    boolean running = true;

    SocketChannel channel;

    private FlvPacker packetSource;

    private PacketWriter writerThread = null;

    private BitrateMonitor monitorThread = null;

    ErrorListener errorListener;

    SendStats stats = new SendStats();

    /** Bytes written so far; stats.sentKb is its whole kilobytes. */
    long sentBytes;

    /**
     * Per-type counts let addPacket skip a scan of the queue for a type that has nothing queued.
     */
    private AtomicInteger type2Queued = new AtomicInteger(0);

    private AtomicInteger type3Queued = new AtomicInteger(0);

    private AtomicInteger type1Queued = new AtomicInteger(0);

    /**
     * Counts only packets of types 1 to 3, since other types change no counter. It can therefore
     * trail queue.size().
     */
    AtomicInteger queueSize = new AtomicInteger(0);

    /**
     * Incremented for each packet passed to enqueue and reset by BitrateMonitor each 500 ms.
     */
    AtomicInteger receivedCount = new AtomicInteger(0);

    /**
     * Incremented by PacketWriter after each packet is fully written, and reset together with
     * receivedCount.
     */
    AtomicInteger sentCount = new AtomicInteger(0);


    void enqueue(FlvPacket pkt) {
        this.receivedCount.getAndIncrement();
        addPacket(pkt);
    }

    // When the queue is full, queued type 3 packets are dropped first, then a type 2 packet;
    // a new type 1 packet replaces the oldest queued type 1 packet.
    private void addPacket(FlvPacket pkt) {
        // Example: a full queue with types [1,3,3,1,2,3] loses indices 1 and 2. The type 1 at
        // index 3 is skipped and the scan stops at the type 2 at index 4, so the type 3 at index 5
        // stays and the new packet is appended.
        if (queue.size() == maxQueueSize) {
            if (type3Queued.get() > 0) {
                ArrayList<Integer> toRemove = new ArrayList<>();
                // collect the first run of type 3 packets, up to the next type 2 packet
                for (int a = 0; a < queue.size(); ++a) {
                    if (queue.get(a).type != 3) {
                        continue;
                    }
                    toRemove.add(a);
                    for (int b = a + 1; b < queue.size(); ++b) {
                        FlvPacket ele = queue.get(b);
                        if (ele.type == 3) {
                            toRemove.add(b);
                        } else if (ele.type == 2) {
                            break;
                        }
                    }
                    break;
                }

                // If nothing was collected, the new packet is not queued.
                if (toRemove.size() > 0) {
                    lock.lock();
                    // Removing from the highest index down keeps the lower saved indices pointing
                    // at the same packets.
                    for (int j = toRemove.size() - 1; j >= 0; --j) {
                        int index = toRemove.get(j);
                        try {
                            FlvPacket victim = this.queue.remove(index);
                            countDequeued(victim);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    this.queue.add(pkt);
                    countEnqueued(pkt);
                    lock.unlock();
                }
            } else if (type2Queued.get() > 0) {
                int index = -1;
                for (int a = 0; a < this.queue.size(); ++a) {
                    if (this.queue.get(a).type == 2) {
                        index = a;
                        break;
                    }
                }

                if (index >= 0) {
                    lock.lock();
                    FlvPacket victim = this.queue.remove(index);
                    this.queue.add(pkt);
                    countEnqueued(pkt);
                    countDequeued(victim);
                    lock.unlock();
                }
            } else if (pkt.type == 1) {
                int index = -1;
                for (int a = 0; a < this.queue.size(); ++a) {
                    if (this.queue.get(a).type == 1) {
                        index = a;
                        break;
                    }
                }

                if (index >= 0) {
                    lock.lock();
                    FlvPacket victim = this.queue.remove(index);
                    this.queue.add(pkt);
                    countEnqueued(pkt);
                    countDequeued(victim);
                    lock.unlock();
                }
            }
        } else if (queue.size() > maxQueueSize) {
            SopLog.error("FlvDataSender", "sendDatas.size() > SEND_QUEUE_MAX_COUNT");
        } else {
            lock.lock();
            this.queue.add(pkt);
            lock.unlock();
            countEnqueued(pkt);
        }
    }

    public void start() {

        // Attaching the listener before the threads start means packets arriving early are already
        // queued for the writer.
        packetSource.setPacketListener(new PacketListener(this));

        running = true;
        // New thread objects are made on each start, since a Java Thread can run only once.
        writerThread = new PacketWriter(this);
        writerThread.start();
        monitorThread = new BitrateMonitor(this);
        monitorThread.start();
    }

    public void setPacketSource(FlvPacker packetSource) {
        this.packetSource = packetSource;
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    public void setChannel(SocketChannel ch) {
        channel = ch;
    }

    public void stop() {
        running = false;

        // Detaching first stops the packer from enqueuing while the queue is being cleared.
        packetSource.setPacketListener(null);
        lock.lock();
        queue.clear();
        // Wakes a writer blocked in await, so it rechecks running and leaves its loop.
        notEmpty.signal();
        queueSize.getAndSet(0);
        type3Queued.getAndSet(0);
        type1Queued.getAndSet(0);
        type2Queued.getAndSet(0);
        // sentBytes and stats.sentKb are not reset here and keep their totals.
        receivedCount.getAndSet(0);
        sentCount.getAndSet(0);
        lock.unlock();
    }

    /**
     * Called with the lock held, both by PacketWriter and by the drop paths in addPacket. Types
     * outside 1 to 3 change no counter, matching countEnqueued.
     */
    final void countDequeued(FlvPacket pkt) {
        switch (pkt.type) {
            case 1:
                this.type1Queued.getAndDecrement();
                this.queueSize.getAndDecrement();
                break;
            case 2:
                this.type2Queued.getAndDecrement();
                this.queueSize.getAndDecrement();
                break;
            case 3:
                this.type3Queued.getAndDecrement();
                this.queueSize.getAndDecrement();
                break;
            default:
                break;
        }
        // Keeps the copy read by getStats in step with the atomic count.
        stats.queueSize = this.queueSize.get();
    }

    private void countEnqueued(FlvPacket pkt) {
        switch (pkt.type) {
            case 1:
                this.type1Queued.getAndIncrement();
                this.queueSize.getAndIncrement();
                break;
            case 2:
                this.type2Queued.getAndIncrement();
                this.queueSize.getAndIncrement();
                break;
            case 3:
                this.type3Queued.getAndIncrement();
                this.queueSize.getAndIncrement();
                break;
            default:
                break;
        }
        stats.queueSize = this.queueSize.get();
    }

    public SendStats getStats() {
        // Returns a copy, so the caller's object does not change as the writer keeps updating
        // stats.
        SendStats ret = new SendStats();
        ret.sentKb = this.stats.sentKb;
        ret.queueSize = this.stats.queueSize;
        return ret;
    }

}
