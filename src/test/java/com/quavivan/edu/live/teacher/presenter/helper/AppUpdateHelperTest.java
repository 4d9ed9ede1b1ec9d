/*
 * Tests the app update flow. AppUpdateHelper asks the local EduServer for a version held through
 * UpdateRoutes, shows an offer dialog, downloads the file once it is accepted, and starts an
 * install intent. DownloadNotificationKeeper reports progress in notification 1. The helper is
 * subclassed so each answer also lands in a list, as "v<code>" or "code message", after the normal
 * handling has run. Dialogs, toasts, started activities and notifications are read through
 * Robolectric shadows, and the notification's RemoteViews are inflated to read their text.
 */
package com.quavivan.edu.live.teacher.presenter.helper;

import butterknife.internal.Clicks;
import static com.quavivan.edu.live.teacher.TestLoop.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavivan.edu.live.teacher.AppSession;
import com.quavivan.edu.live.teacher.R;
import com.quavivan.edu.live.teacher.model.bean.AppUpdate;
import com.quavivan.edu.live.teacher.support.http.DownloadNotificationKeeper;
import com.quavivan.edu.live.teacher.support.http.model.Download;
import com.quavivan.edu.live.teacher.util.StorageDirs;
import com.quavivan.edu.live.teacher.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.EduServer;
import server.UpdateRoutes;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateHelperTest {

    private EduServer server;
    private AppSession app;
    private final List<String> answers = new ArrayList<>();
    private AppUpdateHelper helper;

    @Before
    public void setUp() throws Exception {
        Clicks.enable();
        server = EduServer.start(0);
        System.setProperty("edu.server", server.base);
        app = AppSession.getInstance();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // super runs first so its dialogs and toasts still appear; the answer is recorded
        // afterwards.
        helper = new AppUpdateHelper(activity) {
            public void showAppUpdate(AppUpdate update) {
                super.showAppUpdate(update);
                answers.add("v" + update.getVersionCode());
            }

            public void showError(int code, String message) {
                super.showError(code, message);
                answers.add(code + " " + message);
            }
        };
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("edu.server");
    }

    private Notification notification() {
        // Notification id 1 from the shadow manager; null until one has been posted.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    private String text(View shown, int id) {
        TextView view = shown.findViewById(id);
        // A hidden view reads as "gone", so a whole state fits in one string.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "gone";
    }

    /** name, percent, size as the notification shows them. */
    private String shown() {
        // apply inflates the RemoteViews into real views so their text can be read.
        View view = notification().contentView.apply(app, new FrameLayout(app));
        return text(view, R.id.resName) + "|" + text(view, R.id.progressCountText) + "|" + text(view, R.id.sizeText);
    }

    private AlertDialog offer(int version, byte[] apk) throws Exception {
        UpdateRoutes.of(server).hold(version, "1.1.0", "新功能", apk);
        helper.check();
        // Waits for one answer and returns the newest dialog, which can be null.
        await(() -> answers.size() == 1);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Home offers a newer version; accepting downloads it, notifies and asks to install. */
    @Test
    public void newerVersionIsDownloadedThenInstalled() throws Exception {
        byte[] apk = new byte[300000];
        // A nonzero last byte, so a cut-short download fails the byte comparison.
        apk[299999] = 7;
        UpdateRoutes.of(server).hold(2, "1.1.0", "新功能", apk);
        // Opening MainActivity starts the check by itself; helper.check() is never called here.
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.getButton(Dialog.BUTTON_POSITIVE).performClick();
        Intent[] install = new Intent[1];
        // Waits until accepting leads to a started activity; the array lets the lambda keep the
        // intent.
        await(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // A content URI from the app's FileProvider authority, the package name plus
        // ".fileprovider".
        assertEquals(app.getPackageName() + ".fileprovider", install[0].getData().getAuthority());
        // The file is named after the package name, a dash and the version code 2.
        File file = new File(StorageDirs.getStorageDir(app, AppUpdateHelper.DOWNLOAD_DIR), app.getPackageName() + "-2.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        // Name and version are shown with the percent hidden and the finished text.
        assertEquals("直播老师 1.1.0|gone|下载完成", shown());
        // Auto-cancel once the download is done.
        assertEquals(Notification.FLAG_AUTO_CANCEL, notification().flags);
    }

    @Test
    public void failedDownloadShowsFailed() throws Exception {
        AlertDialog offer = offer(2, new byte[1000]);
        // The server stops after the offer but before it is accepted, so the download fails.
        server.stop();
        offer.getButton(Dialog.BUTTON_POSITIVE).performClick();
        await(() -> notification() != null && shown().endsWith("下载失败"));
        // A failed download starts no install.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void sameVersionGetsNoOffer() throws Exception {
        offer(1, new byte[1]);
        // One answer still arrives for version 1, but no dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void networkFailureReports17() throws Exception {
        server.stop();
        helper.check();
        await(() -> answers.size() == 1);
        assertEquals("17 网络异常", answers.get(0));
        // super.showError also shows a toast with the message.
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
    }

    /** The notification's percent and size while loading, and its end states. */
    @Test
    public void notificationPercentAndStates() {
        DownloadNotificationKeeper keeper = new DownloadNotificationKeeper(app);
        Download d = new Download();
        d.setResName("apk");
        d.setState(Download.STATE_LOADING);
        keeper.updateNotification(d);
        // With length 0, the percent and both sizes show as 0.
        assertEquals("apk|0%|0B/0B", shown());
        d.setLength(2048);
        d.setCurrLength(512);
        keeper.updateNotification(d);
        // 512/2048 = 25%; sizes carry one decimal, with bytes below 1024 and K above.
        assertEquals("apk|25%|512.0B/2.0K", shown());
        // Ongoing while loading; the ticker joins a fixed prefix and the name with a dash.
        assertEquals(Notification.FLAG_ONGOING_EVENT, notification().flags);
        assertEquals("开始下载-apk", notification().tickerText);
        d.setCurrLength(2047);
        keeper.updateNotification(d);
        // 2047/2048 = 99.95% is cut to 99, not rounded up, while 2047 B rounds to 2.0K.
        assertEquals("apk|99%|2.0K/2.0K", shown());
        d.setState(Download.STATE_FAILED);
        keeper.updateNotification(d);
        // Failed: the percent is hidden, the failed text is shown, and auto-cancel is set.
        assertEquals("apk|gone|下载失败", shown());
        assertEquals(Notification.FLAG_AUTO_CANCEL, notification().flags);
    }
}
