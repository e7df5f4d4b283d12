package com.example.myinteligentcar;

import com.dev.myinteligentcar.Servers;

import java.util.Random;

import org.json.JSONObject;

/** Test users put into the portal stand-in (through Servers), the tests' own input. */
final class Portal
{
    private Portal()
    {
    }

    /** A random 10-digit mobile number, so parallel runs don't meet. */
    static String newMobile()
    {
        // nextInt gives 0 to 899999999, so the sum is always nine digits, 100000000 to 999999999;
        // with the leading 9 that makes ten.
        return "9" + (100000000 + new Random().nextInt(900000000));
    }

    /** Registers a user as the sign-up screen would (password = mobile number); returns reply.user. */
    static JSONObject register(String mobile) throws Exception
    {
        JSONObject body = new JSONObject().put("userName", "Tester " + mobile).put("userMobilenumber", mobile)
                .put("userEmail", mobile + "@example.com").put("userPincode", "560001");
        return new JSONObject(Servers.portal("MobileUserRegister", body)).getJSONObject("user");
    }

    static JSONObject login(String mobile, String password) throws Exception
    {
        return new JSONObject(Servers.portal("UserLogin", new JSONObject().put("mobilenumber", mobile).put("password", password)));
    }

    static String counter() throws Exception
    {
        return Servers.portal("getWebProductCounter", null);
    }
}
