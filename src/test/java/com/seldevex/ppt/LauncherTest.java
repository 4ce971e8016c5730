/*
 * Checks that LauncherActivity always goes on to MainActivity, whether the config comes from
 * AppServer, from a fixed answer or from a failing server. Each config it reads lands in the
 * static AppConfig.adClosed and vacation fields and in BaseAdActivity.splashInterval. Statics
 * outlive a test, so each test presets or checks them itself. The answer helper stands up a
 * throwaway HttpServer, which returns one status and body for every path and counts requests in
 * hits.
 */
package com.seldevex.ppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seldevex.ppt.activty.LauncherActivity;
import com.seldevex.ppt.activty.MainActivity;
import com.seldevex.ppt.base.AppConfig;
import com.seldevex.ppt.c.BaseAdActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import rxhttp.wrapper.param.RxHttp;

import org.junit.Test;

/** The splash reads the server config (up to three tries), sets the ad flags, then opens MainActivity. */
public class LauncherTest extends AppTest {
    /**
     * Counts requests to this instance's answer server; it starts at zero in each test.
     */
    private final AtomicInteger hits = new AtomicInteger();

    /** Points the app at a server that answers every request with this status and body. */
    private HttpServer answer(int status, String body) throws IOException {
        // Binds to the loopback address on an OS-chosen port.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is sent before the body; an empty body gives length 0.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // Overrides the base URL AppTest set; the next test's @Before restores it.
        RxHttp.baseUrl = "http://localhost:" + server.getAddress().getPort() + "/";
        return server;
    }

    private void launchReachesMain() {
        LauncherActivity launcher = start(LauncherActivity.class);
        assertEquals(MainActivity.class.getName(), next(launcher).getComponent().getClassName());
    }

    @Test
    public void theChannelConfigKeepsAdsOnAndSetsTheSplashInterval() {
        // Preset to true so the assertion proves the launcher cleared it.
        AppConfig.adClosed = true;
        launchReachesMain();
        assertFalse(AppConfig.adClosed);
        assertEquals(1, AppConfig.vacation);
        // AppServer's config gives vacation 1 and a 60 000 ms interval. The next test's body gives
        // vacation 2 and a 120 000 ms interval, even though AppConfig.vacation ends at 0 there.
        assertEquals(60 * 1000, BaseAdActivity.splashInterval);
    }

    @Test
    public void thisVersionUnderReviewClosesAdsAndStatusZeroResetsVacation() throws IOException {
        // Status 0 with official 1.1 and closeAd -1 must leave ads closed and vacation at 0.
        HttpServer server = answer(200, "{\"code\":200,\"obj\":{\"status\":\"0\",\"official\":\"1.1\"},\"closeAd\":-1,\"vacation\":2}");
        launchReachesMain();
        server.stop(0);
        assertTrue(AppConfig.adClosed);
        assertEquals(0, AppConfig.vacation);
        assertEquals(2 * 60 * 1000, BaseAdActivity.splashInterval);
    }

    @Test
    public void aFailingServerIsTriedThreeTimesThenMainOpens() throws IOException {
        HttpServer server = answer(500, "");
        launchReachesMain();
        server.stop(0);
        // Every reply is 500, so the first request plus two retries makes three hits, and main
        // still opens.
        assertEquals(3, hits.get());
    }
}
