/*
 * A content provider whose only real work is attaching ProcessLifecycleOwner to the app context
 * when the provider is created. Each ContentProvider override is final and wraps a matching Body
 * method. It logs the call, returns a default without running the body when DexBridge reports the
 * com.smaato SDK disabled, and otherwise times the body between StartTimeStats startMeasure and
 * stopMeasure. The query, insert, update, delete and getType bodies return 0 or null, so the
 * provider serves no data.
 */
package com.smaato.sdk.core.lifecycle;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class ProcessLifecycleOwnerInitializer extends ContentProvider {
    /**
     * The public constructor runs this first, so a measurement started here is already open when
     * the public constructor stops it.
     */
    private ProcessLifecycleOwnerInitializer(StartTimeStats startTimeStats) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;-><init>()V");
        DexBridge.startMeasureIfSDKEnabled("com.smaato|Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;-><init>()V");
    }

    /**
     * Android creates providers through this public no-argument constructor.
     */
    public ProcessLifecycleOwnerInitializer() {
        this(StartTimeStats.getInstance());
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;-><init>()V");
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;-><init>()V");
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;->delete(Landroid/net/Uri;Ljava/lang/String;[Ljava/lang/String;)I");
        // When the SDK is disabled, this returns 0 without running or timing the body.
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return 0;
        }
        // The same signature string is passed to startMeasure and stopMeasure to pair them. If the
        // body throws, stopMeasure is not reached.
        StartTimeStats.getInstance().startMeasure("com.smaato", "Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;->delete(Landroid/net/Uri;Ljava/lang/String;[Ljava/lang/String;)I");
        int result = deleteBody(uri, selection, selectionArgs);
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;->delete(Landroid/net/Uri;Ljava/lang/String;[Ljava/lang/String;)I");
        return result;
    }

    /**
     * Deletes nothing and always reports 0 rows.
     */
    public int deleteBody(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final String getType(Uri uri) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;->getType(Landroid/net/Uri;)Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            // When the SDK is disabled, this returns whatever DexBridge builds for the String type
            // descriptor instead of the body's result.
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats.getInstance().startMeasure("com.smaato", "Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;->getType(Landroid/net/Uri;)Ljava/lang/String;");
        String result = getTypeBody(uri);
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;->getType(Landroid/net/Uri;)Ljava/lang/String;");
        return result;
    }

    public String getTypeBody(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;->insert(Landroid/net/Uri;Landroid/content/ContentValues;)Landroid/net/Uri;");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            // When the SDK is disabled, the caller gets DexBridge's object for the Uri descriptor,
            // and nothing is inserted.
            return (Uri) DexBridge.generateEmptyObject("Landroid/net/Uri;");
        }
        StartTimeStats.getInstance().startMeasure("com.smaato", "Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;->insert(Landroid/net/Uri;Landroid/content/ContentValues;)Landroid/net/Uri;");
        Uri result = insertBody(uri, contentValues);
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;->insert(Landroid/net/Uri;Landroid/content/ContentValues;)Landroid/net/Uri;");
        return result;
    }

    public Uri insertBody(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public final boolean onCreate() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;->onCreate()Z");
        // This hook runs before the enabled check, so it is called even when the SDK is disabled.
        DexBridge.providerOnCreateBefore(this);
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            // Returning false means ProcessLifecycleOwner.attach is never called in this process.
            return false;
        }
        StartTimeStats.getInstance().startMeasure("com.smaato", "Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;->onCreate()Z");
        boolean result = onCreateBody();
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;->onCreate()Z");
        return result;
    }

    public boolean onCreateBody() {
        // getContext is available once onCreate runs. The no-argument Handler binds to the calling
        // thread's Looper, which is the main thread for provider onCreate.
        ProcessLifecycleOwner.attach(getContext(), new Handler());
        // Returning true tells Android the provider loaded.
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;->query(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            // When the SDK is disabled, the caller gets DexBridge's object for the Cursor
            // descriptor, not a query result.
            return (Cursor) DexBridge.generateEmptyObject("Landroid/database/Cursor;");
        }
        StartTimeStats.getInstance().startMeasure("com.smaato", "Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;->query(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;");
        Cursor result = queryBody(uri, projection, selection, selectionArgs, sortOrder);
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;->query(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;");
        return result;
    }

    /**
     * Holds no rows, so every query returns null.
     */
    public Cursor queryBody(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public final int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;->update(Landroid/net/Uri;Landroid/content/ContentValues;Ljava/lang/String;[Ljava/lang/String;)I");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            // When the SDK is disabled, updates report 0 rows, the same as the enabled body.
            return 0;
        }
        StartTimeStats.getInstance().startMeasure("com.smaato", "Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;->update(Landroid/net/Uri;Landroid/content/ContentValues;Ljava/lang/String;[Ljava/lang/String;)I");
        int result = updateBody(uri, contentValues, selection, selectionArgs);
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;->update(Landroid/net/Uri;Landroid/content/ContentValues;Ljava/lang/String;[Ljava/lang/String;)I");
        return result;
    }

    public int updateBody(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }
}
