/*
 * Checks under Robolectric that CommonLoadingDialog and LoadingDialogManager each put a
 * LoadingDialog on screen and take it down again, and that CommonLoadingDialog builds a fresh
 * dialog after the previous one was cancelled rather than dismissed.
 */
package com.bytedance.ttgame.sdk.module.pojo;

import android.app.Activity;
import android.app.Dialog;

import com.bytedance.ttgame.sdk.module.loading.LoadingDialogManager;
import com.bytedance.ttgame.sdk.module.ui.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {
    @Test
    public void commonLoadingDialogShowsAndDismisses() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        CommonLoadingDialog.showDialog(activity);
        // ShadowDialog.getLatestDialog returns the most recently created dialog, which is how the
        // test reaches the instance built inside showDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoadingDialog && dialog.isShowing());
        CommonLoadingDialog.dissmissDialog(activity);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void commonLoadingDialogIsNotReusedAfterACancelAndIsDismissedWhileItsActivityFinishes() {
        Activity first = Robolectric.setupActivity(Activity.class);
        CommonLoadingDialog.showDialog(first);
        Dialog cancelled = ShadowDialog.getLatestDialog();
        // Cancelling directly goes around dissmissDialog, so the helper still holds a dialog that
        // no longer shows, and its activity is then finished.
        cancelled.cancel();
        first.finish();
        Activity second = Robolectric.setupActivity(Activity.class);
        CommonLoadingDialog.showDialog(second);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The identity check shows a new dialog was built for the second activity instead of the
        // cancelled one being reused.
        assertTrue(dialog != cancelled && dialog.isShowing());
        // The activity is finished before dissmissDialog runs, so the dismissal must still work
        // while its owner is going away.
        second.finish();
        CommonLoadingDialog.dissmissDialog(second);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadingDialogManagerShowsAndDismisses() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LoadingDialogManager.show(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoadingDialog && dialog.isShowing());
        LoadingDialogManager.dismiss();
        assertFalse(dialog.isShowing());
    }
}
