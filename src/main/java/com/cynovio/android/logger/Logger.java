/*
 * Posts each log as one JSON object to a fixed collector URL on a single daemon thread, so logs go
 * out one after another in send order. The URL is parsed at construction and throws there if
 * malformed; start must be called before send, or logs are dropped with a warning. Each post opens
 * its own connection, and failures are only logged.
 */
package com.cynovio.android.logger;

import android.content.Context;

import com.cynovio.android.CynoVioLog;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends logs to the log collector as JSON, one at a time on a background thread.
 */
public class Logger {
    private static final String TAG = "Logger";

    private final URL collectorUrl;
    private final ApiVersion apiVersion;
    private final String appKey;
    private final String sdkVersion;
    private ExecutorService executor;

    /**
     * @throws MalformedURLException when the collector URL is bad
     */
    public Logger(Context context, String collectorUrl, ApiVersion apiVersion,
                  String appKey, String sdkVersion) throws MalformedURLException {
        this.collectorUrl = new URL(collectorUrl);
        this.apiVersion = apiVersion;
        this.appKey = appKey;
        this.sdkVersion = sdkVersion;
    }

    /**
     * Starts the sender thread.
     */
    public synchronized void start() {
        if (executor == null) {
            // Daemon thread, so pending sends never keep the process alive.
            executor = Executors.newSingleThreadExecutor(runnable -> {
                Thread thread = new Thread(runnable, TAG);
                thread.setDaemon(true);
                return thread;
            });
        }
    }

    /**
     * Adds the common fields to the log and sends it on the sender thread.
     */
    public synchronized void send(LogData data) {
        if (executor == null) {
            CynoVioLog.w(TAG, "Not started; log dropped.");
            return;
        }
        // Written last, so these override caller fields with the same names.
        data.put("projectKey", appKey);
        data.put("sdkVersion", sdkVersion);
        data.put("apiVersion", String.valueOf(apiVersion));
        // Serialized on the calling thread, so later changes to the map do not alter what is sent.
        String json = new JSONObject(data).toString();
        executor.execute(() -> post(json));
    }

    private void post(String json) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) collectorUrl.openConnection();
            // Each wait is capped at ten seconds, since a stalled collector blocks the one sender
            // thread and every log queued behind it.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // Any status outside 200 to 299 counts as failure; the log is not retried.
            if (code < 200 || code >= 300) {
                CynoVioLog.w(TAG, "Log send failed: HTTP " + code);
            } else {
                CynoVioLog.d(TAG, "Log sent: " + json);
            }
        } catch (IOException e) {
            CynoVioLog.w(TAG, "Log send failed: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
