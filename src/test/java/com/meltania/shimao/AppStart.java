/*
 * Runs the app's start-up once under Robolectric and prints what a user would read. It starts the
 * stub server, points the three server URL properties at it, creates the services the application
 * asked for, builds the launcher screen, lets three seconds of main-looper time pass, then builds
 * the screen the launcher started and creates any services that one asked for. The visible texts
 * of each screen are printed in view-tree order.
 */
package com.meltania.shimao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltania.shimao.activity.WelcomActivity;
import com.meltania.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start (README): the stub server on loopback, then the host's part under Robolectric: the
 * application, the services it starts, the launcher, its 3 s, and the screen it lands on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The stub.port property picks the port; the default 0 lets the server choose a free one,
        // which port() then reports.
        StubServer server = StubServer.start(Integer.getInteger("stub.port", 0));
        // Set before the application's services and screens start, so their first requests go to
        // the stub.
        System.setProperty("ecom.url", "http://127.0.0.1:" + server.port() + "/ecom/");
        System.setProperty("paycollect.url", "http://127.0.0.1:" + server.port() + "/PayCollect/");
        System.setProperty("weixin.url", "http://127.0.0.1:" + server.port() + "/weixin/");
        Application app = RuntimeEnvironment.getApplication();
        startServices(app);
        Activity screen = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        print(screen);
        // Advances the looper clock by three seconds, so the launcher's delayed step runs without
        // a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Null when the launcher started nothing in that time; then only the launcher is printed.
        if (next != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            // The second screen may ask for services too; ones already created are skipped.
            startServices(app);
            print(screen);
        }
        server.stop();
    }

    /**
     * Static, so it spans every call in this JVM: each service class is built at most once per
     * run.
     */
    private static final java.util.Set<String> created = new java.util.HashSet<>();

    // A service is created once, as the host does; later starts of it find it running.
    private static void startServices(Application app) throws Exception {
        Intent intent;
        // Drains every pending start request in the order they were made.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            if (created.add(name)) {
                Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class), intent).create();
            }
        }
    }

    private static void print(Activity screen) {
        StringBuilder out = new StringBuilder("== " + screen.getClass().getSimpleName() + "\n");
        texts(screen.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    private static void texts(View view, StringBuilder out) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out of the print.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
