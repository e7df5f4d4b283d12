/*
 * Plays the other phones in the social tests. It writes their SocialHelp and UserVehicles rows and
 * reads the pushes sent to them, all through Servers. The class has only static helpers, and
 * sharingUser uploads a fresh picture for every row it saves.
 */
package lannodex;

import com.dev.myinteligentcar.Servers;

import org.json.JSONObject;

/**
 * Other users' phones for the social tests: their rows put into parse-server, the pushes they get
 * (through Servers).
 */
public final class ParseRest
{
    private ParseRest()
    {
    }

    /** The push sent to installations of the given UserID (its payload as JSON), or null. */
    public static JSONObject pushTo(String userId) throws Exception
    {
        JSONObject push = Servers.push(userId);
        // The push keeps its payload as a JSON string, so it is parsed a second time; when no push
        // has been sent, the result is null.
        return push == null ? null : new JSONObject(push.getString("payload"));
    }

    /** A picture uploaded as a Parse file, as a File pointer for a row. */
    public static JSONObject picture() throws Exception
    {
        return Servers.upload("src/main/res/drawable/icon.png", "image/png");
    }

    /** Another user sharing rides (their SocialHelp row) at the given place, with a vehicle. */
    public static void sharingUser(String userId, String name, double lat, double lon, String vehicleType) throws Exception
    {
        // Each such user is sharing ("yes") and has rating "4"; the coordinates are stored as
        // strings made from the doubles.
        Servers.save("SocialHelp", "UserID", userId, "Name", name, "Rating", "4", "ShareRide", "yes",
                "Latitude", "" + lat, "Longitude", "" + lon, "ImageFile", picture());
        // The plate and model are built from the name, for example "P-In" and "M-In", which
        // ShareRideTest reads back as "P-In, M-In".
        Servers.save("UserVehicles", "UserID", userId, "VehiclePlate", "P-" + name, "VehicleModel", "M-" + name,
                "VehicleType", vehicleType);
    }
}
