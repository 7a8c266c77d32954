/*
 * Starts an activity named by its fully qualified class name, with optional extras and the
 * new-task flag so a non-activity context can launch it; an unknown name starts nothing.
 */
package com.talletix.shopmyarmobileapp.firebase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ClickActionHelper {
    public static void startActivity(String className, Bundle extras, Context context) {
        try {
            Class clazz = Class.forName(className);
            Intent intent = new Intent(context, clazz);
            if (extras != null) intent.putExtras(extras);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
        }

    }
}
