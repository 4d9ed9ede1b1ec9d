/*
 * Builds the once-a-second live statistics feed: each run compares current sender stats with the
 * previous snapshot held on the view, posts a statistics event and a bitrate event on the default
 * EventBus, then stores the new snapshot and reposts itself on the view's handler. The first run
 * only seeds the snapshot. All of it runs under the view's monitor, so it must not be called while
 * another thread holds that lock and waits on this one.
 */
package com.garbeto.sopcastsdk;

import org.greenrobot.eventbus.EventBus;

import com.garbeto.sopcastsdk.camera.CameraHolder;
import com.garbeto.sopcastsdk.camera.CameraInfo;
import com.garbeto.sopcastsdk.config.SdkConstants;
import com.garbeto.sopcastsdk.entity.UploadStatistics;
import com.garbeto.sopcastsdk.sender.SendStats;
import com.garbeto.sopcastsdk.util.NetworkUtils;

class StatisticsTask implements Runnable {
    final LFLiveView liveView;

    StatisticsTask(LFLiveView view) {
        liveView = view;
    }

    @Override
    public void run() {
        // Under the view's lock: reconnect and closeSession reset lastStatsData on their own
        // threads, which would otherwise null it between the check below and its use.
        synchronized (liveView) {
            // With no baseline yet there is nothing to subtract from, so this run only records one
            // and retries a second later without posting events.
            if (liveView.lastStatsData == null) {
                liveView.lastStatsData = liveView.sender.getStats();
                liveView.handler.postDelayed(liveView.statisticsTask, 1000);
                SopLog.info("SopCast", "mStatisticsData is NULL, retry");
                return;
            }

            // Without camera info no events are posted, but the snapshot still advances below, so
            // the next rate is again measured over one second only.
            CameraInfo cameraInfo = CameraHolder.getInstance().getCameraInfo();
            SendStats stats = liveView.sender.getStats();
            if (cameraInfo != null) {
                // Per-second rate from two snapshots one tick apart: sentKb 3250 now against 3000
                // before gives 250.
                int kbps = stats.sentKb - liveView.lastStatsData.sentKb;
                int sentKb = stats.sentKb;
                int queueSize = stats.queueSize;
                // The cast binds before the division, so the elapsed milliseconds are narrowed to
                // int and then cut to whole seconds: 90,500 ms gives 90.
                int time = (int) (System.currentTimeMillis() - liveView.startTimeMillis) / 1000;
                // A stream id that is not a decimal integer makes parseInt throw
                // NumberFormatException, ending this run before the repost below.
                int streamId = Integer.parseInt(liveView.serverParams.stream_id);
                String uploaderIpPort = liveView.serverParams.uploader_ip + ":" + liveView.serverParams.uploader_port;
                UploadStatistics uploadStatistics = new UploadStatistics();
                uploadStatistics.uploaderAddress = uploaderIpPort;
                uploadStatistics.sdkVersion = SdkConstants.sdkVersion;
                uploadStatistics.cameraHeight = cameraInfo.cameraHeight;
                uploadStatistics.cameraWidth = cameraInfo.cameraWidth;
                uploadStatistics.bitrate = NetworkUtils.formatBitrate(kbps);
                uploadStatistics.queueSize = queueSize;
                uploadStatistics.liveTime = NetworkUtils.formatTime(time);
                uploadStatistics.sentSize = NetworkUtils.formatSize(sentKb);
                uploadStatistics.streamId = streamId;
                StatisticsEvent statisticsEvent = new StatisticsEvent();
                statisticsEvent.statistics = uploadStatistics;
                EventBus.getDefault().post(statisticsEvent);

                BitrateEvent bitrateEvent = new BitrateEvent();
                bitrateEvent.queueSize = queueSize;
                bitrateEvent.kbps = kbps;
                EventBus.getDefault().post(bitrateEvent);
            }

            // The snapshot always advances and the task always reposts itself; no live state is
            // checked here, so the loop runs until something else removes it from the handler.
            liveView.lastStatsData = stats;
            liveView.handler.postDelayed(liveView.statisticsTask, 1000);
        }
    }
}
