/*
 * Creates, updates, deletes and looks up events in the system calendar through its content
 * provider, matching events to callers by their description text. add writes the event into the
 * first calendar the provider returns, then inserts a reminder for the new event's id. update and
 * delete find the id through getEventId, which scans every event for an exact description match,
 * then address that row by appending the id to the events URI. queryEventRemind runs the same scan
 * but only reports whether a match exists.
 */
package com.huawei.espace.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.application.EspaceApp;
import com.huawei.utils.StringUtil;

import java.util.Calendar;

/**
 * 系统日历相关操作
 */
public final class CalenderUtil {
    /**
     * Written to hasAlarm so the event is marked as having the reminder inserted after it.
     */
    private static final int HAS_ALARM = 1;
    /**
     * Number of minutes before the start at which the reminder fires.
     */
    private static final int DEFAULT_MININUTES = 10;
    private static Uri calenderUri;
    private static Uri eventUri;
    private static Uri remindUri;
    
    static {
        // Chosen once at class load: FROYO (API 8) and later use the com.android.calendar
        // authority, and older releases use the calendar authority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            calenderUri = Uri.parse("content://com.android.calendar/calendars");
            eventUri = Uri.parse("content://com.android.calendar/events");
            remindUri = Uri.parse("content://com.android.calendar/reminders");
        } else {
            calenderUri = Uri.parse("content://calendar/calendars");
            eventUri = Uri.parse("content://calendar/events");
            remindUri = Uri.parse("content://calendar/reminders");
        }
    }
    
    private CalenderUtil() {}
    
    /**
     * 插入日历日程
     */
    public static void add(String title, String description, long start, long end) {
        // Only null is rejected here; an empty description still creates an event.
        if (description == null) {
            Logger.debug("eSpaceApp", "description is null");
            return;
        }
        
        Cursor cl = null;
        
        try {
            //查询第一个日历
            cl = EspaceApp.getIns().getContentResolver()
                .query(calenderUri, null, null, null, null);
            String calId = null;
            // Only the first calendar row is used, and its _id becomes the event's calendar_id.
            if (cl != null && cl.moveToFirst()) {
                calId = cl.getString(cl.getColumnIndex("_id"));
            }

            // With no calendar on the device, nothing is inserted.
            if (StringUtil.isStringEmpty(calId)) {
                Logger.debug("eSpaceApp", "calId is null");
                return;
            }

            ContentValues event = new ContentValues();
            event.put("calendar_id", calId);
            event.put("title", title);
            event.put("description", description);
            event.put("dtstart", start);
            event.put("dtend", end);
            // TimeZone.getID() gives the zone ID rather than a descriptive string.
            event.put("eventTimezone", Calendar.getInstance().getTimeZone().getID());
            event.put("hasAlarm", HAS_ALARM);
            Uri newEvent = EspaceApp.getIns().getContentResolver().insert(eventUri, event);
            // insert returns a URI ending in the new row id, for example .../events/42 gives 42.
            // If insert returns null, the exception is caught below and no reminder is added.
            long eventId = Long.parseLong(newEvent.getLastPathSegment());
            ContentValues values = new ContentValues();
            values.put("event_id", eventId);
            values.put("minutes", DEFAULT_MININUTES); // 提前10分钟有提醒
            // The reminder row is tied to the event through event_id.
            EspaceApp.getIns().getContentResolver().insert(remindUri, values);
        } catch (Exception e) { 
            // Any failure is logged and swallowed, so callers cannot tell whether the event was
            // added.
            Logger.debug("eSpaceApp", e.toString());
        } finally {
            if (cl != null) {
                cl.close();
            }
        }
    }
    
    /**
     * If no event matches the description, nothing is updated;
     * exceptions here are not caught.
     */
    public static void update(String title, String description, long start, long end) {
        if (description == null) {
            Logger.debug("eSpaceApp", "description is null");
            return;
        }
        // Takes the first event whose description matches exactly.
        String eventId = getEventId(description);
        if (eventId == null) {
            Logger.debug("eSpaceApp", "eventId is null");
            return;
        }
        Uri newUri = Uri.withAppendedPath(eventUri, eventId);
        ContentValues event = new ContentValues();
        event.put("title", title);
        event.put("description", description);
        event.put("dtstart", start);
        event.put("dtend", end);
        // eventTimezone is not written here, so the event keeps the zone set when it was added.
        event.put("hasAlarm", HAS_ALARM);
        EspaceApp.getIns().getContentResolver().update(newUri, event, null, null);
    }
    
    public static void delete(String description) {
        if (StringUtil.isStringEmpty(description)) {
            Logger.debug("eSpaceApp", "description is null");
            return;
        }
        String eventId = getEventId(description);
        if (eventId == null) {
            Logger.debug("eSpaceApp", "eventId is null");
            return;
        }
        Uri newUri = Uri.withAppendedPath(eventUri, eventId);
        // Only the first matching event is deleted; others with the same description remain.
        EspaceApp.getIns().getContentResolver().delete(newUri, null, null);
    }
    
    
    
    public static boolean queryEventRemind(String description) {
        if (StringUtil.isStringEmpty(description)) {
            Logger.debug("eSpaceApp", "description is null");
            return false;
        }
        
        Cursor cl = null;
        
        try {
            // Reads all events with no selection and compares descriptions in Java.
            cl = EspaceApp.getIns().getContentResolver().query(eventUri, null, null, null, null);
            if (cl != null && cl.moveToFirst()) {
                do {
                    String eventTitle = cl.getString(cl.getColumnIndex("description"));
                    // The comparison is exact and case-sensitive.
                    if (description.equals(eventTitle)) {
                        return true;
                    }
                } while(cl.moveToNext());
            }
        } catch (Exception e) { 
            Logger.debug("eSpaceApp", e.toString());
        } finally {
            if (cl != null) {
                cl.close();
            }
        }
        // Also false when the cursor is null or the query throws.
        return false;
    }
    
    private static String getEventId(String description) {
        if (StringUtil.isStringEmpty(description)) {
            Logger.debug("eSpaceApp", "description is null");
            return null;
        }
        
        Cursor cl = null;
        String eventId = null;
        
        try {
            cl = EspaceApp.getIns().getContentResolver().query(eventUri, null, null, null, null);
            if (cl != null && cl.moveToFirst()) {
                do {
                    String eventdes = cl.getString(cl.getColumnIndex("description"));
                    // The id is read on every row but returned only on a match.
                    eventId = cl.getString(cl.getColumnIndex("_id"));
                    if (description.equals(eventdes)) {
                        return eventId;
                    }
                } while(cl.moveToNext());
            }
        } catch (Exception e) { 
            Logger.debug("eSpaceApp", e.toString());
        } finally {
            if (cl != null) {
                cl.close();
            }
        }
        // Null when no event matched, the cursor was empty, or the query failed.
        return null;
    }
}
