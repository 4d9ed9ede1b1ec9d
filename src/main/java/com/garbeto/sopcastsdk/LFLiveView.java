package com.garbeto.sopcastsdk;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.garbeto.sopcastsdk.audio.AudioCaptureThread;
import com.garbeto.sopcastsdk.audio.AudioDataListener;
import com.garbeto.sopcastsdk.audio.AudioRecordUtils;
import com.garbeto.sopcastsdk.camera.CameraHolder;
import com.garbeto.sopcastsdk.camera.CameraInfo;
import com.garbeto.sopcastsdk.codec.VideoEncoder;
import com.garbeto.sopcastsdk.config.SdkConstants;
import com.garbeto.sopcastsdk.entity.ServerInfo;
import com.garbeto.sopcastsdk.entity.StreamInfo;
import com.garbeto.sopcastsdk.entity.UploadServerInfo;
import com.garbeto.sopcastsdk.entity.UploadUrlInfo;
import com.garbeto.sopcastsdk.flv.FlvPacker;
import com.garbeto.sopcastsdk.sender.ErrorListener;
import com.garbeto.sopcastsdk.sender.FlvDataSender;
import com.garbeto.sopcastsdk.sender.SendStats;
import com.garbeto.sopcastsdk.util.NetworkUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.nio.channels.SocketChannel;
import java.util.Arrays;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The live view: shows the camera preview and streams it with the microphone to the upload
 * server. start() asks the upload url, then the upload server, connects and handshakes, and
 * sends FLV (H.264 from the camera, AAC from the microphone) until stop(). A lost socket is
 * retried until SdkConstants.reconnectTimeout. The listener hears the states, errors and stops;
 * statistics and bitrate events go out on EventBus once a second while living.
 */
