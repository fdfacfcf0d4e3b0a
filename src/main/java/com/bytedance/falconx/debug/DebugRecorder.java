/*
 * Gathers request records and tagged log messages into process-wide static lists, but only while
 * DebugConfig.isEnabled() is true. addRecord turns a RequestInfo into a DebugRecord and skips
 * duplicates. addLog and addFlaggedLog append LogEntry items that differ only in their flag.
 * getRecords and getLogs hand back the live lists, and clearAll empties them.
 */
package com.bytedance.falconx.debug;

import com.bytedance.falconx.RequestInfo;
import com.bytedance.falconx.debug.model.DebugRecord;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects request records and log entries in static lists, only while DebugConfig is enabled. The
 * two lists are locked differently: logs uses its own monitor and records uses the class monitor.
 */
public class DebugRecorder {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Created lazily by addRecord and set back to null by clearAll, so getRecords returns null
   * before the first record and after clearing.
   */
  private static List<DebugRecord> records;
  private static final List<LogEntry> logs = new ArrayList<>();

  public static void addRecord(RequestInfo requestInfo) {
    // A non-null PatchProxy result replaces the method body; the same guard opens each method
    // below.
    if (PatchProxy.proxy(new Object[]{requestInfo}, null, changeQuickRedirect, true, "2fbcc33f0b88b6f16167825944b208db") != null) {
      return;
    }
    if (!DebugConfig.isEnabled()) return;

    synchronized (DebugRecorder.class) {
      if (records == null) {
        records = new ArrayList<>();
      }

      DebugRecord record = new DebugRecord(requestInfo.getUrl(), requestInfo.getAccessKey(),
          requestInfo.getChannel(), requestInfo.getBundlePath(),
          requestInfo.getMimeType(), requestInfo.getStatus(),
          requestInfo.getStartTime(), requestInfo.getDuration());

      // if this record is already added then we ignore it.
      if (!records.contains(record)) {
        // contains relies on DebugRecord.equals, so a record equal to one already stored is kept
        // only once, and the check scans the whole list.
        records.add(record);
      }
    }
  }

  public static void addLog(String tag, String msg, long time) {
    if (PatchProxy.proxy(new Object[]{tag, msg, new Long(time)}, null, changeQuickRedirect, true, "08682a5275b3b16ed157d74d2351825a") != null) {
      return;
    }
    if (!DebugConfig.isEnabled()) return;
    // The writers lock on the list object itself, not on the class monitor used for records.
    synchronized (logs) {
      logs.add(new LogEntry(false, tag, msg, time));
    }
  }

  public static void addFlaggedLog(String tag, String msg, long time) {
    if (PatchProxy.proxy(new Object[]{tag, msg, new Long(time)}, null, changeQuickRedirect, true, "ff309306e0bc52043b97323b43cf07c4") != null) {
      return;
    }
    if (!DebugConfig.isEnabled()) return;
    synchronized (logs) {
      logs.add(new LogEntry(true, tag, msg, time));
    }
  }

  public static List<LogEntry> getLogs() {
    // The live list is returned, not a copy, and it is read without taking the list's monitor.
    return logs;
  }

  public static List<DebugRecord> getRecords() {
    return records;
  }

  public static void clearAll() {
    if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "9f3c6ea6a3254b987c74882963d6e5f9") != null) {
      return;
    }
    synchronized (DebugRecorder.class) {
      // With records still null the method returns here, so logs is left untouched in that case.
      if (records == null) return;
      records.clear();
      records = null;
    }
    synchronized (logs) {
      logs.clear();
    }
  }

  public static class LogEntry {
    /**
     * true for entries from addFlaggedLog, false for those from addLog.
     */
    public boolean flag;
    public String tag;
    public String message;
    public long time;

    public LogEntry(boolean flag, String tag, String message, long time) {
      this.flag = flag;
      this.tag = tag;
      this.message = message;
      this.time = time;
    }
  }
}
