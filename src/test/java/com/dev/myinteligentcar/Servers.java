/*
 * Wraps HttpURLConnection for the tests' calls to the local parse-server REST API and to the
 * portal service. http does the transport. parse adds the application id and either the client key
 * or the master key; the base URL and the master key come from system properties. The JSON helpers
 * build rows, queries and file pointers on top of parse. portal and store use the base URL from
 * the server.api.example property. No state is kept between calls, and every call opens a new
 * connection.
 */
package com.dev.myinteligentcar;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The tests' one way to the local servers over HTTP: parse-server's REST API (other users' rows put
 * in, the app's rows and pushes read back) and the portal stand-in (test input, GET /_store).
 */
public final class Servers
{
    private Servers()
    {
    }

    /** An HTTP call (headers as name, value pairs); the reply's text, also on an error status. */
    public static String http(String method, String url, String type, byte[] body, String... headers) throws Exception
    {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        // Headers alternate name and value. An odd count throws ArrayIndexOutOfBoundsException
        // when it reaches the last name.
        for (int i = 0; i < headers.length; i += 2) {
            c.setRequestProperty(headers[i], headers[i + 1]);
        }
        // Content-Type is sent only with a body, so a bodiless GET sends none and the type
        // argument is ignored.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
        }
        // For status 400 and up, the reply is read from the error stream, so callers get
        // parse-server's error JSON rather than an IOException. getErrorStream is null when no
        // body came back, which gives an empty string.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        if (in == null) {
            return "";
        }
        // The \A delimiter matches only at the start of input, so the whole stream comes back as
        // one token. An empty stream has no token and gives an empty string.
        try (Scanner text = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return text.hasNext() ? text.next() : "";
        }
    }

    /** A parse-server REST call on the path under /parse/, with the client key or the master key. */
    public static String parse(String method, String path, String type, byte[] body, boolean master) throws Exception
    {
        // path is appended with no separator (for example classes/X), so the parse.server property
        // must end in a slash.
        return http(method, System.getProperty("parse.server") + path, type, body, "X-Parse-Application-Id", "myinteligentcar",
                master ? "X-Parse-Master-Key" : "X-Parse-Client-Key", master ? System.getProperty("parse.master.key") : "myinteligentcar-client");
    }

    public static JSONObject parse(String method, String path, JSONObject body) throws Exception
    {
        // Always uses the client key and a JSON body. The reply must be a JSON object, or the
        // constructor throws.
        return new JSONObject(parse(method, path, "application/json", body == null ? null : body.toString().getBytes("UTF-8"), false));
    }

    /** Saves a row of the class from name/value pairs; returns its objectId. */
    public static String save(String className, Object... pairs) throws Exception
    {
        JSONObject row = new JSONObject();
        // Names must be Strings, or the cast throws. Values go into the row as given.
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        return parse("POST", "classes/" + className, row).getString("objectId");
    }

    /** The rows of the class matching where, newest first (the master key for what the client may not read). */
    public static JSONArray find(String className, JSONObject where, boolean master) throws Exception
    {
        // The where JSON is URL-encoded so its braces and quotes survive the query string. Only
        // one page of up to 1000 rows is read.
        return new JSONObject(parse("GET", "classes/" + className + "?order=-createdAt&limit=1000&where="
                + URLEncoder.encode(where.toString(), "UTF-8"), null, null, master)).getJSONArray("results");
    }

    /** The newest row of the class whose field equals the value, or null. */
    public static JSONObject first(String className, String field, Object value) throws Exception
    {
        // optJSONObject(0) gives null on an empty result instead of throwing.
        return find(className, new JSONObject().put(field, value), false).optJSONObject(0);
    }

    /** The newest push parse-server sent to installations of the given UserID (its _PushStatus row), or null. */
    public static JSONObject push(String userId) throws Exception
    {
        // The regex matches the id inside quotes in the stored query text. With the quotes, the id
        // abc does not match a push sent to abcd.
        return find("_PushStatus", new JSONObject().put("query", new JSONObject().put("$regex", "\"" + userId + "\"")), true).optJSONObject(0);
    }

    /** Uploads the file as a Parse file; returns a File pointer for a row. */
    public static JSONObject upload(String file, String type) throws Exception
    {
        // The reply's stored name and url are wrapped with __type File, so the object can be set
        // as a field of a row passed to save.
        JSONObject saved = new JSONObject(parse("POST", "files/" + Paths.get(file).getFileName(), type, Files.readAllBytes(Paths.get(file)), false));
        return new JSONObject().put("__type", "File").put("name", saved.getString("name")).put("url", saved.getString("url"));
    }

    /** A call to the portal stand-in's service: POST of the body, or GET when there is none. */
    public static String portal(String service, JSONObject body) throws Exception
    {
        return http(body == null ? "GET" : "POST", System.getProperty("server.api.example") + "/" + service, "application/json",
                body == null ? null : body.toString().getBytes("UTF-8"));
    }

    /** Everything the portal stand-in holds (GET /_store). */
    public static JSONObject store() throws Exception
    {
        return new JSONObject(portal("_store", null));
    }
}
