package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the app's jobs rest on, checked over HTTP against the stand-in server. */
public class StandInServerTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static byte[] post(String path, byte[] body, String type) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + server.address() + path).openConnection();
        c.setRequestMethod(body == null ? "GET" : "POST");
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
        }
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            in.transferTo(b);
            return b.toByteArray();
        }
    }

    private static JsonObject invoke(String session, String code, Object... params) throws IOException {
        JsonObject body = new JsonObject();
        if (session != null) body.addProperty("sessionID", session);
        body.addProperty("serviceCode", code);
        body.add("serviceParamList", new com.google.gson.Gson().toJsonTree(params));
        byte[] reply = post("/ws/wadl/message/invoke", body.toString().getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
        return JsonParser.parseString(new String(reply, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String login() throws IOException {
        return invoke(null, "login", "test", "test123").get("sessionID").getAsString();
    }

    private static JsonObject conds(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    // ---- login and session

    @Test
    public void loginAcceptsTheRightPasswordWithEveryMenu() throws IOException {
        JsonObject reply = invoke(null, "login", "test", "test123");
        assertEquals(1, reply.get("status").getAsInt());
        JsonObject result = reply.getAsJsonObject("result");
        assertTrue(result.get("version").getAsInt() >= 13);
        assertEquals("test", result.getAsJsonObject("user").get("code").getAsString());
        String menus = result.getAsJsonArray("company").get(0).getAsJsonObject().get("menus").toString();
        for (String code : new String[]{"CloudMain", "CloudMy", "CloudCustomer", "CloudToiletReport", "MobileMonitor", "CloudCheckWorkAttendance"}) {
            assertTrue(code, menus.contains("\"" + code + "\""));
        }
    }

    @Test
    public void loginRefusesAWrongPassword() throws IOException {
        JsonObject reply = invoke(null, "login", "test", "wrong");
        assertEquals(0, reply.get("status").getAsInt());
        assertFalse(reply.has("sessionID"));
        assertTrue(reply.getAsJsonArray("result").get(0).getAsString().contains(":"));
    }

    @Test
    public void anUnknownOrClosedSessionGetsTheExpiryReply() throws IOException {
        String session = login();
        assertEquals(1, invoke(session, "findDataListCountsByCond", "WfBizMailQuery", conds()).get("status").getAsInt());
        invoke(session, "logout");
        JsonObject reply = invoke(session, "findDataListCountsByCond", "WfBizMailQuery", conds());
        assertTrue(reply.getAsJsonArray("result").get(0).getAsString().contains("session"));
        assertTrue(invoke("no-such-session", "getMsgCount", conds()).getAsJsonArray("result").get(0).getAsString().contains("session"));
    }

    // ---- lists

    @Test
    public void listsArePagedFromOneAndFilteredByTheConditionsSent() throws IOException {
        String session = login();
        int rooms = server.store().list("Room").size();
        JsonObject first = invoke(session, "findDataListByCond", "RoomQuery_app", 1, 3, conds("project", "P001")).getAsJsonObject("result");
        assertEquals(3, first.getAsJsonArray("dataList").size());
        JsonObject page = first.getAsJsonObject("page");
        assertEquals(1, page.get("currentPage").getAsInt());
        assertTrue(page.get("hasNext").getAsBoolean());
        assertEquals(2, page.get("nextPageNumber").getAsInt());
        assertEquals(rooms, page.get("totalNumber").getAsInt());

        JsonObject filtered = invoke(session, "findDataListByCond", "RoomQuery_app", 1, 50,
                conds("roomStatusId", "2||3", "buildArea_GTE", "91", "orientation", "南")).getAsJsonObject("result");
        JsonArray list = filtered.getAsJsonArray("dataList");
        assertTrue(list.size() > 0 && list.size() < rooms);
        for (int i = 0; i < list.size(); i++) {
            JsonObject room = list.get(i).getAsJsonObject();
            assertTrue(room.get("roomStatusId").getAsString().matches("[23]"));
            assertTrue(room.get("buildArea").getAsDouble() >= 91);
            assertEquals("南", room.get("orientation").getAsString());
        }
        int count = invoke(session, "findDataListCountsByCond", "RoomQuery_app",
                conds("roomStatusId", "2||3", "buildArea_GTE", "91", "orientation", "南")).get("result").getAsInt();
        assertEquals(list.size(), count);
    }

    // ---- upload

    @Test
    public void anUploadIsInProgressThenDoneAndItsFileCanBeFetched() throws IOException {
        String session = login();
        String query = "/FileUploadService.upload?sessionID=" + session + "&key=k1";
        JsonObject before = JsonParser.parseString(new String(post(query + "&uploadStatus=true", new byte[0], "text/plain"), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("1", before.get("status").getAsString());
        assertTrue(before.get("totalSize").getAsLong() > 0);

        byte[] content = "photo bytes".getBytes(StandardCharsets.UTF_8);
        String multipart = "--XyZ\r\nContent-Disposition: form-data; name=\"filename\"; filename=\"a.jpg\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n" + new String(content, StandardCharsets.UTF_8) + "\r\n--XyZ--\r\n";
        post(query + "&name=a.jpg", multipart.getBytes(StandardCharsets.UTF_8), "multipart/form-data; boundary=XyZ");

        JsonObject after = JsonParser.parseString(new String(post(query + "&uploadStatus=true", new byte[0], "text/plain"), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("4", after.get("status").getAsString());
        assertEquals(after.get("totalSize").getAsLong(), after.get("readSize").getAsLong());
        assertArrayEquals(content, post("/" + after.get("path").getAsString(), null, null));
    }
}
