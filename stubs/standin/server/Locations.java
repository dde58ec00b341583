// Stand-in for the company server: the places that a user picks his location from, level by
// level, and the location that each account set.
package standin.server;

import com.google.gson.Gson;
import com.huawei.ecs.mip.msg.GetLocation;
import com.huawei.ecs.mip.msg.GetLocationAck;
import com.huawei.ecs.mip.msg.SetLocation;
import com.huawei.ecs.mip.msg.SetLocationAck;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The places of the data file ("locations": id, name and the places inside it), a tree the same
 * for every account. A place goes out with the ids of the places above it and its own, joined by
 * dots ("86.20.755"), and is asked for by that id; the top level is asked for as "-1". A location
 * that an account sets (the names of its places from the top, or "Other") is kept as the sign-in
 * answer gives it back: the names and the places' own ids, "China,Guangdong;86,20".
 */
final class Locations
{
    /** A place as the data file gives it. */
    private static final class Place
    {
        String id;
        String name;
        List<Place> places = new ArrayList<Place>();
    }

    private static final class Data
    {
        List<Place> locations = new ArrayList<Place>();
    }

    private static final String TOP = "-1";

    private static final String OTHER = "Other";

    private final List<Place> top;

    /** The location of each account that set one. */
    private final Map<String, String> set = new HashMap<String, String>();

    Locations(StandinServer server, File data) throws IOException
    {
        try (Reader in = Files.newBufferedReader(data.toPath(), StandardCharsets.UTF_8))
        {
            top = new Gson().fromJson(in, Data.class).locations;
        }
        server.on(GetLocation.class, this::get);
        server.on(SetLocation.class, this::set);
    }

    /**
     * The places inside the place of the id, none for a place with nothing inside or no such place.
     */
    private void get(Session session, GetLocation request)
    {
        String pid = request.getPid();
        List<Place> inside = top;
        for (String id : TOP.equals(pid) ? new String[0] : pid.split("\\."))
        {
            Place place = find(inside, id, true);
            inside = place == null ? new ArrayList<Place>() : place.places;
        }
        List<GetLocationAck.Location> list = new ArrayList<GetLocationAck.Location>();
        for (Place place : inside)
        {
            GetLocationAck.Location location = new GetLocationAck.Location();
            location.setId(TOP.equals(pid) ? place.id : pid + "." + place.id);
            location.setName(place.name);
            list.add(location);
        }
        GetLocationAck ack = new GetLocationAck();
        ack.setList(list);
        session.reply(request, ack);
    }

    private void set(Session session, SetLocation request)
    {
        String names = request.getLocation() == null ? "" : request.getLocation();
        List<String> ids = new ArrayList<String>();
        List<Place> inside = top;
        for (String name : OTHER.equals(names) ? new String[0] : names.split(","))
        {
            Place place = find(inside, name, false);
            ids.add(place == null ? "" : place.id);
            inside = place == null ? new ArrayList<Place>() : place.places;
        }
        set.put(session.getAccount().toLowerCase(Locale.ROOT),
                OTHER.equals(names) ? OTHER : names + ";" + String.join(",", ids));
        session.reply(request, new SetLocationAck());
    }

    private static Place find(List<Place> places, String key, boolean byId)
    {
        for (Place place : places)
        {
            if (key.equals(byId ? place.id : place.name))
            {
                return place;
            }
        }
        return null;
    }

    /**
     * @return the location that the account set, null when it set none
     */
    String of(String account)
    {
        return set.get(account.toLowerCase(Locale.ROOT));
    }
}
