/*
 * Shows plain system toasts built on the application context from AppContextHolder. Each call
 * creates a new toast.
 */
package com.fennelor.helper;

import android.widget.Toast;

import com.yeteiss.kieysk.AppContextHolder;

public final class SimpleToast {

    public static void showShort(String text){
        Toast.makeText(AppContextHolder.Companion.getCONTEXT(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String text){
        Toast.makeText(AppContextHolder.Companion.getCONTEXT(),text,Toast.LENGTH_LONG).show();
    }



}
