package apiserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs with -Djdk.net.hosts.file=src/test/resources/apiserver/hosts, so the app's own host names
 * reach the loopback stand-in.
 */
public class ApiServerTest {

    private static ApiServer server;
    private final OkHttpClient client = new OkHttpClient();

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    private JsonObject call(Request request) throws Exception {
        try (okhttp3.Response response = client.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private JsonObject smsLogin(String mobile, String code) throws Exception {
        String json = "{\"mobile\":\"" + mobile + "\",\"sms_code\":\"" + code + "\",\"platform_id\":\"2\"}";
        return call(new Request.Builder().url("http://bc.cloudplay.example/v1/login/sms")
                .post(RequestBody.create(MediaType.get("application/json; charset=UTF-8"), json)).build());
    }

    @Test
    public void smsLoginThenUserInfo() throws Exception {
        JsonObject sent = call(new Request.Builder().url("http://wapess.cloudplay.example/api/smsCtrl.php")
                .post(new okhttp3.FormBody.Builder().add("mobile", "13800000001").add("type", "4").build()).build());
        assertEquals(10000, sent.get("status").getAsInt());

        JsonObject login = smsLogin("13800000001", server.lastSmsCode("13800000001"));
        assertEquals(200, login.get("status").getAsInt());
        String token = login.getAsJsonObject("data").get("token").getAsString();

        JsonObject mine = call(new Request.Builder()
                .url("http://vsress.cloudplay.example/v1/personal/user_detail?platform_id=2&channel_code=1")
                .header("Token", "Bearer " + token).build());
        assertTrue(mine.get("success").getAsBoolean());
        assertEquals("13800000001", mine.getAsJsonObject("data").get("uname").getAsString());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        call(new Request.Builder().url("http://wapess.cloudplay.example/api/smsCtrl.php")
                .post(new okhttp3.FormBody.Builder().add("mobile", "13800000002").add("type", "4").build()).build());
        String wrong = "000000".equals(server.lastSmsCode("13800000002")) ? "111111" : "000000";
        JsonObject login = smsLogin("13800000002", wrong);
        assertFalse(login.get("success").getAsBoolean());
        assertEquals(102002, login.get("status").getAsInt());
    }

    @Test
    public void encryptedNicknameChangeShowsInUserInfo() throws Exception {
        call(new Request.Builder().url("http://wapess.cloudplay.example/api/smsCtrl.php")
                .post(new okhttp3.FormBody.Builder().add("mobile", "13800000003").add("type", "4").build()).build());
        JsonObject login = smsLogin("13800000003", server.lastSmsCode("13800000003")).getAsJsonObject("data");
        String pwd = login.get("password").getAsString();

        JsonObject params = new JsonObject();
        params.addProperty("uname", "13800000003");
        params.addProperty("pwd", pwd);
        params.addProperty("nick_name", "Nova");
        JsonObject reply = call(new Request.Builder().url("http://wapess.cloudplay.example/api/apk/ModifyNickname.php")
                .post(new okhttp3.FormBody.Builder()
                        .add("data", Crypto.encrypt(params.toString(), "officalNetworkSecret")).build()).build());
        JsonObject inner = JsonParser.parseString(
                Crypto.decrypt(reply.get("data").getAsString(), "officalNetworkSecret")).getAsJsonObject();
        assertTrue(inner.get("success").getAsBoolean());

        JsonObject info = call(new Request.Builder().url("http://zkwap.cloudplay.example/api/tech/userdetail.php")
                .post(new okhttp3.FormBody.Builder().add("uname", "13800000003").add("pwd", pwd).build()).build());
        assertEquals("Nova", info.getAsJsonObject("data").get("nickname").getAsString());
    }

    @Test
    public void rechargeStaysUnpaidUntilThePaymentArrives() throws Exception {
        call(new Request.Builder().url("http://wapess.cloudplay.example/api/smsCtrl.php")
                .post(new okhttp3.FormBody.Builder().add("mobile", "13800000004").add("type", "4").build()).build());
        String token = smsLogin("13800000004", server.lastSmsCode("13800000004"))
                .getAsJsonObject("data").get("token").getAsString();
        JsonObject order = call(new Request.Builder().url("http://bc.cloudplay.example/v1/pay/recharge")
                .header("Authorization", "Bearer " + token)
                .post(new okhttp3.FormBody.Builder().add("money", "6").add("payment_mode", "1").build()).build());
        String payCode = order.getAsJsonObject("data").get("pay_code").getAsString();
        Request status = new Request.Builder().url("http://bc.cloudplay.example/v1/pay/recharge?paycode=" + payCode)
                .header("Authorization", "Bearer " + token).build();

        assertEquals(201, call(status).get("code").getAsInt());
        server.markPaid(payCode);
        assertEquals(200, call(status).get("code").getAsInt());
    }

    private String token(String mobile) throws Exception {
        call(new Request.Builder().url("http://wapess.cloudplay.example/api/smsCtrl.php")
                .post(new okhttp3.FormBody.Builder().add("mobile", mobile).add("type", "4").build()).build());
        return smsLogin(mobile, server.lastSmsCode(mobile)).getAsJsonObject("data").get("token").getAsString();
    }

    private JsonObject bc(String token, String pathAndQuery) throws Exception {
        return call(new Request.Builder().url("http://bc.cloudplay.example/" + pathAndQuery)
                .header("Token", "Bearer " + token).build());
    }

    /** server_connection gives a c_id, then POST v1/provider/server reserves a machine or queues. */
    private JsonObject askMachine(String token, String productCode) throws Exception {
        String cid = bc(token, "v1/provider/server_connection?product_code=" + productCode + "&param_pub=p")
                .getAsJsonObject("data").get("c_id").getAsString();
        return call(new Request.Builder().url("http://bc.cloudplay.example/v1/provider/server")
                .header("Token", "Bearer " + token)
                .post(new okhttp3.FormBody.Builder().add("c_id", cid).add("product_code", productCode)
                        .add("time_slot_in", "0").add("is_rent_account", "0").add("is_use_duration", "0")
                        .add("is_free", "0").add("param_pub", "p").build()).build());
    }

    private void release(String token, JsonObject reserved) throws Exception {
        call(new Request.Builder().url("http://bc.cloudplay.example/v1/provider/server")
                .header("Token", "Bearer " + token)
                .delete(RequestBody.create(MediaType.get("application/json; charset=UTF-8"),
                        "{\"c_id\":\"" + reserved.getAsJsonObject("data").get("c_id").getAsString() + "\",\"params\":\"p\"}"))
                .build());
    }

    @Test
    public void aReleasedMachineGoesToTheHeadOfTheQueue() throws Exception {
        String a = token("13800000011");
        String b = token("13800000012");
        String c = token("13800000013");
        JsonObject first = askMachine(a, "g1001");
        JsonObject second = askMachine(b, "g1002");
        assertEquals(1, first.getAsJsonObject("data").get("op_type").getAsInt());
        assertEquals(1, second.getAsJsonObject("data").get("op_type").getAsInt());

        JsonObject third = askMachine(c, "g1003"); // both machines taken: c queues
        assertEquals(2, third.getAsJsonObject("data").get("op_type").getAsInt());
        assertEquals("1", third.getAsJsonObject("data").getAsJsonObject("queue_info").get("index").getAsString());

        release(a, first);
        JsonObject again = call(new Request.Builder().url("http://bc.cloudplay.example/v1/provider/server")
                .header("Token", "Bearer " + c)
                .post(new okhttp3.FormBody.Builder().add("c_id", third.getAsJsonObject("data").get("c_id").getAsString())
                        .add("product_code", "g1003").add("time_slot_in", "0").add("is_rent_account", "0")
                        .add("is_use_duration", "0").add("is_free", "0").add("param_pub", "p").build()).build());
        assertEquals(1, again.getAsJsonObject("data").get("op_type").getAsInt());
        assertFalse(bc(c, "v1/provider/queue?param_pub=p").getAsJsonObject("data").get("in_queue").getAsBoolean());

        release(b, second);
        release(c, again);
    }

    @Test
    public void aStartedGameLeadsTheOftenPlayedList() throws Exception {
        String t = token("13800000014");
        JsonObject reserved = askMachine(t, "g1003");
        String serId = reserved.getAsJsonObject("data").getAsJsonObject("server_info").get("ser_id").getAsString();
        JsonObject started = call(new Request.Builder().url("http://bc.cloudplay.example/v1/provider/server_confirm")
                .header("Token", "Bearer " + t)
                .post(new okhttp3.FormBody.Builder().add("ser_id", serId).add("product_code", "g1003")
                        .add("c_id", reserved.getAsJsonObject("data").get("c_id").getAsString())
                        .add("time_slot_in", "0").add("is_rent_account", "0").add("is_use_duration", "0")
                        .add("is_free", "0").add("param_pub", "p").build()).build());
        assertEquals("127.0.0.1", started.getAsJsonObject("data").getAsJsonObject("server_info").get("realip").getAsString());

        JsonObject often = bc(t, "v1/common/product/game/often?platform_id=2&channel=1").getAsJsonObject("data");
        assertEquals("g1003", often.getAsJsonArray("list").get(0).getAsJsonObject().get("product_code").getAsString());
        release(t, reserved);
    }
}
