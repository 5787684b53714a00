/*
 * Checks two failure paths of Logger. The constructor refuses a malformed URL. A log sent to a
 * port with no listener is dropped after a warning under the tag Logger, and the test polls the
 * captured logs until that warning appears.
 */
package com.cynovio.android;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Log;

import com.cynovio.android.logger.ApiVersion;
import com.cynovio.android.logger.LogData;
import com.cynovio.android.logger.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.MalformedURLException;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    @Test(expected = MalformedURLException.class)
    public void badUrlIsRefused() throws Exception {
        new Logger(RuntimeEnvironment.getApplication(), "not a url", ApiVersion.V2, "", "1.4.2");
    }

    @Test
    public void failedSendIsLoggedAndDropped() throws Exception {
        int port;
        // Binding port 0 and closing the socket at once yields a port that was just free, so a
        // connection to it should be refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Context context = RuntimeEnvironment.getApplication();
        Logger logger = new Logger(context, "http://127.0.0.1:" + port, ApiVersion.V2, "", "1.4.2");
        logger.start();
        logger.send(new LogData());

        boolean warned = false;
        // Fifty rounds of 100 ms give the send about 5 seconds to fail and warn before the test
        // gives up.
        for (int i = 0; i < 50 && !warned; i++) {
            Thread.sleep(100);
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Logger")) {
                warned |= item.type == Log.WARN;
            }
        }
        assertTrue(warned);
    }
}
