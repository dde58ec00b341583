/*
 * Keeps system calendar events in step with app data, using each event's description text as its
 * key. replace looks up an event by description through getEventId. It then either updates that
 * event in place or adds a new event with a reminder in the first calendar. delete removes the
 * matching event, and queryEventRemind reports whether one exists. All access goes through a
 * caller-supplied ContentResolver and the three content URIs chosen once in the static
 * initialiser; sameDay is a separate date helper.
 */
package com.huawei.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;
import android.text.format.Time;

import com.huawei.ecs.mtk.log.Logger;

import java.util.Calendar;

public final class CalenderUtil
{
    /**
     * Reminder lead time, in minutes, written with each new event.
     */
    private static final int DEFAULT_MININUTES = 10;
    
    /**
     * Value stored in HAS_ALARM so the calendar treats the event as having a reminder.
     */
    private static final int HAS_ALARM = 1;
    
    private static Uri calenderUri;
    
    private static Uri eventUri;
    
    private static Uri remindUri;
    static
    {
        
        // API level 8 and later use the com.android.calendar authority; earlier platforms use the
        // older calendar authority.
        if (Build.VERSION.SDK_INT >= 8)
        {
            calenderUri = Uri.parse("content://com.android.calendar/calendars");
            eventUri = Uri.parse("content://com.android.calendar/events");
            remindUri = Uri.parse("content://com.android.calendar/reminders");
        }
        else
        {
            calenderUri = Uri.parse("content://calendar/calendars");
            eventUri = Uri.parse("content://calendar/events");
            remindUri = Uri.parse("content://calendar/reminders");
        }
    }
    
    private CalenderUtil()
    {
    }
    
    public static void replace(String title, String description, long startTime, long endTime,
            ContentResolver resolver)
    {
        // A null description cannot serve as the lookup key, so nothing is written; an empty one
        // gets null from getEventId and goes to add.
        if (description == null)
        {
            Logger.debug("eSpaceService", "description is null");
            return;
        }
        // The first event whose description equals the argument decides between update and add.
        String eventId = getEventId(description, resolver);
        if (eventId != null)
        {
            update(eventId, title, description, startTime, endTime, resolver);
        }
        else
        {
            add(title, description, startTime, endTime, resolver);
        }
    }
    
    private static void add(String title, String description, long startTime, long endTime,
            ContentResolver resolver)
    {
        if (description == null)
        {
            Logger.debug("eSpaceService", "description is null");
            return;
        }
        Cursor calendarCursor = null;
        try
        {
            // All calendars are queried and the _id of the first row is used; with no calendar, or
            // an empty id, the method returns without inserting.
            calendarCursor = resolver.query(calenderUri, null, null, null, null);
            String calId = null;
            if (calendarCursor != null && calendarCursor.moveToFirst())
            {
                calId = calendarCursor.getString(calendarCursor.getColumnIndex("_id"));
            }
            if (TextUtils.isEmpty(calId))
            {
                Logger.debug("eSpaceService", "calId is null");
                return;
            }
            ContentValues values = new ContentValues();
            values.put(Events.CALENDAR_ID, calId);
            values.put(Events.TITLE, title);
            values.put(Events.DESCRIPTION, description);
            values.put(Events.DTSTART, startTime);
            values.put(Events.DTEND, endTime);
            values.put(Events.EVENT_TIMEZONE, Time.getCurrentTimezone());
            values.put(Events.HAS_ALARM, HAS_ALARM);
            Uri event = resolver.insert(eventUri, values);
            
            long eventId = 0;
            if (event != null)
            {
                // The new event's id is the last path segment of the returned URI, e.g.
                // .../events/42 gives 42, and it links the reminder to the event.
                eventId = Long.parseLong(event.getLastPathSegment());
            }
            ContentValues mReminderValues = new ContentValues();
            mReminderValues.put(Reminders.EVENT_ID, eventId);
            mReminderValues.put(Reminders.MINUTES, DEFAULT_MININUTES);
            resolver.insert(remindUri, mReminderValues);
        }
        catch (Exception e)
        {
            // Any query or insert failure, including a non-numeric id segment, is logged and
            // swallowed; the finally block still closes the cursor.
            Logger.error("eSpaceService", e.toString());
        }
        finally
        {
            if (calendarCursor != null)
            {
                calendarCursor.close();
            }
        }
    }
    
