package com.example.lemo.localshoping;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.lemo.localshoping.ui.activity.Deng_Activity;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Starts the server stand-in (stubs/server) once per test JVM and reads its log. */
public final class StandIn {
    private static final File LOG = new File("target/standin.log");

    private StandIn() {
    }

    /** Starts the stand-in unless this JVM already did (system properties outlive Robolectric's class loaders). */
    public static synchronized void start() throws IOException, InterruptedException {
        if (System.getProperty("standin.pid") != null) {
            return;
        }
        LOG.getParentFile().mkdirs();
        Process process = new ProcessBuilder("python3", "stubs/server/server.py")
                .redirectError(ProcessBuilder.Redirect.to(LOG))
                .start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        String line = out.readLine();
        if (!"READY".equals(line)) {
            process.destroy();
            throw new IOException("stand-in did not start: " + new String(Files.readAllBytes(LOG.toPath()), StandardCharsets.UTF_8));
        }
        System.setProperty("standin.pid", String.valueOf(process.pid()));
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
    }

    /** Runs the main looper until the condition holds (network answers arrive on OkHttp's threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Logs in through the login screen, as a user does, waits for it to move on, and drops the screens
     * it opened from the (shared) started-activity queue.
     */
    public static void logIn(String phone, String password) throws InterruptedException {
        Deng_Activity login = Robolectric.buildActivity(Deng_Activity.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_mylogin_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.ed_mylogin_mima)).setText(password);
        login.findViewById(R.id.btn_mylogin_register).performClick();
        await(login::isFinishing);
        while (shadowOf(MyApplication.getInstance()).getNextStartedActivity() != null) {
            // the screens the login opened
        }
    }

    /** Starts the stand-in and logs in the seeded resident, with community 11 stored as the hub stores the bound one. */
    public static void logInResident() throws IOException, InterruptedException {
        start();
        logIn("13800000001", "123456");
        MyApplication.getInstance().getSharedPreferences("lemao", 0).edit().putString("com_id", "11").commit();
    }

    /** Checks that the next started activity is of this class, and builds it from its intent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the view after the double-click guard's interval, as a user does. */
    public static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        try { // NoDoubleClickListener's last tap may come from an earlier test, whose clock ran further
            java.lang.reflect.Field last = com.example.lemo.localshoping.widget.NoDoubleClickListener.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, -10000);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        v.performClick();
    }

    /** The text of the TextView with this id inside the row. */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Forgets the FileProvider's paths: it keeps them in a static map, which outlives the files folder
     * that the host makes anew for each test.
     */
    public static void freshFileProvider() throws ReflectiveOperationException {
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** Requests of this path that the stand-in has answered (its log line is written after the work). */
    public static long answered(String path) {
        try {
            return Files.readAllLines(LOG.toPath(), StandardCharsets.UTF_8).stream().filter(l -> l.contains(path)).count();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Runs the main looper until the stand-in has answered this path count times in all. */
    public static void awaitAnswered(String path, long count) throws InterruptedException {
        await(() -> answered(path) >= count);
    }

    /** The last SMS code that the stand-in "sent" to this phone, from its log. */
    public static String smsCode(String phone) throws IOException {
        List<String> lines = Files.readAllLines(LOG.toPath(), StandardCharsets.UTF_8);
        String code = null;
        for (String line : lines) {
            int at = line.indexOf("SMS to " + phone + " code ");
            if (at >= 0) {
                code = line.substring(at + ("SMS to " + phone + " code ").length()).trim();
            }
        }
        return code;
    }
}
