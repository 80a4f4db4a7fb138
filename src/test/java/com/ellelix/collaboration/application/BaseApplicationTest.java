/*
 * Sends BaseApplication.POST to a local HTTP server that answers every path with whatever the
 * reply field holds. Each test sets reply first and then calls post(). post() waits for the app's
 * handler to receive a message by pumping the main looper, and afterwards the test checks what the
 * app did. Here, a result array carrying a session-timeout marker must send the user to the login
 * screen.
 */
package com.ellelix.collaboration.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ellelix.collaboration.bean.MyTag;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.http.RequestParams;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {
    /** A reply bean whose result is an object, so a result array does not parse into it. */
    public static class SessionBean extends MyTag {
        public String sessionID;
        public Result result;

        public static class Result {
            public String name;
        }
    }

    private HttpServer server;
    private String reply;
    private Message received;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and post() reads the real port back from
        // getAddress, so no fixed port is needed.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request gets status 200 and the current reply. The reply must be set before
        // post(), because getBytes on a null reply throws inside the server thread.
        server.createContext("/", exchange -> {
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private Message post(MyTag tag, MyTag failTag) throws Exception {
        RequestParams params = new RequestParams("http://127.0.0.1:" + server.getAddress().getPort() + "/ws/wadl/message/invoke");
        params.setAsJsonContent(true);
        params.setBodyContent("{\"serviceCode\":\"login\"}");
        // This handler is bound to the main looper, so it runs only when the loop below idles that
        // looper. Message.obtain keeps a copy because the delivered message may be recycled after
        // handleMessage returns.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received = Message.obtain(msg);
            }
        };
        BaseApplication.POST(params, tag, failTag, handler);
        // Polls for up to ten seconds. Each pass runs the main-looper work posted from the network
        // thread and then sleeps 10 ms, which gives that thread time to finish.
        long end = System.currentTimeMillis() + 10000;
        while (received == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no reply reached the handler", received);
        return received;
    }

    @Test
    public void sessionExpiryOpensTheLoginScreen() throws Exception {
        // The result is an array holding a timeout marker, which cannot be read into SessionBean's
        // object-typed result.
        reply = "{\"result\":[\"E02:session timeout\"]}";
        post(new SessionBean(), null);
        // getNextStartedActivity returns the earliest activity the app started, and that activity
        // must be the login screen.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.ellelix.collaboration.activity.LoginActivity", next.getComponent().getClassName());
    }
}
