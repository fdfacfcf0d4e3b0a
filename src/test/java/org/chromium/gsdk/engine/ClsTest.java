/*
 * Copies the server's data files into a temporary directory, points the server at that copy, and
 * rewrites files there during tests to change what the server answers. Standard output is copied
 * into a buffer, and tests poll that buffer through await for the lines the library prints about
 * each request and record. All tests share the buffer, the data copy and the library's state, so
 * later tests rely on what earlier ones set up or changed.
 */
package org.chromium.gsdk.engine;

import android.content.Context;

import com.bytedance.frameworks.baselib.cls.Cls;
import com.bytedance.frameworks.baselib.cls.ClsLog;
import com.bytedance.frameworks.baselib.cls.config.SharedPreferencesUtils;
import com.bytedance.frameworks.baselib.cls.config.sample.ClsSampleConfigManager;
import com.bytedance.frameworks.baselib.cls.data.ClsDataType;
import com.bytedance.frameworks.baselib.cls.data.ClsPersistentBuffer;
import com.bytedance.frameworks.baselib.cls.report.ClsReportItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The client-log jobs, through the network engine and ClsLog as the SDK's start (RocketCn.init)
 * builds them, and the log-server stand-in. The library is a process-wide singleton, so the jobs run in order and the one that
 * disables it runs last.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ClsTest {
    /**
     * Holds every byte printed since startServer and is never cleared, so each contains() check
     * searches the output of all earlier tests too; both writes and reads lock on it because
     * output can arrive while a test reads.
     */
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private static PrintStream stdout;
    private static Path data;

    @BeforeClass
    public static void startServer() throws Exception {
        // Tests rewrite files only in this copy, so the originals under StandInServer.dataDir()
        // stay unchanged and readData can still give the unmodified text.
        data = Files.createTempDirectory("cls-data");
        try (var files = Files.list(StandInServer.dataDir())) {
            // The cast turns the stream into an Iterable for the for-each; try-with-resources
            // closes the directory listing.
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, data.resolve(file.getFileName()));
            }
        }
        // Set before StandInServer.start() and cleared again in restore().
        System.setProperty("standin.data", data.toString());
        // Settings are fetched again every second, so a changed settings file takes effect.
        write("cls_settings.json", StandInServer.readData("cls_settings.json").replace("\"update_interval\": 3600", "\"update_interval\": 1"));
        StandInServer.start();
        stdout = System.out;
        // Tees output: each byte goes into printed and on to the real stdout. The print stream
        // flushes automatically.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                synchronized (printed) {
                    printed.write(b);
                }
                stdout.write(b);
            }
        }, true));
    }

    @AfterClass
    public static void restore() {
        System.setOut(stdout);
        System.clearProperty("standin.data");
    }

    private static void write(String name, String content) throws Exception {
        Files.write(data.resolve(name), content.getBytes(StandardCharsets.UTF_8));
    }

    private static String printed() {
        synchronized (printed) {
            return printed.toString();
        }
    }

    /**
     * Checks the condition before sleeping, so a condition that is already met returns at once;
     * otherwise it polls every 100 ms for up to 30 s, and the failure message carries all printed
     * output.
     */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "\n" + printed());
            }
            Thread.sleep(100);
        }
    }

    private static void awaitPrinted(String line) throws InterruptedException {
        await(line, () -> printed().contains(line));
    }

    private static Context libraryContext() {
        return Cls.getClsDepend().getContext();
    }

    private static File[] files(String dir) {
        // Only .log files count; listFiles gives null for a directory that doesn't exist yet,
        // which is mapped to an empty array so length checks read it as no files.
        File[] files = new File(libraryContext().getFilesDir(), dir).listFiles((d, name) -> name.endsWith(".log"));
        return files == null ? new File[0] : files;
    }

    @Test
    public void a_settingsAreFetchedAndKept() throws Exception {
        await("settings", () -> ClsSampleConfigManager.inst().isConfigReady());
        assertEquals(1001, Cls.getClsDepend().getAid());
        // The fetched settings must also be stored locally under "cls_config".
        assertTrue(SharedPreferencesUtils.loadLocalConfig(libraryContext(), "cls_config").contains("net_diagnosis_user_log"));
    }

    @Test
    public void b_userLogIsReportedAsRecords() throws Exception {
        GameSdkClient.reportNetDiagnosisUserLog("first line");
        GameSdkClient.reportNetDiagnosisUserLog("second line");
        awaitPrinted("CLS record net_diagnosis_user_log first line");
        awaitPrinted("CLS record net_diagnosis_user_log second line");
        // Checked without waiting, since both records have already been awaited.
        assertTrue(printed().contains("CLS /cls/log/realtime_collect retry=false"));
    }

    @Test
    public void c_failedReportMovesToRetryAndIsSentLater() throws Exception {
        // With status 500 the report fails, so the test waits for exactly one .log file in the
        // retry directory.
        write("cls_collect.json", "{\"status\": 500}");
        GameSdkClient.reportNetDiagnosisUserLog("retried line");
        awaitPrinted("CLS record net_diagnosis_user_log retried line");
        await("a retry file", () -> files("cls/realtime/retry").length == 1);
        // Restores the original cls_collect.json, with every "500" in it replaced by "200".
        write("cls_collect.json", StandInServer.readData("cls_collect.json").replace("500", "200"));
        // The newline in the expected text means the retry request line and its record must be
        // printed one right after the other.
        awaitPrinted("retry=true records=1\nCLS record net_diagnosis_user_log retried line");
        await("the retry file sent", () -> files("cls/realtime/retry").length == 0);
    }

    @Test
    public void d_retrieveTaskPostsTheLogsInItsRange() throws Exception {
        // Written before the collect response announces retrieve task 7, so this line falls inside
        // that task's range.
        ClsLog.writeStringWithTag("kept for retrieve", "game_log");
        write("cls_collect.json", "{\"status\": 200, \"body\": {\"data\": {\"retrieve_task\": {\"task_id\": 7, \"timeout\": 600}}}}");
        GameSdkClient.reportNetDiagnosisUserLog("brings the task");
        awaitPrinted("CLS /cls/log/retrieve_collect retry=false retrieve_task_id=7 records=1\nCLS record game_log kept for retrieve");
    }

    @Test
    public void e_logTypeTheSamplesDoNotAllowIsDropped() throws Exception {
        Cls.reportRealtimeLog("not allowed".getBytes(), "other_log");
        Cls.reportCommonLog("not allowed".getBytes(), "other_log");
        GameSdkClient.reportNetDiagnosisUserLog("allowed");
        awaitPrinted("CLS record net_diagnosis_user_log allowed");
        // printed holds all earlier output too, so this proves other_log was never printed in any
        // test so far.
        assertFalse(printed().contains("other_log"));
    }

    @Test
    public void f_disabledBySettingsStopsAndDeletesFiles() throws Exception {
        // Failing reports leave a retry file, so its deletion after disabling can be observed.
        write("cls_collect.json", "{\"status\": 500}");
        GameSdkClient.reportNetDiagnosisUserLog("left in retry");
        awaitPrinted("CLS record net_diagnosis_user_log left in retry");
        await("a retry file", () -> files("cls/realtime/retry").length > 0);
        // Takes effect within about a second because of the update_interval set in startServer.
        write("cls_settings.json", StandInServer.readData("cls_settings.json").replace("\"enable\": 1,", "\"enable\": 0,"));
        await("the files deleted", () -> files("cls/realtime/retry").length == 0);
        GameSdkClient.reportNetDiagnosisUserLog("while disabled");
        // A missing line can't be awaited, so a fixed wait stands in before checking its absence.
        Thread.sleep(3000);
        assertFalse(printed().contains("while disabled"));
        assertEquals(0, files("cls/realtime/flush").length);
    }

    @Test
    public void g_aCorruptItemLengthGivesNoItemInsteadOfAnError() {
        // The magic number matches the COMMON type that is passed to deserializeMemory.
        short magic = ClsPersistentBuffer.magicNumber(ClsDataType.COMMON);
        // A negative item length, and a count of items that runs past the end of the data.
        assertNull(ClsReportItem.deserializeMemory(ByteBuffer.allocate(14).putShort(magic).putInt(1).putInt(4).putInt(-1).flip(), ClsDataType.COMMON));
        assertNull(ClsReportItem.deserializeMemory(ByteBuffer.allocate(14).putShort(magic).putInt(2).putInt(8).putInt(0).flip(), ClsDataType.COMMON));
    }
}