    private static void update(String eventId, String title, String description, long startTime, long endTime,
            ContentResolver resolver)
    {
        // Targets the single event by appending its id to the events URI; only title, description,
        // times and the alarm flag are rewritten.
        Uri updateEventUri = Uri.withAppendedPath(eventUri, eventId);
        ContentValues values = new ContentValues();
        values.put(Events.TITLE, title);
        values.put(Events.DESCRIPTION, description);
        values.put(Events.DTSTART, startTime);
        values.put(Events.DTEND, endTime);
        values.put(Events.HAS_ALARM, HAS_ALARM);
        resolver.update(updateEventUri, values, null, null);
    }
    
    public static void delete(String description, ContentResolver resolver)
    {
        if (TextUtils.isEmpty(description))
        {
            Logger.debug("eSpaceService", "description is null");
            return;
        }
        // Only the first event with this description is found and deleted; other events with the
        // same description stay.
        String eventId = getEventId(description, resolver);
        if (eventId == null)
        {
            Logger.debug("eSpaceService", "eventId is null");
            return;
        }
        Uri deleteEventIdUri = Uri.withAppendedPath(eventUri, eventId);
        if (deleteEventIdUri != null)
        {
            resolver.delete(deleteEventIdUri, "", new String[5]);
        }
    }
    
    public static boolean queryEventRemind(String description, ContentResolver resolver)
    {
        if (TextUtils.isEmpty(description))
        {
            Logger.debug("eSpaceService", "description is null");
            return false;
        }
        Cursor cusor = null;
        try
        {
            // Unlike getEventId, this scans every event row and compares descriptions in Java,
            // returning true at the first exact match; the finally block closes the cursor even on
            // that early return.
            cusor = resolver.query(eventUri, null, null, null, null);
            if (cusor != null && cusor.moveToFirst())
            {
                do
                {
                    String cEventDescription =
                            cusor.getString(cusor.getColumnIndex(CalendarContract.Events.DESCRIPTION));
                    if (description.equals(cEventDescription))
                    {
                        return true;
                    }
                } while (cusor.moveToNext());
            }
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e.toString());
        }
        finally
        {
            if (cusor != null)
            {
                cusor.close();
            }
        }
        return false;
    }
    
    private static String getEventId(String description, ContentResolver resolver)
    {
        // A null resolver gives null, as does any query failure, which callers cannot tell apart
        // from no match.
        if (resolver == null)
        {
            return null;
        }
        if (TextUtils.isEmpty(description))
        {
            Logger.debug("eSpaceService", "description is null");
            return null;
        }
        String eventId = null;
        Cursor cusor = null;
        try
        {
            // The description is passed as a selection argument rather than spliced into the
            // selection string, so quotes in it need no escaping.
            cusor = resolver.query(eventUri, null, "description=?", new String[]{description}, null);
            if (cusor != null && cusor.moveToFirst())
            {
                eventId = cusor.getString(cusor.getColumnIndex(CalendarContract.Events._ID));
            }
        }
        catch (Exception e)
        {
            Logger.error("eSpaceService", e.toString());
        }
        finally
        {
            if (cusor != null)
            {
                cusor.close();
            }
        }
        return eventId;
    }
    
    /**
     * 判断两个时间是否是同一天
     */
    public static boolean sameDay(long time1, long time2)
    {
        // Both instants are read in the default time zone and compared by year, month and day of
        // month; e.g. 23:30 and 00:30 the next day give false even though they are an hour apart.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(time1);
        
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(time2);
        
        boolean sameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
        boolean sameMonth = cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
        boolean sameDay = cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
        
        return (sameYear && sameMonth && sameDay);
    }
    
}
