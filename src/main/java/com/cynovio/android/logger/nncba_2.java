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
public class nncba_2 {
    private static final String nncba = "Logger";

    private final Context nncbb;
    private final URL nncbc;
    private final ApiVersion nncbd;
    private final String nncbe;
    private final String nncbf;
    private ExecutorService nncbg;

    /**
     * @throws MalformedURLException when the collector URL is bad
     */
    public nncba_2(Context context, String collectorUrl, ApiVersion apiVersion,
                   String appKey, String sdkVersion) throws MalformedURLException {
        nncbb = context;
        nncbc = new URL(collectorUrl);
        nncbd = apiVersion;
        nncbe = appKey;
        nncbf = sdkVersion;
    }

    /**
     * Starts the sender thread.
     */
    public synchronized void nncba() {
        if (nncbg == null) {
            nncbg = Executors.newSingleThreadExecutor(runnable -> {
                Thread thread = new Thread(runnable, nncba);
                thread.setDaemon(true);
                return thread;
            });
        }
    }

    /**
     * Adds the common fields to the log and sends it on the sender thread.
     */
    public synchronized void nncba(LogData data) {
        if (nncbg == null) {
            CynoVioLog.w(nncba, "Not started; log dropped.");
            return;
        }
        data.put("projectKey", nncbe);
        data.put("sdkVersion", nncbf);
        data.put("apiVersion", String.valueOf(nncbd));
        String json = new JSONObject(data).toString();
        nncbg.execute(() -> nncbb(json));
    }

    private void nncbb(String json) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) nncbc.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                CynoVioLog.w(nncba, "Log send failed: HTTP " + code);
            } else {
                CynoVioLog.d(nncba, "Log sent: " + json);
            }
        } catch (IOException e) {
            CynoVioLog.w(nncba, "Log send failed: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
