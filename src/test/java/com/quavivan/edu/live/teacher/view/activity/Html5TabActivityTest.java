/*
 * Checks the in-app web screen against a local server started on a free port, whose base URL is
 * put in the "edu.server" system property before the screen is built. The test asserts that the
 * title comes from the intent extra, that the requested page is loaded from the server base with
 * the same path, and that a link to another host is not intercepted. It then asserts that the back
 * button finishes the screen and that destroying it clears the web view field.
 */
package com.quavivan.edu.live.teacher.view.activity;

import butterknife.internal.Clicks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.EduServer;

@RunWith(RobolectricTestRunner.class)
public class Html5TabActivityTest {

    private EduServer server;

    @After
    public void tearDown() {
        server.stop();
        // The property is global to the JVM, so it is cleared here to keep later tests from
        // inheriting this server's address.
        System.clearProperty("edu.server");
    }

    /** The page comes from the server, links stay inside, back closes the screen. */
    @Test
    public void pageLoadsLinksStayInsideBackCloses() throws Exception {
        Clicks.enable();
        // Port 0 lets the system choose a free port, and server.base carries the chosen one.
        server = EduServer.start(0);
        System.setProperty("edu.server", server.base);
        Intent intent = new Intent()
                .putExtra(Html5TabActivity.EXTRA_URL, "https://live.example/app/live/upgrade")
                .putExtra(Html5TabActivity.EXTRA_TITLE, "版本");
        ActivityController<Html5TabActivity> controller =
                Robolectric.buildActivity(Html5TabActivity.class, intent).setup();
        Html5TabActivity activity = controller.get();
        assertEquals("版本", activity.mTvTitle.getText().toString());
        // The page is asked for on a fixed external host, but the expected URL is the local server
        // base plus the same path.
        assertEquals(server.base + "/app/live/upgrade", shadowOf(activity.mWebView).getLastLoadedUrl());
        // A false result means the web view itself loads the link rather than the screen handing
        // it elsewhere, so navigation stays inside this screen.
        assertFalse(shadowOf(activity.mWebView).getWebViewClient()
                .shouldOverrideUrlLoading(activity.mWebView, "https://other.example/page"));

        activity.mTitlebarIvBack.performClick();
        assertTrue(activity.isFinishing());
        controller.destroy();
        // The field is only nulled once the controller runs destroy; the back click alone only
        // marks the screen as finishing.
        assertNull(activity.mWebView);
    }
}
