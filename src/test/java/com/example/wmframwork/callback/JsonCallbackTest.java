/*
 * Feeds hand-built OkHttp responses straight into JsonCallback.convertResponse to check when the
 * business code field decides success. A callback built with a response class rejects any non-zero
 * code. The no-argument and Type constructors return the parsed body whatever its code.
 */
package com.example.wmframwork.callback;

import com.example.wmframwork.response.WMLoginResponse;
import com.example.wmframwork.response.WenMaiResponse;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class JsonCallbackTest {

    /**
     * Builds a 200 OK response to a dummy local request with the given JSON as its body, so no
     * network is needed.
     */
    private static okhttp3.Response http(String json) {
        return new okhttp3.Response.Builder()
                .request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), json))
                .build();
    }

    /**
     * Bound to WMLoginResponse through the class constructor, which is the one that applies the
     * code check.
     */
    private static class Login extends JsonCallback<WMLoginResponse> {
        Login() {
            super(WMLoginResponse.class);
        }

        @Override
        public void onSuccess(Response<WMLoginResponse> response) {
        }
    }

    @Test
    public void businessCodeDecidesSuccess() throws Throwable {
        WMLoginResponse ok = new Login().convertResponse(http("{\"code\":0,\"user\":\"u1\",\"data\":\"t1\"}"));
        assertEquals("u1", ok.user);
        assertEquals("t1", ok.data);
        try {
            // Code 3 must raise IllegalStateException carrying the server's msg text rather than
            // returning a partial object.
            new Login().convertResponse(http("{\"code\":3,\"msg\":\"login expired\"}"));
            fail("a non-zero code must not parse as success");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("login expired"));
        }
    }

    @Test
    public void voidAndTypePathsSkipTheCodeCheck() throws Throwable {
        JsonCallback<Void> simple = new JsonCallback<Void>() {
            @Override
            public void onSuccess(Response<Void> response) {
            }
        };
        // With no target type the body parses as WenMaiResponse, and code 5 is returned rather
        // than rejected.
        Object parsed = simple.convertResponse(http("{\"code\":5,\"msg\":\"m\"}"));
        assertEquals(5, ((WenMaiResponse) parsed).code);

        JsonCallback<WMLoginResponse> byType = new JsonCallback<WMLoginResponse>(new TypeToken<WMLoginResponse>() {}.getType()) {
            @Override
            public void onSuccess(Response<WMLoginResponse> response) {
            }
        };
        // Code 7 still yields the parsed user when the callback is built from a Type.
        assertEquals("u2", byType.convertResponse(http("{\"code\":7,\"user\":\"u2\"}")).user);
    }
}
