package ru.jaltario.post;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.DocServer;

/** Test helpers: the server stand-in on the port that R.string.ip_server names, a bounded wait, the screen as text. */
final class Stand {
    private static DocServer server;

    static synchronized DocServer server() throws Exception {
        if (server == null) server = new DocServer(Paths.get("stubs")).start(8080);
        MainActivity.ip_adres = "127.0.0.1:8080";
        MainActivity.login_in = "ivanov";
        MainActivity.pass_in = "1111";
        return server;
    }

    /** Waits, with a bound, until the AsyncTasks started so far are done, then runs what they posted to the main looper. */
    static void settle() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        if (!done.await(30, TimeUnit.SECONDS)) fail("timed out");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Holds back the AsyncTasks started from now on until the latch is counted down, as a slow network would. */
    static CountDownLatch hold() {
        CountDownLatch gate = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                gate.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        return gate;
    }

    /** Lets the held AsyncTasks go once the screen has been drawn. */
    static void release(CountDownLatch gate) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        gate.countDown();
    }

    /** Whether the view was laid out anew, one frame on, after what changed it: not so where it was changed off the UI thread. */
    static boolean laidOut(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return !view.isLayoutRequested();
    }

    /** What the screen shows, top to bottom: each view's text, or its hint where it has none. */
    static String screen(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            out.append(text.getText().length() > 0 ? text.getText() : text.getHint() == null ? "" : text.getHint()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(screen(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
