/*
 * Checks the network layer's rules without the game: the request signature, how ApiResponseFactory
 * parses answers, and AsyTask's posting and retrying against local HTTP servers. The sign tests
 * set the app key on QuanoraService before building parameters. The AsyTask tests go through the
 * post helper, which waits via TestSupport.await until the callback has fired.
 */
package com.quanora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quanora.global.QuanoraService;
import com.quanora.model.PaySwitchEntity;
import com.quanora.model.ResponBaseData;
import com.quanora.net.ApiResponseFactory;
import com.quanora.net.HttpConstance;
import com.quanora.net.HttpUtils;
import com.quanora.task.AsyTask;
import com.quanora.task.HttpCallBack;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import stub.PaymentServer;

@RunWith(RobolectricTestRunner.class)
public class NetRulesTest {

    @Test
    public void theSignIsTheMd5OfTheValuesSortedByKeyAndTheAppKey() {
        // buildPostRequestParam signs with the key held by the QuanoraService singleton, so the
        // key is set before building.
        QuanoraService.getInstance().setAppKey(TestSupport.APP_KEY);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("time", "2");
        params.put("app_id", "1");
        // The result keeps the given params and adds sign; the expected value is fixed for this
        // key and these two key-value pairs.
        Map<String, String> post = HttpUtils.buildPostRequestParam("/x", params);
        assertEquals("2f42aaf05473ddac0cce6421122ea5d5", post.get("sign"));
        assertEquals("1", post.get("app_id"));
    }

    @Test
    public void responsesWithAnotherCodeStayBaseDataAndABomIsCleared() throws Exception {
        // A Code other than 200 yields a bare ResponBaseData carrying the message, even when Data
        // is present.
        Object failed = ApiResponseFactory.handleResponseData(HttpConstance.ACTION_PAYSWITCH,
                "{\"Code\":4443,\"Message\":\"bad app\",\"Data\":{\"isSwitch\":1}}");
        assertEquals(ResponBaseData.class, failed.getClass());
        assertEquals("bad app", ((ResponBaseData) failed).getMessage());
        Object parsed = ApiResponseFactory.handleResponseData(HttpConstance.ACTION_PAYSWITCH,
                "\uFEFF{\"Code\":200,\"Message\":\"ok\",\"Data\":{\"isSwitch\":1}}");
        assertEquals(1, ((PaySwitchEntity.PaySwitchRespon) parsed).getData().getIsSwitch());
    }

    @Test
    public void asyTaskPostsAndReturnsTheBody() throws Exception {
        PaymentServer server = new PaymentServer(TestSupport.APP_KEY);
        server.useAsHttpProxy();
        QuanoraService.getInstance().setAppKey(TestSupport.APP_KEY);
        // Copied into a HashMap because post takes one, while buildPostRequestParam returns a Map.
        HashMap<String, String> params = new HashMap<String, String>(
                HttpUtils.buildPostRequestParam(HttpConstance.ACTION_INIT, new HashMap<String, String>()));
        try {
            // PaymentServer answers the init action with this exact body, and AsyTask must pass it
            // through unchanged.
            assertEquals("{\"Code\":200,\"Message\":\"ok\"}",
                    post(HttpConstance.getHost() + HttpConstance.ACTION_INIT, params));
        } finally {
            server.stop();
        }
    }

    @Test
    public void asyTaskTriesThreeTimesThenAnswersNull() throws Exception {
        final AtomicInteger tries = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back below.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                tries.incrementAndGet();
                // Every request is counted and answered with status 500 and no body.
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
            }
        });
        failing.start();
        int port = failing.getAddress().getPort();
        assertNull(post("http://127.0.0.1:" + port + "/", null));
        // A failing request is retried until three attempts have been made, and then the callback
        // receives null.
        assertEquals(3, tries.get());
        failing.stop(0);
        // With the server stopped, the connection itself fails, and that must also end in null.
        assertNull(post("http://127.0.0.1:" + port + "/", null));
    }

    /** AsyTask.doPost, waiting for its answer on the main thread. */
    private static String post(String url, HashMap<String, String> params) throws Exception {
        // One-element arrays let the anonymous callback store results that this method then reads.
        final String[] answer = new String[1];
        final boolean[] done = new boolean[1];
        AsyTask.newInstance().doPost(url, params, new HttpCallBack() {
            public void onResponse(String response) {
                answer[0] = response;
                done[0] = true;
            }

            public void onCancel() {
            }
        });
        TestSupport.await(new Callable<Boolean>() {
            public Boolean call() {
                return done[0];
            }
        });
        return answer[0];
    }
}
