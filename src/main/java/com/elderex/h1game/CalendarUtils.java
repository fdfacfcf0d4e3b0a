/*
 * Adds, finds, deletes and opens game events through the Android calendar provider. Every event
 * goes into a local calendar under the account name "h1game", which getCalendarId finds or creates
 * on demand. Events are not tracked by id: findEvent matches title, location, start and end
 * exactly, and isEventExists, deleteEvent and openEvent all go through it, so callers must pass
 * the same four values they used when adding. mActivity is used only to start the calendar app;
 * all provider calls go through mContext.
 */
package com.elderex.h1game;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Calendar events for the game through the device's calendar provider. Times are in milliseconds,
 * the reminder interval in minutes before the start. An event is found by its title, location,
 * start and end.
 */
public class CalendarUtils {
    /**
     * Used as the account name, calendar name, display name and owner, and it is the key that
     * getCalendarId looks up.
     */
    private static final String ACCOUNT_NAME = "h1game";

    private final Activity mActivity;
    private final Context mContext;

    public CalendarUtils(Activity activity, Context context) {
        mActivity = activity;
        mContext = context;
    }

    /** The local calendar of the game's account, created on first use; -1 when it can't be. */
    private long getCalendarId() {
        // The first calendar with a matching account name is reused, so repeated calls do not
        // create more calendars.
        try (Cursor c = mContext.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, CalendarContract.Calendars.ACCOUNT_NAME + "=?",
                new String[]{ACCOUNT_NAME}, null)) {
            if (c != null && c.moveToFirst()) {
                return c.getLong(0);
            }
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        // The calendar provider accepts new calendars only from a sync adapter, so the URI carries
        // caller-is-sync-adapter together with the account name and type.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri created = mContext.getContentResolver().insert(uri, values);
        // A null insert result becomes -1, which addCalendarEvent treats as failure.
        return created == null ? -1 : ContentUris.parseId(created);
    }

    /** Adds the event and its reminder: 0 on success, -1 when the calendar refuses it. */
    public int addCalendarEvent(String title, String location, long startTime, long endTime,
            long remindersInterval, String description) {
        // Any exception, such as a SecurityException when calendar permission is missing, is
        // logged and turned into -1.
        try {
            long calendarId = getCalendarId();
            if (calendarId < 0) {
                return -1;
            }
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.EVENT_LOCATION, location);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.DTSTART, startTime);
            event.put(CalendarContract.Events.DTEND, endTime);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            // The provider requires a time zone on each event; the device default is used here.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            // If the event insert succeeds but the reminder insert fails, the event stays in the
            // calendar and -1 is still returned.
            Uri eventUri = mContext.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) {
                return -1;
            }
            ContentValues reminder = new ContentValues();
            // The reminder is linked to the new event by the id at the end of its URI.
            reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
            // MINUTES is the lead time before the start; for example, 15 on an event starting at
            // 10:00 alerts at 9:45.
            reminder.put(CalendarContract.Reminders.MINUTES, remindersInterval);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            return mContext.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder) == null ? -1 : 0;
        } catch (Exception e) {
            SDKUtil.LogError("addCalendarEvent: " + e);
            return -1;
        }
    }

    /** The id of the matching event, -1 when there is none. */
    private long findEvent(String title, String location, long startTime, long endTime) {
        try (Cursor c = mContext.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID},
                CalendarContract.Events.TITLE + "=? AND " + CalendarContract.Events.EVENT_LOCATION + "=? AND "
                        + CalendarContract.Events.DTSTART + "=? AND " + CalendarContract.Events.DTEND + "=?",
                new String[]{title, location, String.valueOf(startTime), String.valueOf(endTime)}, null)) {
            return c != null && c.moveToFirst() ? c.getLong(0) : -1;
        } catch (Exception e) {
            // An exception is logged and gives -1, the same result as no match.
            SDKUtil.LogError("findEvent: " + e);
            return -1;
        }
    }

    public boolean isEventExists(String title, String location, long startTime, long endTime) {
        return findEvent(title, location, startTime, endTime) >= 0;
    }

    public void deleteEvent(String title, String location, long startTime, long endTime) {
        // Only the lookup is guarded; an exception thrown by delete reaches the caller.
        long id = findEvent(title, location, startTime, endTime);
        if (id >= 0) {
            mContext.getContentResolver().delete(
                    ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id), null, null);
        }
    }

    /** Opens the event in the calendar app. */
    public void openEvent(String title, String location, long startTime, long endTime) {
        long id = findEvent(title, location, startTime, endTime);
        if (id < 0) {
            return;
        }
        // The begin and end extras let the calendar app show the event's times.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id));
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime);
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime);
        mActivity.startActivity(intent);
    }
}
