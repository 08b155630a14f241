/*
 * Wraps one Android Dialog; DialogHolder keeps a shared instance statically.
 */
package models;

import android.app.Dialog;

public final class PremiumDialogController {
    public Dialog dialog;

    public PremiumDialogController(Dialog dialog) {
        this.dialog = dialog;
    }
}
