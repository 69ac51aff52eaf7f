package com.calratix.qipaiinfo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Test helpers: the stand-in server, waiting on the main looper, reading the screen. */
public final class Ui {

    private Ui() {
    }

    private static final AtomicInteger answers = new AtomicInteger();

    /** Starts the stand-in server once per JVM and points every request at it. */
    public static void server() {
        if (System.getProperty("stub.home") == null) {
            System.setProperty("stub.home", StubServer.start(0));
        }
        System.setProperty("stub.server", System.getProperty("stub.home"));
    }

    /** Until server() is called again, every request goes to a server of 127.0.0.1 that answers it with status and body. */
    public static void answer(int status, String body) {
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            s.createContext("/", x -> {
                byte[] b = body.getBytes(StandardCharsets.UTF_8);
                answers.incrementAndGet();
                x.sendResponseHeaders(status, b.length);
                x.getResponseBody().write(b);
                x.close();
            });
            s.start();
            answers.set(0);
            System.setProperty("stub.server", "http://127.0.0.1:" + s.getAddress().getPort());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Waits until that server has answered n requests and the app has handled the answers. */
    public static void answered(int n) {
        waitFor(n + " answers", () -> answers.get() >= n
                && OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible TextViews under root, one a line. */
    public static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** The text of the latest toast; utilcode's toast is a custom view, so it is read from its message view. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        if (t.getView() != null) {
            TextView message = t.getView().findViewById(android.R.id.message);
            if (message != null) {
                return message.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
