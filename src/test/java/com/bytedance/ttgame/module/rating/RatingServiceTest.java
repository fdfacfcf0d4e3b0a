/*
 * Checks the rating component's dialog, its callbacks and its choice between the built-in dialog
 * and a custom UI, using Robolectric's dialog and activity shadows. The callback field appends
 * "shown" plus the flag on onShow, and the raw result on onResult, to results, so a test compares
 * the whole sequence of callbacks in one assertion. checkIfNeedTapCustomUI is driven first by the
 * cached login_way and then by a channel entry inside a zip set as the app's sourceDir.
 */
package com.bytedance.ttgame.module.rating;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.module.rating.api.IRatingService;
import com.bytedance.ttgame.module.rating.api.IRatingViewCallback;
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig;
import com.bytedance.ttgame.rocketapi.RocketCn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RatingServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final IRatingService rating = RocketCn.getInstance().getComponent(IRatingService.class);
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final List<String> results = new ArrayList<>();
    private final IRatingViewCallback callback = new IRatingViewCallback() {
        @Override
        public void onShow(boolean shown) {
            results.add("shown " + shown);
        }

        @Override
        public void onResult(String result) {
            results.add(result);
        }
    };

    @Test
    public void ratingDialogReportsTheChoiceAndDismisses() {
        rating.showRatingView(activity, callback);
        // getLatestDialog returns the dialog the call just showed. It is cast to AlertDialog so
        // that its buttons can be pressed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work the click posted to the main looper before the results and the started
        // activity are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("shown true", "good"), results);
        // The positive choice reports good and opens the store page for the activity's own
        // package.
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        rating.showRatingView(activity, new IRatingConfig() {
            @Override public String getTitle() { return "Rate"; }
            @Override public String getContent() { return "Please"; }
            @Override public IRatingViewCallback getCallback() { return callback; }
        });
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(second.isShowing());
        // dismissRatingView closes the dialog shown second, without any button being pressed.
        rating.dismissRatingView();
        assertFalse(second.isShowing());
    }

    @Test
    public void withoutAnActivityTheCallbackHearsNotShownAndNoCallbackIsNeeded() {
        // With a null activity, the callback hears onShow(false) and nothing else.
        rating.showRatingView(null, callback);
        assertEquals(List.of("shown false"), results);
        rating.showRatingView(activity, new IRatingConfig() {
            @Override public String getTitle() { return "Rate"; }
            @Override public String getContent() { return "Please"; }
            // A config whose callback is null still shows the dialog.
            @Override public IRatingViewCallback getCallback() { return null; }
        });
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tapCustomUiFollowsLoginWayAndChannel() throws Exception {
        assertFalse(rating.checkIfNeedTapCustomUI());
        ICacheService cache = RocketCn.getInstance().getComponent(ICacheService.class);
        // A cached login_way of taptap turns the custom UI on, and phone turns it off again
        // further down.
        cache.putString("gsdk_config", "login_way", "taptap");
        assertTrue(rating.checkIfNeedTapCustomUI());
        // With the custom UI on, showRatingView hands the callback to this handler instead of
        // showing the dialog. results therefore hold only custom, with no shown entry.
        rating.setCustomUICallback((shownOn, customCallback) -> customCallback.onResult("custom"));
        rating.showRatingView(activity, callback);
        assertEquals(List.of("custom"), results);

        cache.putString("gsdk_config", "login_way", "phone");
        assertFalse(rating.checkIfNeedTapCustomUI());
        File apk = folder.newFile("base.apk");
        // A zip with a channel entry reading taptap, set as the app's sourceDir, turns the custom
        // UI back on after login_way phone had turned it off.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("channel"));
            zip.write("taptap".getBytes());
        }
        activity.getApplicationInfo().sourceDir = apk.getPath();
        assertTrue(rating.checkIfNeedTapCustomUI());
    }

    @Test
    public void tapTapReviewWithoutTheStoreOnlyLogs() {
        rating.showTapTapReview();
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("gsdk_rating")) {
            // ORs the check over every gsdk_rating log line, so it passes if any line names the
            // missing class.
            logged |= item.msg.contains("show tap review error: java.lang.ClassNotFoundException");
        }
        assertTrue(logged);
    }
}
