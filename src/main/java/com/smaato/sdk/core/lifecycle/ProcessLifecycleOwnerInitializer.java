package com.smaato.sdk.core.lifecycle;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * As a content provider, Android creates it at process start, before Application.onCreate. Its
 * only work is done in onCreate, and the data methods return empty results. Each override logs
 * first. It returns a default when the "com.smaato" SDK is disabled; otherwise it runs the body
 * between startMeasure and stopMeasure under the same method string.
 */
public final class ProcessLifecycleOwnerInitializer extends ContentProvider {
    /**
     * Reached only from the public constructor. The StartTimeStats argument is unused and only
     * selects this overload. This constructor starts the measure that the public constructor
     * stops.
     */
    private ProcessLifecycleOwnerInitializer(StartTimeStats startTimeStats) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;-><init>()V");
        DexBridge.startMeasureIfSDKEnabled("com.smaato|Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;-><init>()V");
    }

    public ProcessLifecycleOwnerInitializer() {
        // Chaining here starts the constructor measure. The stopMeasure below closes it under the
        // identical method string, so both strings must stay in step.
        this(StartTimeStats.getInstance());
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;-><init>()V");
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;-><init>()V");
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;->delete(Landroid/net/Uri;Ljava/lang/String;[Ljava/lang/String;)I");
        // When disabled the body is skipped and 0 is returned, the same value the body returns.
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return 0;
        }
        StartTimeStats.getInstance().startMeasure("com.smaato", "Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;->delete(Landroid/net/Uri;Ljava/lang/String;[Ljava/lang/String;)I");
        int safedk_ProcessLifecycleOwnerInitializer_delete_88307307df1ce03061701911306b5342 = safedk_ProcessLifecycleOwnerInitializer_delete_88307307df1ce03061701911306b5342(uri, selection, selectionArgs);
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;->delete(Landroid/net/Uri;Ljava/lang/String;[Ljava/lang/String;)I");
        return safedk_ProcessLifecycleOwnerInitializer_delete_88307307df1ce03061701911306b5342;
    }

    /**
     * Nothing is ever deleted; the count is always 0.
     */
    public int safedk_ProcessLifecycleOwnerInitializer_delete_88307307df1ce03061701911306b5342(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final String getType(Uri uri) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;->getType(Landroid/net/Uri;)Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            // When disabled, whatever generateEmptyObject builds for String is returned and the
            // body is not run.
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats.getInstance().startMeasure("com.smaato", "Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;->getType(Landroid/net/Uri;)Ljava/lang/String;");
        String safedk_ProcessLifecycleOwnerInitializer_getType_6cd16a2acec3cefbca749f58c8841f66 = safedk_ProcessLifecycleOwnerInitializer_getType_6cd16a2acec3cefbca749f58c8841f66(uri);
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;->getType(Landroid/net/Uri;)Ljava/lang/String;");
        return safedk_ProcessLifecycleOwnerInitializer_getType_6cd16a2acec3cefbca749f58c8841f66;
    }

    public String safedk_ProcessLifecycleOwnerInitializer_getType_6cd16a2acec3cefbca749f58c8841f66(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;->insert(Landroid/net/Uri;Landroid/content/ContentValues;)Landroid/net/Uri;");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            // Same gating as getType, with an empty Uri object in place of the body's result.
            return (Uri) DexBridge.generateEmptyObject("Landroid/net/Uri;");
        }
        StartTimeStats.getInstance().startMeasure("com.smaato", "Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;->insert(Landroid/net/Uri;Landroid/content/ContentValues;)Landroid/net/Uri;");
        Uri safedk_ProcessLifecycleOwnerInitializer_insert_7f32a30b6d15267f686f14f48481a378 = safedk_ProcessLifecycleOwnerInitializer_insert_7f32a30b6d15267f686f14f48481a378(uri, contentValues);
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;->insert(Landroid/net/Uri;Landroid/content/ContentValues;)Landroid/net/Uri;");
        return safedk_ProcessLifecycleOwnerInitializer_insert_7f32a30b6d15267f686f14f48481a378;
    }

    public Uri safedk_ProcessLifecycleOwnerInitializer_insert_7f32a30b6d15267f686f14f48481a378(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public final boolean onCreate() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;->onCreate()Z");
        // Called before the enabled check, so it runs even when the SDK is disabled.
        DexBridge.providerOnCreateBefore(this);
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            // Returning false means ProcessLifecycleOwner.a is never called in this process.
            return false;
        }
        StartTimeStats.getInstance().startMeasure("com.smaato", "Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;->onCreate()Z");
        boolean safedk_ProcessLifecycleOwnerInitializer_onCreate_4a211f08203ea5fd152484fe59cd0a12 = safedk_ProcessLifecycleOwnerInitializer_onCreate_4a211f08203ea5fd152484fe59cd0a12();
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;->onCreate()Z");
        return safedk_ProcessLifecycleOwnerInitializer_onCreate_4a211f08203ea5fd152484fe59cd0a12;
    }

    public boolean safedk_ProcessLifecycleOwnerInitializer_onCreate_4a211f08203ea5fd152484fe59cd0a12() {
        // ContentProvider.onCreate runs on the main thread, so new Handler() binds to the main
        // Looper. getContext() is set because onCreate follows attachInfo.
        ProcessLifecycleOwner.a(getContext(), new Handler());
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;->query(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            // A disabled SDK gets the Cursor from generateEmptyObject without running the body.
            return (Cursor) DexBridge.generateEmptyObject("Landroid/database/Cursor;");
        }
        StartTimeStats.getInstance().startMeasure("com.smaato", "Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;->query(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;");
        Cursor safedk_ProcessLifecycleOwnerInitializer_query_fa820b2c6b119334ec699645ca148c5b = safedk_ProcessLifecycleOwnerInitializer_query_fa820b2c6b119334ec699645ca148c5b(uri, projection, selection, selectionArgs, sortOrder);
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;->query(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;");
        return safedk_ProcessLifecycleOwnerInitializer_query_fa820b2c6b119334ec699645ca148c5b;
    }

    /**
     * No rows are ever served; the result is always null.
     */
    public Cursor safedk_ProcessLifecycleOwnerInitializer_query_fa820b2c6b119334ec699645ca148c5b(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public final int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;->update(Landroid/net/Uri;Landroid/content/ContentValues;Ljava/lang/String;[Ljava/lang/String;)I");
        // update, like delete, returns 0 whether or not the SDK is enabled.
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return 0;
        }
        StartTimeStats.getInstance().startMeasure("com.smaato", "Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;->update(Landroid/net/Uri;Landroid/content/ContentValues;Ljava/lang/String;[Ljava/lang/String;)I");
        int safedk_ProcessLifecycleOwnerInitializer_update_2185945b174772d05560f16aed3202f9 = safedk_ProcessLifecycleOwnerInitializer_update_2185945b174772d05560f16aed3202f9(uri, contentValues, selection, selectionArgs);
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;->update(Landroid/net/Uri;Landroid/content/ContentValues;Ljava/lang/String;[Ljava/lang/String;)I");
        return safedk_ProcessLifecycleOwnerInitializer_update_2185945b174772d05560f16aed3202f9;
    }

    public int safedk_ProcessLifecycleOwnerInitializer_update_2185945b174772d05560f16aed3202f9(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }
}
