package com.ellelix.collaboration.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.utils.ObjectStore;
import com.google.gson.Gson;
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
import java.util.ArrayList;
import java.util.HashMap;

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
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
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
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received = Message.obtain(msg);
            }
        };
        BaseApplication.POST(params, tag, failTag, handler);
        long end = System.currentTimeMillis() + 10000;
        while (received == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no reply reached the handler", received);
        return received;
    }

    @Test
    public void replyIsParsedIntoTheTagsClass() throws Exception {
        reply = "{\"sessionID\":\"S1\",\"result\":{\"name\":\"U\"}}";
        SessionBean tag = new SessionBean();
        tag.tag = "login";
        Message msg = post(tag, new ErrorInfoBean());
        assertEquals(2, msg.arg1);
        SessionBean bean = (SessionBean) msg.obj;
        assertEquals("S1", bean.sessionID);
        assertEquals("U", bean.result.name);
        assertEquals("login", bean.tag);
        assertEquals(reply, bean.json);
    }

    @Test
    public void errorFormGoesToTheFailBeanWithTheTextAfterTheLastColon() throws Exception {
        reply = "{\"result\":[\"E01:check:Bad password\"]}";
        ErrorInfoBean failTag = new ErrorInfoBean();
        failTag.tag = "loginError";
        Message msg = post(new SessionBean(), failTag);
        assertEquals(2, msg.arg1);
        ErrorInfoBean error = (ErrorInfoBean) msg.obj;
        assertEquals("Bad password", error.getResult().get(0));
        assertEquals("loginError", error.tag);
    }

    @Test
    public void sessionExpiryOpensTheLoginScreen() throws Exception {
        reply = "{\"result\":[\"E02:session timeout\"]}";
        post(new SessionBean(), null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.ellelix.collaboration.activity.LoginActivity", next.getComponent().getClassName());
    }

    @Test
    public void saveMenusSplitsTheMenusByLevelInOrder() {
        CompanyBean company = new Gson().fromJson("{\"oid\":\"c1\",\"menus\":["
                + "{\"name\":\"我的\",\"code\":\"CloudMy\",\"struId\":\"00821005\",\"order\":\"2\"},"
                + "{\"name\":\"首页\",\"code\":\"CloudMain\",\"struId\":\"00821006\",\"order\":\"1\"},"
                + "{\"name\":\"我的工作\",\"struId\":\"008210051003\",\"order\":\"3\"},"
                + "{\"name\":\"待办\",\"struId\":\"0082100510031001\",\"order\":\"4\"}]}", CompanyBean.class);
        BaseApplication.saveMenus(company);

        HashMap<String, MenuBean> top = (HashMap<String, MenuBean>) ObjectStore.loadObject("r.rim");
        assertEquals(new ArrayList<>(java.util.Arrays.asList("00821006", "00821005")), new ArrayList<>(top.keySet()));
        assertEquals("CloudMain", top.get("00821006").getCode());
        HashMap<String, MenuBean> second = (HashMap<String, MenuBean>) ObjectStore.loadObject("i.rim");
        assertEquals("我的工作", second.get("008210051003").getName());
        assertEquals(1, second.size());
        HashMap<String, MenuBean> third = (HashMap<String, MenuBean>) ObjectStore.loadObject("t.rim");
        assertTrue(third.containsKey("0082100510031001"));
        assertEquals(2, BaseApplication.menus.size());
        assertEquals("待办", BaseApplication.getMenuByStruId("0082100510031001").getName());
        assertNull(BaseApplication.getMenuByStruId("0082100j0001"));
    }
}
