/*
 * Checks that ApiClient.request, when nothing is listening at the address it is sent to, returns
 * an ErrorMsg whose error code is "-1".
 */
package com.meltania.shimao.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.meltania.shimao.model.ErrorMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiClientTest {

    @Test
    public void noServerListeningGivesMinusOne() throws Exception {
        int port;
        // Binding to port 0 lets the system choose a free port. Closing the socket right away
        // leaves that port with no listener, so the request finds nothing there.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Object result = ApiClient.request("http://127.0.0.1:" + port + "/ecom/loginByIsi.ihtml", null,
                RuntimeEnvironment.getApplication());
        // If request returns anything other than an ErrorMsg, this cast throws ClassCastException
        // and the test fails.
        assertEquals("-1", ((ErrorMsg) result).getErrorCode());
    }
}
