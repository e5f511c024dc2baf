package com.safedk.android.internal;

import android.content.ContentProvider;
import android.content.Context;
import android.database.MatrixCursor;
import android.net.Uri;

import com.safedk.android.analytics.StartTimeStats;

import java.util.Collections;
import java.util.Set;

/**
 * Gates each SDK's code by the stored configuration: the string set "disabledSDKs" in the
 * SharedPreferences "com.safedk.android" names the SDK packages that are disabled.
 */
public final class DexBridge {
    private static final String PREFERENCES = "com.safedk.android";
    private static final String DISABLED_SDKS = "disabledSDKs";

    /** The disabled SDK packages, as read last; none before the first read. */
    private static Set<String> disabledSDKs = Collections.emptySet();

    private DexBridge() {
    }

    public static void providerOnCreateBefore(ContentProvider provider) {
        disabledSDKs = provider.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getStringSet(DISABLED_SDKS, Collections.emptySet());
    }

    public static boolean isSDKEnabled(String sdkPackage) {
        return !disabledSDKs.contains(sdkPackage);
    }

    /**
     * @param sdkAndMethod the SDK package and the method string, joined by the first '|'
     */
    public static void startMeasureIfSDKEnabled(String sdkAndMethod) {
        int separator = sdkAndMethod.indexOf('|');
        String sdkPackage = sdkAndMethod.substring(0, separator);
        if (isSDKEnabled(sdkPackage)) {
            StartTimeStats.getInstance().startMeasure(sdkPackage, sdkAndMethod.substring(separator + 1));
        }
    }

    /**
     * The empty value of the type that the descriptor names, or null for a type with none here.
     */
    public static Object generateEmptyObject(String typeDescriptor) {
        switch (typeDescriptor) {
            case "Ljava/lang/String;":
                return "";
            case "Landroid/net/Uri;":
                return Uri.EMPTY;
            case "Landroid/database/Cursor;":
                return new MatrixCursor(new String[0]);
            default:
                return null;
        }
    }
}
