/*
 * Shows centred toasts with a custom background and text colour by reusing one static Toast. The
 * first call builds and styles it, and later calls only change its text and duration. Exceptions
 * while styling are caught, so the toast can end up unstyled, or stay null if makeText itself
 * failed.
 */
package com.fennelor.helper;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jj.battery.followspot.R;
import com.yeteiss.kieysk.AppContextHolder;

public class ToastHelper {
    /**
     * Null until the first makeText succeeds. After that, every call reuses it, so its styling and
     * context are fixed by that first call.
     */
    private static Toast toast;

    private static Toast initToast(Context context, CharSequence message, int duration) {
        try {
            if (toast == null) {
                // The shared toast outlives any screen, so it holds the application context.
                toast = Toast.makeText(context.getApplicationContext(), message, duration);
                toast.setGravity(Gravity.CENTER, 0, 0);
                // This relies on the stock toast view being a LinearLayout with the message
                // TextView as child 0. If getView() is null or laid out differently, the exception
                // is caught and the already assigned toast keeps its default look.
                LinearLayout toastLayout = (LinearLayout) toast.getView();
                toastLayout.setBackgroundResource(R.drawable.toast_background);
                TextView messageTextView = (TextView) toastLayout.getChildAt(0);
                messageTextView.setTextColor(AppContextHolder.getCONTEXT().getResources().getColor(R.color.toast_text_color));
            } else {
                // Updating the shared toast replaces text already on screen instead of queuing a
                // second toast.
                toast.setText(message);
                toast.setDuration(duration);
            }
        } catch (Exception e) {
        }
        return toast;
    }

    private static Toast initToast(CharSequence message, int duration) {
        try {
            if (toast == null) {
                // This overload always uses the holder's context, so whichever overload runs first
                // decides the context behind the toast for the rest of the process.
                toast = Toast.makeText(AppContextHolder.getCONTEXT(), message, duration);
                toast.setGravity(Gravity.CENTER, 0, 0);
                LinearLayout toastLayout = (LinearLayout) toast.getView();
                toastLayout.setBackgroundResource(R.drawable.toast_background);
                TextView messageTextView = (TextView) toastLayout.getChildAt(0);
                messageTextView.setTextColor(AppContextHolder.getCONTEXT().getResources().getColor(R.color.toast_text_color));
            } else {
                toast.setText(message);
                toast.setDuration(duration);
            }
        } catch (Exception e) {
        }
        return toast;
    }

    public static void showShort(CharSequence message) {
        // initToast runs twice here: the first call creates or updates the toast, and the second
        // reapplies the same text and duration before show.
        if (initToast(message, Toast.LENGTH_SHORT) != null) {
            initToast(message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showShort(Context context, CharSequence message) {
        if (initToast(context, message, Toast.LENGTH_SHORT) != null) {
            initToast(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showShort(int message) {
        initToast(AppContextHolder.getCONTEXT().getResources().getText(message), Toast.LENGTH_SHORT).show();
    }

    public static void showLong(CharSequence message) {
        if (initToast(message, Toast.LENGTH_LONG) != null) {
            initToast(message, Toast.LENGTH_LONG).show();
        }
    }

    public static void showLong(int message) {
        initToast(AppContextHolder.getCONTEXT().getResources().getText(message), Toast.LENGTH_LONG).show();
    }

    public static void show(Context mContext, int resId, int duration) {
        // mContext only resolves the string. The toast itself is the shared one, built from the
        // holder's context.
        initToast(mContext.getResources().getText(resId), duration).show();
    }
}
