/*
 * Self-rescheduling one-second upload monitor: while living or reconnecting, each tick takes fresh
 * sender stats as the new baseline, and every tenth tick it logs and reports the rate on a new
 * thread.
 */
package com.garbeto.sopcastsdk;

import com.garbeto.sopcastsdk.sender.SendStats;

class BitrateMonitorTask implements Runnable {
    final LFLiveView liveView;

    BitrateMonitorTask(LFLiveView view) {
        liveView = view;
    }

    @Override
    public void run() {
        if(liveView.state == LiveState.LIVING || liveView.state == LiveState.RECONNECTING) {
            SendStats newStats = liveView.sender.getStats();
            // Missing stats, baseline or server info ends the tick before the repost below, so the
            // loop stops here.
            if(newStats == null || liveView.lastStats == null || liveView.serverInfo == null)
                return;

            // Report the upload rate every tenth tick
            liveView.kbpsTickCount++;
            if(liveView.kbpsTickCount >= 10) {
                liveView.kbpsTickCount = 0;

                // The baseline is replaced every tick, so this is only the last one-second delta,
                // not a ten-second sum: sentKb 5000 against 4800 gives 200.
                int kbps = newStats.sentKb - liveView.lastStats.sentKb;
                SopLog.info("SopCast", "Upload kbps:" + kbps);
                new Thread(new KbpsReportTask(this, kbps)).start();
            }

            liveView.lastStats = newStats;
            liveView.handler.postDelayed(liveView.bitrateMonitorTask, 1000);
        }
    }
}
