/*
 * Checks SdkAudit.sendUsageLog end to end against an in-process HTTP server whose handler queues
 * each request body, so the test can wait for it with a timeout. The first call for a function
 * name must post one JSON body with that name, the package name, the device id and the setup,
 * launch, OS and model fields. Repeating the same name must post nothing, and a new name must post
 * again.
 */
package com.cynovio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.cynovio.android.audit.SdkAudit;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AuditTest {

    @Test
    public void sendsOneUsageLogPerFunction() throws Exception {
        BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
        // Port 0 lets the OS pick a free port, read back through getAddress, so no fixed port can
        // collide.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of -1 sends the 200 with no response body, and closing the exchange ends
            // the request so the sender is not left waiting.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            // The usage log is expected at this URL; if it went anywhere else, the poll below
            // would time out and body would be null.
            System.setProperty("cynovio.logger.url",
                    "http://127.0.0.1:" + server.getAddress().getPort());
            Context context = RuntimeEnvironment.getApplication();
            Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");

            SdkAudit.sendUsageLog(context, "iap-google");
            String body = bodies.poll(5, TimeUnit.SECONDS);
            assertNotNull(body);
            JSONObject json = new JSONObject(body);
            assertEquals("iap-google", json.getString("sdkFunction"));
            assertEquals(context.getPackageName(), json.getString("appID"));
            assertEquals("device-1", json.getString("deviceID"));
            for (String key : new String[]{"setupID", "launchedID", "osVersion", "deviceModel"}) {
                assertTrue(key, json.has(key));
            }

            SdkAudit.sendUsageLog(context, "iap-google");
            // The repeated iap-google call must post nothing within 500 ms; the short wait keeps
            // the test quick while still catching a second post.
            assertNull(bodies.poll(500, TimeUnit.MILLISECONDS));

            SdkAudit.sendUsageLog(context, "iap-onestore");
            body = bodies.poll(5, TimeUnit.SECONDS);
            assertNotNull(body);
            assertEquals("iap-onestore", new JSONObject(body).getString("sdkFunction"));
        } finally {
            server.stop(0);
        }
    }
}