public class LFLiveView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback,
        VideoEncoder.Listener, AudioDataListener {

    volatile LiveState state = LiveState.IDLE;
    volatile LiveListener listener;
    final Handler handler = new Handler(Looper.getMainLooper());
    final Context context;
    volatile FlvDataSender sender;
    volatile ServerInfo serverInfo;
    UploadUrlInfo uploadUrlInfo;
    UploadServerInfo serverParams;
    SendStats lastStats;
    SendStats lastStatsData;
    int kbpsTickCount;
    volatile long startTimeMillis;
    String reportTag;
    String reportExtra;
    final Runnable statisticsTask = new StatisticsTask(this);
    final Runnable bitrateMonitorTask = new BitrateMonitorTask(this);
    final Runnable backgroundKillTask = new BackgroundKillTask(this);

    private final OkHttpClient client = new OkHttpClient();
    private final FlvPacker packer = new FlvPacker();
    private final VideoEncoder videoEncoder = new VideoEncoder();
    private final Object headerLock = new Object();
    private volatile boolean streaming;
    private volatile byte[] sps;
    private volatile byte[] pps;
    private boolean headersSent;
    private int videoWidth;
    private int videoHeight;
    private SocketChannel channel;
    private StreamInfo streamInfo;
    private AudioRecord audioRecord;
    private AudioCaptureThread audioThread;

    public LFLiveView(Context context) {
        this(context, null);
    }

    public LFLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        SurfaceView preview = new SurfaceView(context);
        preview.getHolder().addCallback(this);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The device, room, app and user that go live; needed before start(). */
    public void setServerInfo(ServerInfo info) {
        serverInfo = info;
    }

    public void setLiveListener(LiveListener liveListener) {
        listener = liveListener;
    }

    public LiveState getState() {
        return state;
    }

    public void start() {
        handler.post(new LiveViewStartTask(this));
    }

    public void stop() {
        handler.post(new LiveViewStopTask(this));
    }

    public void release() {
        handler.post(new LiveViewReleaseTask(this));
    }

    public void switchCamera() {
        CameraHolder.getInstance().switchCamera();
        CameraInfo camera = CameraHolder.getInstance().getCameraInfo();
        synchronized (this) {
            // The encoder takes frames of one size: another preview size restarts it, and its new
            // config goes into the stream (onConfig).
            if (streaming && camera != null && (camera.cameraWidth != videoWidth || camera.cameraHeight != videoHeight)) {
                videoEncoder.stop();
                startVideoEncoder(camera.cameraWidth, camera.cameraHeight);
            }
        }
    }

    /** Turns the flash (torch) on or off; returns whether it is on. */
    public boolean switchFlash() {
        return CameraHolder.getInstance().switchFlash();
    }

    /** The screen went to the background: a live session left there is closed after a while. */
    public void pause() {
        handler.postDelayed(backgroundKillTask, SdkConstants.backgroundKillDelay);
    }

    public void resume() {
        handler.removeCallbacks(backgroundKillTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        CameraHolder.getInstance().open(SdkConstants.videoWidth, SdkConstants.videoHeight, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseLive();
    }

    void startLive() {
        if (state != LiveState.IDLE || serverInfo == null) {
            return;
        }
        setState(LiveState.CONNECTING);
        HttpUrl url = HttpUrl.get(SdkConstants.serverUrl(SdkConstants.uploadUrlUrl)).newBuilder()
                .addQueryParameter("device_id", serverInfo.getDeviceId())
                .addQueryParameter("room_id", serverInfo.getRoomId())
                .addQueryParameter("app_id", serverInfo.getAppId())
                .addQueryParameter("user_id", serverInfo.getUserId())
                .build();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new UploadUrlCallback(this));
    }

    void getUploadServerInfo() {
        Request request = new Request.Builder()
                .url(SdkConstants.serverUrl(uploadUrlInfo.upload_url)).build();
        client.newCall(request).enqueue(new UploadServerCallback(this));
    }

    /** Runs on its own thread: connects and handshakes, then starts sending. */
    void startUpload() {
        streamInfo = new StreamInfo(System.currentTimeMillis());
        SocketChannel ch = NetworkUtils.connect(serverParams);
        if (ch == null) {
            new Thread(new ReportSocketFailTask(this)).start();
            handleError(LiveError.CONNECT_SOCKET_FAIL);
            return;
        }
        ch = NetworkUtils.handshake(ch, streamInfo, serverParams);
        if (ch == null) {
            new Thread(new ReportAuthFailTask(this)).start();
            handleError(LiveError.AUTH_FAIL);
            return;
        }
        synchronized (this) {
            if (state != LiveState.CONNECTING) {
                close(ch);
                return;
            }
            startTimeMillis = System.currentTimeMillis();
            startSending(ch);
            startEncoders();
            lastStats = sender.getStats();
            lastStatsData = null;
            kbpsTickCount = 0;
            setState(LiveState.LIVING);
        }
        new Thread(new ReportStatisticsTask(this)).start();
        handler.post(statisticsTask);
        handler.postDelayed(bitrateMonitorTask, 1000);
    }

    private void startEncoders() {
        CameraInfo camera = CameraHolder.getInstance().getCameraInfo();
        int width = camera != null ? camera.cameraWidth : SdkConstants.videoWidth;
        int height = camera != null ? camera.cameraHeight : SdkConstants.videoHeight;
        packer.setAudioInfo(SdkConstants.audioSampleRate, 16, false);
        sps = null;
        pps = null;
        startVideoEncoder(width, height);
        audioRecord = AudioRecordUtils.createRecord();
        audioRecord.startRecording();
        audioThread = new AudioCaptureThread(audioRecord);
        audioThread.setListener(this);
        audioThread.start();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        streaming = true;
    }

    private void startVideoEncoder(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        packer.setVideoInfo(width, height, SdkConstants.videoFps);
        videoEncoder.start(width, height, SdkConstants.videoFps, SdkConstants.bitrate, this);
    }

    private void stopEncoders() {
        streaming = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (audioThread != null) {
            audioThread.stopCapture();
            audioRecord.stop();
            audioRecord.release();
            audioThread = null;
            audioRecord = null;
        }
        videoEncoder.stop();
    }

    private void startSending(SocketChannel ch) {
        channel = ch;
        FlvDataSender newSender = new FlvDataSender();
        newSender.setPacketSource(packer);
        newSender.setChannel(ch);
        newSender.setErrorListener(new SocketErrorListener(newSender));
        sender = newSender;
        newSender.start();
        synchronized (headerLock) {
            headersSent = false;
            sendHeaders();
        }
    }

    /** The stream opens with the FLV header and configs once the encoder gave SPS and PPS. */
    private void sendHeaders() {
        if (!headersSent && streaming && sps != null && pps != null) {
            packer.postHeaders(sps, pps, true, timestamp());
            headersSent = true;
        }
    }

    private int timestamp() {
        return (int) (System.currentTimeMillis() - startTimeMillis);
    }

    /** The writer of the current sender failed: retry the upload server until the timeout. */
    void reconnect(FlvDataSender failed) {
        synchronized (this) {
            if (failed != sender || state != LiveState.LIVING) {
                return;
            }
            close(channel);
            setState(LiveState.RECONNECTING);
        }
        long deadline = System.currentTimeMillis() + SdkConstants.reconnectTimeout;
        while (state == LiveState.RECONNECTING && System.currentTimeMillis() < deadline) {
            SocketChannel ch = NetworkUtils.connect(serverParams);
            if (ch != null) {
                ch = NetworkUtils.handshake(ch, streamInfo, serverParams);
            }
            if (ch != null) {
                synchronized (this) {
                    if (state != LiveState.RECONNECTING) {
                        close(ch);
                        return;
                    }
                    sender.stop();
                    startSending(ch);
                    // The new sender counts from zero: it is the stats' new baseline.
                    lastStats = sender.getStats();
                    lastStatsData = null;
                    kbpsTickCount = 0;
                    setState(LiveState.LIVING);
                }
                videoEncoder.requestKeyFrame();
                return;
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
        if (state == LiveState.RECONNECTING) {
            new Thread(new ReportReconnectTimeoutTask(this)).start();
            handleError(LiveError.RECONNECT_TIMEOUT);
        }
    }

    /** Ends the session's stream, encoders and loops; the state goes back to IDLE. */
    void closeSession() {
        synchronized (this) {
            stopEncoders();
            if (sender != null) {
                sender.stop();
            }
            close(channel);
            channel = null;
            lastStats = null;
            lastStatsData = null;
            if (state != LiveState.IDLE) {
                setState(LiveState.IDLE);
            }
        }
        handler.removeCallbacks(statisticsTask);
        handler.removeCallbacks(bitrateMonitorTask);
        // A loop running on the handler right now re-posts itself; this removes that post too.
        handler.post(new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(statisticsTask);
                handler.removeCallbacks(bitrateMonitorTask);
            }
        });
    }

    void stopLive() {
        if (state == LiveState.IDLE) {
            return;
        }
        closeSession();
        if (listener != null) {
            listener.onStop(StopReason.USER_STOP);
        }
    }

    void releaseLive() {
        handler.removeCallbacks(backgroundKillTask);
        closeSession();
        CameraHolder.getInstance().release();
        packer.release();
    }

    void handleError(LiveError error) {
        closeSession();
        handler.post(new ErrorNotifyTask(this, error));
    }

    void notifyError(LiveError error) {
        if (listener != null) {
            listener.onError(error);
        }
    }

    private void setState(final LiveState newState) {
        state = newState;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStateChanged(newState);
                }
            }
        });
    }

    private static void close(SocketChannel ch) {
        try {
            if (ch != null) {
                ch.close();
            }
        } catch (Exception e) {
            SopLog.error("SopCast", "close socket: " + e);
        }
    }

    @Subscribe
    public void onBitrateChange(BitrateChangeEvent event) {
        SopLog.info("SopCast", "Bitrate " + SdkConstants.bitrate + " -> " + event.bitrate);
        SdkConstants.bitrate = event.bitrate;
        videoEncoder.setBitrate(event.bitrate);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (streaming) {
            videoEncoder.encode(data);
        }
    }

    @Override
    public void onConfig(byte[] sps, byte[] pps) {
        synchronized (headerLock) {
            boolean changed = headersSent && !(Arrays.equals(sps, this.sps) && Arrays.equals(pps, this.pps));
            this.sps = sps;
            this.pps = pps;
            sendHeaders();
            if (changed) {
                packer.postVideoConfig(sps, pps, true, timestamp());
            }
        }
    }

    @Override
    public void onFrame(byte[] nal, boolean isKey) {
        packer.postVideoFrame(nal, nal.length, isKey, true, timestamp());
    }

    @Override
    public void onEncoded(byte[] data) {
        packer.postAudioFrame(data, data.length, true, timestamp());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        CameraHolder.getInstance().setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CameraHolder.getInstance().setDisplay(null);
    }

    private class SocketErrorListener implements ErrorListener {
        private final FlvDataSender owner;

        SocketErrorListener(FlvDataSender owner) {
            this.owner = owner;
        }

        @Override
        public void onError() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    reconnect(owner);
                }
            }).start();
        }
    }
}
