package lannodex;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Other users' phones for the social tests: puts their rows into parse-server over REST and reads
 * back what the app saved, with the client key (pushes from _PushStatus with the master key).
 */
public final class ParseRest
{
    static final String SERVER = "http://127.0.0.1:1337/parse/";

    private ParseRest()
    {
    }

    static String call(String method, String path, String contentType, byte[] body) throws Exception
    {
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("X-Parse-Application-Id", "myinteligentcar");
        if (path.contains("_PushStatus")) {
            c.setRequestProperty("X-Parse-Master-Key", System.getProperty("parse.master.key"));
        } else {
            c.setRequestProperty("X-Parse-Client-Key", "myinteligentcar-client");
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                text.write(buf, 0, n);
            }
            return text.toString("UTF-8");
        }
    }

    /** Saves a row of the class; the fields are name/value pairs. */
    public static String save(String className, Object... fields) throws Exception
    {
        JSONObject row = new JSONObject();
        for (int i = 0; i < fields.length; i += 2) {
            row.put((String) fields[i], fields[i + 1]);
        }
        return new JSONObject(call("POST", "classes/" + className, "application/json",
                row.toString().getBytes("UTF-8"))).getString("objectId");
    }

    /** The rows of the class matching the where clause (JSON), newest first. */
    public static JSONArray find(String className, String where) throws Exception
    {
        return new JSONObject(call("GET", "classes/" + className + "?order=-createdAt&limit=20&where="
                + URLEncoder.encode(where, "UTF-8"), null, null)).getJSONArray("results");
    }

    /** The first row of the class whose field equals the value, or null. */
    public static JSONObject first(String className, String field, String value) throws Exception
    {
        JSONArray rows = find(className, new JSONObject().put(field, value).toString());
        return rows.length() > 0 ? rows.getJSONObject(0) : null;
    }

    /** The push sent to installations of the given UserID (its payload as JSON), or null. */
    public static JSONObject pushTo(String userId) throws Exception
    {
        JSONArray rows = find("_PushStatus", "{\"query\":{\"$regex\":\"" + userId + "\"}}");
        return rows.length() > 0 ? new JSONObject(rows.getJSONObject(0).getString("payload")) : null;
    }

    /** A picture uploaded as a Parse file, as a File pointer for a row. */
    public static JSONObject picture() throws Exception
    {
        JSONObject file = new JSONObject(call("POST", "files/user.png", "image/png",
                Files.readAllBytes(Paths.get("src/main/res/drawable/icon.png"))));
        return new JSONObject().put("__type", "File").put("name", file.getString("name"))
                .put("url", file.getString("url"));
    }

    /** Another user sharing rides (their SocialHelp row) at the given place, with a vehicle. */
    public static void sharingUser(String userId, String name, double lat, double lon, String vehicleType) throws Exception
    {
        save("SocialHelp", "UserID", userId, "Name", name, "Rating", "4", "ShareRide", "yes",
                "Latitude", "" + lat, "Longitude", "" + lon, "ImageFile", picture());
        save("UserVehicles", "UserID", userId, "VehiclePlate", "P-" + name, "VehicleModel", "M-" + name,
                "VehicleType", vehicleType);
    }
}
