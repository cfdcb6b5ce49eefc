/*
 * Instances come only from create, and show() copies in the current static title and message every
 * time, so setters called before a show take effect then.
 */
package com.quarilia.mit_atrade.commons.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinning progress dialog. The title and message set through the static setters are shown by
 * every LoadingDialog from its next show().
 */
public class LoadingDialog extends ProgressDialog {

    private static String titleText;

    private static String messageText;

    private LoadingDialog(Context context) {
        super(context);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    public static void setTitleText(String text) {
        titleText = text;
    }

    public static void setMessageText(String text) {
        messageText = text;
    }

    @Override
    public void show() {
        // These are read at every show, so a dialog shown twice picks up text changed in between.
        setTitle(titleText);
        setMessage(messageText);
        super.show();
    }
}
