/*
 * Keeps the user's chosen location as up to six levels, stored by level in locs, and converts it
 * between a saved string, server requests and the values sent back. The constructor parses a
 * "names;ids" string whose two halves are comma-separated, and an "Other" first half switches to
 * the Other mode instead. getLocation asks the server for the children of the parent at a level
 * and records that level in mCurLevel, so the following cacheServerLocation files the reply under
 * the same parent id. saveLocationInfo replaces one level and drops every deeper one. setLocation
 * and saveLastLocation serialize the levels back out.
 */
package com.huawei.espace.module.setting.logic;

import android.text.TextUtils;

import com.huawei.R;
import com.huawei.contacts.ContactLogic;
import com.huawei.data.ExecuteResult;
import com.huawei.ecs.mip.msg.GetLocationAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.data.entity.LocationInfo;
import com.huawei.service.ServiceProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationLogic  {

    /**
     * Parent id sent when requesting the top level, which has no parent.
     */
    private static final String ORIGIN_ID = "-1";
    /**
     * Marker for the Other mode; it is the whole value sent and saved in that mode.
     */
    private static final String OTHER = "Other";
    private static final String SPEARATOR = ",";
    private static final String DOT = ".";
    private static final String REGEX_DOT = "\\" + DOT;
    private static final String LARGE_SPEARATOR = ";";

    /**
     * Parsed entries at index 6 or beyond are not stored.
     */
    private static final int MAX_LENGTH = 6;

    private boolean isOther = false;

    /**
     * Level of the last getLocation call; cacheServerLocation reads it, so a reply must be cached
     * before another level is requested.
     */
    private int mCurLevel = 0;

    /**
     * Chosen location per level, keys 0 to 5; a deeper key only makes sense while the levels above
     * it are set.
     */
    private Map<Integer, LocationInfo> locs = new HashMap<Integer, LocationInfo>();

    /**
     * Server child lists keyed by the id of the parent they were requested for.
     */
    private Map<String, List<GetLocationAck.Location>> serverLocs;

    public LocationLogic(String location) {
        parseLocation(location);
        serverLocs = new HashMap<String, List<GetLocationAck.Location>>();
    }

    private void parseLocation(String location) {
        Logger.debug("eSpaceApp", "location=" + location);
        if (TextUtils.isEmpty(location)) {
            return;
        }

        // String.split drops trailing empty strings, so "A,B;" yields one part, and unless it is
        // "Other" nothing is stored.
        String[] parts = location.split(LARGE_SPEARATOR);
        if (parts.length == 1) {
            if (OTHER.equals(parts[0])) {
                setInternet(true);
            }
        }
        else if (parts.length == 2) {
            if (OTHER.equals(parts[0])) {
                setInternet(true);
            }
            else {
                // Example: "China,Beijing;1,10" reaches here as names "China,Beijing" and ids
                // "1,10".
                generateLocationInfo(parts[0], parts[1]);
            }
        }
        else {
            Logger.error("eSpaceApp", "server error Location="
                    + location);
        }
    }

    /**
     * Builds one LocationInfo per name, with level equal to index and id from getId, and marks
     * only the last parsed entry as a leaf. For names "China,Beijing" and ids "1,10" it stores
     * level 0 China with id "1" and level 1 Beijing with id "1.10" as the leaf. Unequal counts
     * throw, and the exception leaves the constructor. With more than six entries the leaf entry
     * is past the stored range, so no stored level is marked as a leaf.
     */
    private void generateLocationInfo(String descs, String ids) {
        String[] descArr = descs.split(SPEARATOR);
        String[] idArr = ids.split(SPEARATOR);
        if (descArr.length != idArr.length) {
            throw new IllegalArgumentException("Server response data error!");
        }
        locs.clear();
        int level;
        LocationInfo loc;
        for (int i = 0; i < descArr.length; i++) {
            level = getLevel(i);
            if (i < MAX_LENGTH && level != -1) {
                loc = new LocationInfo(descArr[i], getId(i,idArr), level);
                if (i == descArr.length - 1) {
                    loc.setIsLeaf(1);
                }
                else {
                    loc.setIsLeaf(0);
                }
                locs.put(level, loc);
            }
        }
    }

    /**
     * Joins ids[0..index] with dots to form the full path id, so index 2 of {"1","10","7"} gives
     * "1.10.7". An index outside the array gives "".
     */
    private String getId(int index, String[] ids) {
        StringBuffer sb = new StringBuffer();
        if (index < ids.length) {
            for (int i = 0; i < index; i++) {
                sb.append(ids[i]);
                sb.append('.');
            }
            sb.append(ids[index]);
            
        }
        return sb.toString();
    }

    /**
     * A location equal by id to the one already at its level changes nothing. Level -1 is
     * rejected. Otherwise the level and all deeper ones are cleared first, because choices made
     * under the old parent no longer apply.
     */
    public void saveLocationInfo(LocationInfo loc) {
        if (loc == null) {
            return;
        }
        int level = loc.getLevel();
        LocationInfo locationInfo = locs.get(level);
        if (locationInfo != null && locationInfo.getId().equals(loc.getId())) {
            //save the same one
            Logger.debug("eSpaceApp", "location id is same.");
            return;
        }

        if (level == -1) {
            Logger.debug("eSpaceApp", "location is invalid.");
            return;
        }

        //clear the lower level
        clearInvalide(level);
        Logger.debug("eSpaceApp", "level=" + loc.getLevel() + " had save");
        locs.put(level, loc);
    }

    private void clearInvalide(int fromLevel) {
        for (int i = fromLevel; i <= 5; i++) {
            locs.remove(i);
        }
    }

    private ExecuteResult sendGetLocationRequest(ServiceProxy proxyService,
            String pid) {
        return proxyService == null ? null : proxyService.getLocation(pid);
    }

    /**
     * Level 0 uses ORIGIN_ID. Other levels use the id stored at the level that
     * LocationInfo.getSuperLevel returns, and give null when that level is empty.
     */
    private String getPid(int level) {
        String pid;
        if (level == 0) {
            pid = ORIGIN_ID;
        }
        else {
            LocationInfo locationInfo = getLocationInfo(LocationInfo
                    .getSuperLevel(level));
            if (locationInfo == null) {
                return null;
            }
            pid = locationInfo.getId();
        }
        return pid;
    }

    /**
     * Records the level even when no request follows; without a parent id it returns null and
     * sends nothing.
     */
    public ExecuteResult getLocation(ServiceProxy proxyService, int level) {
        mCurLevel = level;
        String pid = getPid(level);
        if (!TextUtils.isEmpty(pid)) {
            return sendGetLocationRequest(proxyService, pid);
        }

        return null;
    }

    public ExecuteResult setLocation(ServiceProxy proxyService) {
        return proxyService == null ? null : proxyService
                .setLocation((isOther ? getOtherParams() : getLocationParams()));
    }

    /**
     * The key comes from mCurLevel, so this has to follow the matching getLocation. An empty or
     * null reply is only logged.
     */
    public void cacheServerLocation(List<GetLocationAck.Location> response) {
        if (response != null && response.size() > 0) {
            String pid = getPid(mCurLevel);
            if (!TextUtils.isEmpty(pid)) {
                serverLocs.put(pid, response);
            }
        }else {
            Logger.debug("eSpaceApp", "response location is null!");
        }
    }

    /**
     * Looks up the cache by the parent's id, the same key getPid produced when the list was
     * requested.
     */
    public List<GetLocationAck.Location> getCacheServerLocation(int level) {
        LocationInfo superLoc = getSuperLocationInfo(level);
        if (superLoc != null) {
            return serverLocs.get(superLoc.getId());
        }
        return null;
    }

    private LocationInfo getSuperLocationInfo(int level) {
        return getLocationInfo(LocationInfo.getSuperLevel(level));
    }

    private boolean isLeaf(int level) {
        LocationInfo locationInfo = getLocationInfo(level);
        return locationInfo != null && locationInfo.getIsLeaf() == 1;
    }

    /**
     * Climbs the parent levels recursively and is true if any ancestor is marked as a leaf. It
     * stops at level 0 or -1.
     */
    public boolean superLeaf(int level) {
        if (level == -1 || level == 0) {
            return false;
        }
        return isLeaf(LocationInfo.getSuperLevel(level))
                || superLeaf(LocationInfo.getSuperLevel(level));
    }

    /**
     * Level 0 is always enabled. A deeper level is enabled only when its parent is chosen and is
     * not a leaf.
     */
    public boolean isEnable(int level) {
        if (level == 0) {
            return true;
        }
        LocationInfo locationInfo = getSuperLocationInfo(level);
        return locationInfo != null && locationInfo.getIsLeaf() != 1;
    }

    public String getLocationId(int level) {
        LocationInfo locationInfo = getLocationInfo(level);
        return locationInfo != null ? locationInfo.getId() : "";
    }

    private LocationInfo getLocationInfo(int level) {
        return level == -1 ? null : locs.get(level);
    }

    /**
     * Comma-joins the names of levels 0 to 5 in order and skips empty ones, then removes the
     * trailing comma, giving "China,Beijing".
     */
    private String getLocationParams() {
        StringBuffer address = new StringBuffer();
        processBuffer(address, 0);
        processBuffer(address, 1);
        processBuffer(address, 2);
        processBuffer(address, 3);
        processBuffer(address, 4);
        processBuffer(address, 5);
        if(address.length() > 0 ){
            address.deleteCharAt(address.length() - 1);
        }
        return address.toString();
    }

    private void processBuffer(StringBuffer sb, int level) {
        String name = getLocationName(level);
        if (!TextUtils.isEmpty(name)) {
            sb.append(name);
            sb.append(SPEARATOR);
        }
    }

    /**
     * In normal mode the deepest stored level decides: it can be saved only when that level is a
     * leaf, and nothing stored means false.
     */
    public boolean isLocationCanSave() {
        if (isOther) {
            return true;
        }
        for (int level = 5; level > -1; level --) {
            LocationInfo locInfo = getLocationInfo(level);
            if (locInfo != null) {
                return locInfo.getIsLeaf() == 1;
            }
        }
        return false;
    }

    public String getLocationName(int level) {
        LocationInfo locationInfo = locs.get(level);
        String name = locationInfo !=null? locationInfo.getName(): null;
        Logger.debug("eSpaceApp", "level=" + level + ":name=" + name);
        return name;
    }

    public boolean isInternet() {
        return isOther;
    }

    public void setInternet(boolean isOther) {
        this.isOther = isOther;
    }

    private String getLastLocationFromCache() {
        return isInternet() ? getOtherParams() : generateLastLocation();
    }

    /**
     * Rebuilds the "names;ids" form that parseLocation reads, with each dotted id cut to its last
     * segment, for example "China,Beijing;1,10". It reads keys 0 to size-1, so the stored levels
     * must run from 0 with no gap.
     */
    private String generateLastLocation() {
        StringBuffer location = new StringBuffer();
        StringBuffer desc = new StringBuffer();
        StringBuffer ids = new StringBuffer();
        if (locs != null) {
            LocationInfo locationInfo;
            for (int i = 0; i < locs.size(); i++) {
                locationInfo = locs.get(i);
                desc.append(locationInfo.getName());
                ids.append(parseServerLocationID(locationInfo.getId()));
                if (i != (locs.size()-1)) {
                    desc.append(SPEARATOR);
                    ids.append(SPEARATOR);
                }
            }
        }
        Logger.debug("eSpaceApp", "desc ; ids =" + desc + ";" + ids);
        return location.append(desc).append(LARGE_SPEARATOR).append(ids).toString();
    }

    public void saveLastLocation() {
        ContactLogic.getIns().getMyOtherInfo().setLastLocation(getLastLocationFromCache());
    }
    
    /**
     * Returns the part after the last dot, so "1.10.7" gives "7". Ids without a dot, and empty or
     * null ones, come back unchanged.
     */
    public String parseServerLocationID(String serverId) {
        if (!TextUtils.isEmpty(serverId) && serverId.contains(DOT)) {
            String[] ids = serverId.split(REGEX_DOT);
            return ids[ids.length-1];
        }
        return serverId;
    }

    private int getLevel(int index) {
        return index;
    }

    private String getOtherParams() {
        return OTHER;
    }

	/**
	 * Label resource for each level 0 to 5. Any other level, -1 included, gets the country label.
	 */
	public int getStringId(int level) {
        int carrierId;
        switch (level) {
        case 0:
            carrierId = R.string.a_location;
            break;
        case 1:
            carrierId = R.string.b_location;
            break;
        case 2:
            carrierId = R.string.c_location;
            break;
        case 3:
            carrierId = R.string.d_location;
            break;
        case 4:
            carrierId = R.string.e_location;
            break;
        case 5:
            carrierId = R.string.f_location;
            break;

        default:
            carrierId = R.string.country;
            break;
        }
        return carrierId;
    }

}
