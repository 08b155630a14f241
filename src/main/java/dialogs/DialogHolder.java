/*
 * Static slots shared across the app; each holds the last value assigned, or null before any
 * assignment.
 */
package dialogs;

import android.app.Dialog;
import android.view.View;

import models.PremiumDialogController;

/**
 * The dialogs of the newest screen that built them, for event handlers and listeners.
 */
public final class DialogHolder {
    public static PremiumDialogController premiumDialogController;
    public static View watchRewardAdBtn;
    public static Dialog addZikar;
    public static Dialog confirmDelete;
}
