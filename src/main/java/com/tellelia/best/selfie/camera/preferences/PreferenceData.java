/*
 * Provides static helpers that store and read app settings in the default SharedPreferences for a
 * given context: a square flag, grid rows and columns, rectangle width and height, a grid position
 * and a selected filter index. Each setter writes one key and commits synchronously, so the value
 * is stored by the time the call returns. Each getter reads the same key and falls back to a fixed
 * default when it was never set. The class keeps no state, so every call looks the preferences up
 * again.
 */
package com.tellelia.best.selfie.camera.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

public class PreferenceData {

    public static SharedPreferences getSharedPreferences(
            Context ctx) {
        // This is the app-wide default preference file, so these keys share a namespace with any
        // other code that uses it.
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    public static void setIsSquare(Context ctx, Boolean value) {
        SharedPreferences sPref = getSharedPreferences(ctx);
        Editor editor = sPref.edit();
        // A null Boolean fails on unboxing here, because putBoolean takes a primitive boolean.
        editor.putBoolean("is_it_square_or_not_:P", value);
        // commit blocks until the write finishes; its boolean result is ignored.
        editor.commit();
    }

    public static Boolean getIsSquare(Context ctx) {
        SharedPreferences sPref = getSharedPreferences(ctx);
        return sPref.getBoolean("is_it_square_or_not_:P", false);
    }


    ////===Grid View=== //

    public static void setRows(Context ctx, int value) {
        SharedPreferences sPref = getSharedPreferences(ctx);
        Editor editor = sPref.edit();
        editor.putInt("rows", value);
        editor.commit();
    }

    public static int getRows(Context ctx) {
        SharedPreferences sPref = getSharedPreferences(ctx);
        return sPref.getInt("rows", 1);
    }

    public static void setColumns(Context ctx, int value) {
        SharedPreferences sPref = getSharedPreferences(ctx);
        Editor editor = sPref.edit();
        // The key is spelled "colums" and getColumns reads the same string; renaming it would
        // orphan values already stored.
        editor.putInt("colums", value);
        editor.commit();
    }

    public static int getColumns(Context ctx) {
        SharedPreferences sPref = getSharedPreferences(ctx);
        return sPref.getInt("colums", 1);
    }

    public static void setRectWidth(Context ctx, int value) {
        SharedPreferences sPref = getSharedPreferences(ctx);
        Editor editor = sPref.edit();
        editor.putInt("rectW", value);
        editor.commit();
    }

    public static int getRectWidth(Context ctx) {
        SharedPreferences sPref = getSharedPreferences(ctx);
        // When nothing is stored, width defaults to 1280 and, in getRectHeight, height defaults to
        // 960, a 4:3 rectangle.
        return sPref.getInt("rectW", 1280);
    }

    public static void setRectHeight(Context ctx, int value) {
        SharedPreferences sPref = getSharedPreferences(ctx);
        Editor editor = sPref.edit();
        editor.putInt("rectH", value);
        editor.commit();
    }

    public static int getRectHeight(Context ctx) {
        SharedPreferences sPref = getSharedPreferences(ctx);
        return sPref.getInt("rectH", 960);
    }

    public static void setGridPos(Context ctx, int value) {
        SharedPreferences sPref = getSharedPreferences(ctx);
        Editor editor = sPref.edit();
        // The grid position is stored under "resdctH"; the setter and getter must keep using this
        // same string.
        editor.putInt("resdctH", value);
        editor.commit();
    }

    public static int getGridPos(Context ctx) {
        SharedPreferences sPref = getSharedPreferences(ctx);
        return sPref.getInt("resdctH", 0);
    }

    ///===Saved Image Filter==//

    public static void setSelectedFilter(Context ctx, int value) {
        SharedPreferences sPref = getSharedPreferences(ctx);
        Editor editor = sPref.edit();
        editor.putInt("filter", value);
        editor.commit();
    }

    public static int getSelectedFilter(Context ctx) {
        SharedPreferences sPref = getSharedPreferences(ctx);
        return sPref.getInt("filter", 0);
    }
}
