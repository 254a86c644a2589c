/*
 * Shows an alert-level dialog telling the user the ID number is already in use. The dialog has no
 * title and one confirm button, and the caller's listener receives its button events.
 */
package com.solnorix.hcbuserinfomanage.helper;

import android.app.Activity;

import com.solnorix.dialog.DialogFactory;
import com.solnorix.dialog.listener.DialogListener;
import com.solnorix.dialog.model.DialogLevel;
import com.solnorix.dialog.model.DialogParams;
import com.solnorix.hcbuserinfomanage.R;

public final class IdNoExistentAppealHelper {

    private IdNoExistentAppealHelper() {
        throw new AssertionError("Don't instance! ");
    }

    public static void showAppealDialog(Activity activity, DialogListener listener) {
        // The title is empty and hidden below. The message and button text come from string
        // resources.
        DialogParams params = new DialogParams("",
                activity.getBaseContext().getString(R.string.prompt_id_repeated),
                DialogLevel.ALERT,
                activity.getBaseContext().getString(
                        R.string.confirm));
        params.setTitleVisible(false);
        // The base context is cast to Activity, so it must be an Activity at runtime or the cast
        // throws ClassCastException.
        DialogFactory.create((Activity) activity.getBaseContext(), params, listener).show();
    }
}
