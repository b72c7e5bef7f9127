/*
 * Shows toasts through one shared Toast so that each new message cancels the one still on screen.
 * Texts come directly or from string resource ids resolved with the LinkManager context, and
 * show(String) always uses LENGTH_LONG.
 */
package com.welrorel.vcilink.common;

import android.widget.Toast;

import com.welrorel.vcilink.vcimanager.LinkManager;

public class ToastHelper {
    private static Toast toast;

    public static void show(String message, int duration) {
        // Null text or a duration other than LENGTH_LONG or LENGTH_SHORT is dropped silently.
        if (message == null || duration != Toast.LENGTH_LONG && duration != Toast.LENGTH_SHORT)
            return ;

        if (toast != null)
           toast.cancel();

        toast = Toast.makeText(LinkManager.get().getContext(), message, duration);
        toast.show();
    }

    public static void show(int messageId) {
        // Resolves the resource id through the LinkManager context and shows it with the long
        // duration.
        show(LinkManager.get().getContext().getString(messageId));
    }

    public static void show(int messageId, int duration) {
        show(LinkManager.get().getContext().getString(messageId), duration);
    }

    public static void show(String message) {
        if (message == null)
            return ;

        if (toast != null)
            toast.cancel();

        toast = Toast.makeText(LinkManager.get().getContext(), message, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Hides the current toast; the reference is kept, so a later show cancels it again harmlessly.
     */
    public static void cancel() {
        if (toast != null)
            toast.cancel();
    }

}
