/*
 * Samples the sender's packet counters every 500 ms on its own thread and judges each window of
 * samples. A window where the writer mostly keeps up with arriving packets raises the bitrate by
 * 50, up to 1300. Any other window lowers it by 100, down to 400. The new value is read from
 * SdkConstants.bitrate and posted as a BitrateChangeEvent on the default EventBus, and the loop
 * ends once the sender's running flag is false.
 */
package com.garbeto.sopcastsdk.sender;

import com.garbeto.sopcastsdk.BitrateChangeEvent;
import com.garbeto.sopcastsdk.SopLog;
import com.garbeto.sopcastsdk.config.SdkConstants;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

class BitrateMonitor extends Thread {

    private final int windowSize;

    private int tick = 0;

    final FlvDataSender sender;

    private ArrayList<SendSample> samples;

    BitrateMonitor(FlvDataSender sender) {
        super();
        this.sender = sender;
        // Six samples taken 500 ms apart make one window of about three seconds.
        windowSize = 6;
        samples = new ArrayList<>(3);
    }

    @Override
    public void run() {
        while (sender.running) {
            // The check comes before a new sample is added, so exactly windowSize samples, indices
            // 0 to 5, are read here.
            if (tick == windowSize) {
                int behindCount = 0;
                int diffSum = 0;
                String output = "";
                for (int a = 0; a < windowSize; ++a) {
                    // A negative diff means more packets arrived than were written in that
                    // interval.
                    int diff = samples.get(a).sent - samples.get(a).received;
                    output += String.format("n%d:%d  ", a, diff);
                    if (diff < 0) {
                        ++behindCount;
                    }
                    diffSum += diff;
                }

                SopLog.debug("FlvDataSender", output);
                // The window counts as good when fewer than two thirds of the samples are behind
                // (here at most 3 of 6) and the summed backlog is at least -100. For example, four
                // samples at -5 fail even though the sum is only -20.
                if (behindCount * 3 < windowSize * 2 && diffSum >= -100) {
                    int bitrate = SdkConstants.bitrate;
                    // The cap applies to the raised value: at 1260 the step would give 1310, so no
                    // event is posted.
                    if ((bitrate + 50) <= 1300){
                        SopLog.debug("FlvDataSender", "BPS_CHANGE good up 50");
                        bitrate += 50;
                        BitrateChangeEvent event = new BitrateChangeEvent();
                        event.bitrate = bitrate;
                        EventBus.getDefault().post(event);
                    } else {
                        SopLog.debug("FlvDataSender", "BPS_CHANGE good good good");
                    }
                } else {
                    int bitrate = SdkConstants.bitrate;
                    // At 450 the drop would give 350, below the floor, so nothing is posted.
                    if ((bitrate - 100) >= 400){
                        SopLog.debug("FlvDataSender", "BPS_CHANGE bad down 100");
                        bitrate -= 100;
                        BitrateChangeEvent event = new BitrateChangeEvent();
                        event.bitrate = bitrate;
                        EventBus.getDefault().post(event);
                    } else {
                        SopLog.debug("FlvDataSender", "BPS_CHANGE bad bad bad");
                    }
                }

                samples.clear();
                tick = 0;
            }

            // Each counter is read and reset in one step, so each sample covers one 500 ms
            // interval and no count between the read and the reset is lost.
            samples.add(new SendSample(this, sender.receivedCount.getAndSet(0),
                    sender.sentCount.getAndSet(0), sender.queueSize.get()));
            ++tick;
            try {
                Thread.sleep(500);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }
}
