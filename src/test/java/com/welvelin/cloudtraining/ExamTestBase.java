/*
 * Adds the one step the exam and practice tests share: pressing the sure button on the app's
 * latest confirm dialog.
 */
package com.welvelin.cloudtraining;

import android.view.View;

import org.robolectric.shadows.ShadowDialog;

/**
 * Base of the exam and practice tests: the confirm dialog.
 */
public abstract class ExamTestBase extends StandinTest {

    /** Presses the confirm button of AlertUtil's latest confirm dialog. */
    protected static void confirm() {
        // The dialog can appear after background work, so the wait needs it showing with its
        // button present before the click.
        idleUntil("the confirm dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_dialog_sure) != null);
        View sure = ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_dialog_sure);
        sure.performClick();
    }
}
