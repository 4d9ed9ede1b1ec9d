package com.quavivan.edu.live.teacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;


import com.quavivan.edu.live.teacher.util.PasswordHasher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

import server.AccountRoutes;
import server.CourseRoutes;
import server.EduServer;

/**
 * The README's start command (mvn -B -Pstart test): starts the server stand-in, gives it a demo
 * teacher with courses and lives and then starts the app from its launcher activity as Android would
 * and follows the screens it opens (the guide's start button, sign-in from the home screen with
 * the teacher's phone and password, then the second tab), saving each as target/start-N-name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private int shot;

    @Test
    public void start() throws Exception {
        EduServer server = EduServer.start(0);
        System.setProperty("edu.server", server.base);
        try {
            AccountRoutes accounts = AccountRoutes.of(server);
            AccountRoutes.Teacher teacher = accounts.add("13800000000", PasswordHasher.hash("demo1234"), "王老师",
                    "北城中学", "/cover/1.png", 3);
            CourseRoutes courses = CourseRoutes.of(server);
            long now = System.currentTimeMillis() / 1000;
            String[] names = {"初中数学", "高中物理", "英语口语"};
            for (int i = 0; i < names.length; i++) {
                CourseRoutes.Course course = courses.addCourse(teacher, 1, names[i], "/cover/c" + i + ".png", 12 + i, i + 1);
                courses.addLive(course, "第 " + (i + 1) + " 课", now - 86400L * (i + 1), 30 + i, 120 + i, 8 + i, 45);
            }
            Context app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
            launch.setClassName(app, launcher.activityInfo.name);

            Activity splash = start(launch, "splash");
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            Activity guide = start(shadowOf(splash).getNextStartedActivity(), "guide");
            guide.findViewById(R.id.app_guide_btn_start).performClick();
            Activity signedOut = start(shadowOf(guide).getNextStartedActivity(), "home-signed-out");
            signedOut.findViewById(R.id.user_unlogin).performClick();
            Activity login = start(shadowOf(signedOut).getNextStartedActivity(), "login");
            ((EditText) login.findViewById(R.id.user_et_phone_num)).setText(teacher.phone);
            ((EditText) login.findViewById(R.id.user_et_password)).setText("demo1234");
            login.findViewById(R.id.user_bt_sign_in).performClick();
            await(login::isFinishing);
            Activity home = start(shadowOf(login).getNextStartedActivity(), "home-courses");
            TabLayout tabs = home.findViewById(R.id.main_tab_layout);
            tabs.getTabAt(1).select();
            await(() -> count(home, R.id.live_list) > 0);
            save(home, "home-lives");
        } finally {
            server.stop();
        }
    }

    private Activity start(Intent intent, String name) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        if (name.equals("home-courses")) {
            await(() -> count(activity, R.id.course_list) > 0);
        }
        save(activity, name);
        return activity;
    }

    private static int count(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private void save(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target", "start-" + (++shot) + "-" + name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }
}
