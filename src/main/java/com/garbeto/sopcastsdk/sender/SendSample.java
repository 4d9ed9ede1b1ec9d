/*
 * One 500 ms sample for BitrateMonitor. Note that the constructor takes received before sent.
 */
package com.garbeto.sopcastsdk.sender;

class SendSample {
    public int sent;

    public int received;

    public int queued;

    final BitrateMonitor owner;

    public SendSample(BitrateMonitor owner, int received, int sent, int queued) {
        this.owner = owner;
        this.received = received;
        this.sent = sent;
        this.queued = queued;
    }
}
