package com.meltania.shimao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meltania.shimao.TestBackend;
import com.meltania.shimao.model.ErrorMsg;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiClientTest {

    private TestBackend backend;
    private String base;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        base = System.getProperty("ecom.url");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private Object post(String url, java.util.Map<String, String> params) {
        return ApiClient.request(url, params, RuntimeEnvironment.getApplication());
    }

    @Test
    public void goodLoginReturnsTheReplyWithItsToken() throws Exception {
        Object result = post(base + "loginByIsi.ihtml",
                ApiRequest.loginParams(TestBackend.USER, TestBackend.PASSWORD, "", "android"));
        JSONObject reply = new JSONObject((String) result);
        assertEquals("0", reply.getString("errorCode"));
        assertTrue(reply.getString("token").length() > 0);
    }

    @Test
    public void wrongPasswordGivesTheServersCodeAndTip() {
        Object result = post(base + "loginByIsi.ihtml",
                ApiRequest.loginParams(TestBackend.USER, "wrong", "", "android"));
        ErrorMsg error = (ErrorMsg) result;
        assertTrue(!"0".equals(error.getErrorCode()) && !"-1".equals(error.getErrorCode()));
        assertTrue(error.getErrorTrip().length() > 0);
    }

    @Test
    public void unknownTokenTipArrivesDecoded() {
        Object result = post(base + "getAccountRoomCountByIsi.ihtml",
                ApiRequest.accountParams("no-such-token", "1"));
        ErrorMsg error = (ErrorMsg) result;
        assertEquals("110", error.getErrorCode());
        assertTrue(error.getErrorTrip(), !error.getErrorTrip().contains("%"));
    }

    @Test
    public void noServerListeningGivesMinusOne() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Object result = post("http://127.0.0.1:" + port + "/ecom/loginByIsi.ihtml", null);
        assertEquals("-1", ((ErrorMsg) result).getErrorCode());
    }
}
