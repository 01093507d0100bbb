package com.example.lemo.localshoping;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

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
