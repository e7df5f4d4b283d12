package com.example.myinteligentcar;

import com.dev.myinteligentcar.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import org.json.JSONObject;

/** Test data put into and read back from the portal stand-in over HTTP (the tests' own input). */
final class Portal
{
    private Portal()
    {
    }

    /** A random 10-digit mobile number, so parallel runs don't meet. */
    static String newMobile()
    {
        return "9" + (100000000 + new Random().nextInt(900000000));
    }

    /** Registers a user as the sign-up screen would (password = mobile number); returns reply.user. */
    static JSONObject register(String mobile) throws Exception
    {
        JSONObject body = new JSONObject().put("userName", "Tester " + mobile).put("userMobilenumber", mobile)
                .put("userEmail", mobile + "@example.com").put("userPincode", "560001");
        return post("MobileUserRegister", body).getJSONObject("user");
    }

    static JSONObject login(String mobile, String password) throws Exception
    {
        return post("UserLogin", new JSONObject().put("mobilenumber", mobile).put("password", password));
    }

    /** Everything the portal holds (GET /_store). */
    static JSONObject store() throws Exception
    {
        return new JSONObject(call("_store", null));
    }

    static String counter() throws Exception
    {
        return call("getWebProductCounter", null);
    }

    static JSONObject post(String service, JSONObject body) throws Exception
    {
        return new JSONObject(call(service, body.toString()));
    }

    private static String call(String service, String body) throws Exception
    {
        HttpURLConnection http = (HttpURLConnection) new URL(Utils.url("https://api.policy-portal.example/" + service)).openConnection();
        if (body != null) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        try (InputStream in = http.getInputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                reply.write(buffer, 0, n);
            }
        }
        return reply.toString("UTF-8");
    }
}
