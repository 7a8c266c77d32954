/*
 * Static helpers shared across screens. They store the logged-in user as a Gson JSON string under
 * key loginData in the UserData preferences and read it back. They also keep a brand filter id and
 * a category filter id in two separate preference files. Writes go through apply(), so they reach
 * disk asynchronously, while later reads in the same process already see them. getSessionId builds
 * on getUserData, and removeFilterData clears what the two filter setters wrote.
 */
package com.talletix.shopmyarmobileapp;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.talletix.shopmyarmobileapp.home_page.object.UserObj;

import java.text.DecimalFormat;

public class MyApplication extends Application {

    public static final String MyPREFERENCES = "UserData";
    public static Object data;

    /**
     * Returns null when no user has been saved, since Gson yields null for empty input. Callers
     * must check for that, as getSessionId and MyProfileSecondActivity do.
     */
    public static UserObj getUserData(Context context) {
        SharedPreferences pref = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        return new Gson().fromJson(pref.getString("loginData", ""), UserObj.class);
    }

    public static void saveUserDataToPreference(Context context, UserObj userObj) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putString("loginData", new Gson().toJson(userObj));
        editor.apply();
    }

    public static String getSessionId(Context context) {
        UserObj userObj = getUserData(context);
        return userObj == null || userObj.getSess_id() == null ? "" : userObj.getSess_id();
    }

    /**
     * Rounds to a whole number with grouping, using the default locale's symbols: in an English
     * locale 1234567.6 gives "1,234,568".
     */
    public static String doubleToStringNoDecimal(double value) {
        return new DecimalFormat("#,##0").format(value);
    }

    public static void saveFilterBrandId(Context context, String id) {
        context.getSharedPreferences("BrandFilterData", Context.MODE_PRIVATE).edit().putString("SaveBrandFilterData", id).apply();
    }

    public static String getFilterBrandId(Context context) {
        return context.getSharedPreferences("BrandFilterData", Context.MODE_PRIVATE).getString("SaveBrandFilterData", "");
    }

    public static void saveFilterCategoryId(Context context, String id) {
        context.getSharedPreferences("ThirdCateFilterData", Context.MODE_PRIVATE).edit().putString("SaveThirdCateFilterData", id).apply();
    }

    public static String getFilterCategoryId(Context context) {
        return context.getSharedPreferences("ThirdCateFilterData", Context.MODE_PRIVATE).getString("SaveThirdCateFilterData", "");
    }

    /**
     * Each preference file gets its own editor, and each editor removes only the one key its
     * setter wrote.
     */
    public static void removeFilterData(Context context) {
        context.getSharedPreferences("BrandFilterData", Context.MODE_PRIVATE).edit().remove("SaveBrandFilterData").apply();
        context.getSharedPreferences("ThirdCateFilterData", Context.MODE_PRIVATE).edit().remove("SaveThirdCateFilterData").apply();
    }
}
