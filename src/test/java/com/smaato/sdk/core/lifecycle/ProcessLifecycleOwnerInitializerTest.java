/*
 * Checks how the app's start-up is gated and timed. Each test first stores the disabled SDK
 * packages in preferences and then calls the provider through the content resolver. With
 * com.smaato enabled, calls answer null or 0, the lifecycle owner counts started activities, and
 * StartTimeStats logs one line per measured call. With com.smaato disabled, calls answer the empty
 * values that DexBridge.generateEmptyObject gives. The last test checks that a measure is keyed by
 * everything after the first '|'.
 */
package com.smaato.sdk.core.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does: resolving the provider's authority makes Android create the
 * provider that the manifest declares. Static state, the lifecycle owner and the measures among
 * it, lasts from one test to the next.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessLifecycleOwnerInitializerTest {
    private static final Uri URI = Uri.parse("content://com.dordelin.fliptrickster.smaato-lifecycle-initializer/start");

    @Before
    public void showLog() {
        // Echoes log lines to the console; measures() reads ShadowLog's own record, not this
        // stream.
        ShadowLog.stream = System.out;
    }

    /** Stores the configuration that the provider reads in onCreate, and starts the app. */
    private static ContentResolver startWithDisabledSDKs(String... sdkPackages) {
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes before returning, so the setting is stored before the first resolver
        // call creates the provider and onCreate reads it.
        app.getSharedPreferences("com.safedk.android", Context.MODE_PRIVATE).edit()
                .putStringSet("disabledSDKs", new HashSet<>(Arrays.asList(sdkPackages))).commit();
        return app.getContentResolver();
    }

    private static List<String> measures() {
        // Each message has the form "<sdk> <method> took <n> us, start-up so far <m> us", as
        // stopMeasure writes it.
        return ShadowLog.getLogsForTag("StartTimeStats").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void enabledStartAttachesLifecycleOwnerAndMeasuresCalls() {
        // Another SDK's package in the setting leaves com.smaato enabled.
        ContentResolver resolver = startWithDisabledSDKs("com.other.sdk");
        assertEquals("com.dordelin.fliptrickster", RuntimeEnvironment.getApplication().getPackageName());

        // With the SDK enabled, each of the five calls is expected to answer null or 0.
        assertNull(resolver.query(URI, null, null, null, null));
        assertNull(resolver.getType(URI));
        assertNull(resolver.insert(URI, new ContentValues()));
        assertEquals(0, resolver.update(URI, new ContentValues(), null, null));
        assertEquals(0, resolver.delete(URI, null, null));

        ProcessLifecycleOwner owner = ProcessLifecycleOwner.instance;
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // setup() drives the activity through onStart, so onActivityStarted raises the count from
        // 0 to 1; stop() later brings it back to 0 through onActivityStopped.
        assertEquals(1, owner.startedActivities);
        activity.pause().stop();
        assertEquals(0, owner.startedActivities);

        List<String> measures = measures();
        // The method string starts with the type and method descriptor. The delete check stops at
        // '(' so that the parameter types are left unchecked.
        assertTrue(measures.toString(), measures.stream().anyMatch(m -> m.startsWith(
                "com.smaato Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;->onCreate()Z took ")));
        assertTrue(measures.toString(), measures.stream().anyMatch(m -> m.startsWith(
                "com.smaato Lcom/smaato/sdk/core/lifecycle/ProcessLifecycleOwnerInitializer;->delete(")));
    }

    @Test
    public void disabledSdkAnswersEmptyValuesUnmeasured() {
        // Listing com.smaato makes isSDKEnabled false for it.
        ContentResolver resolver = startWithDisabledSDKs("com.smaato");

        Cursor cursor = resolver.query(URI, null, null, null, null);
        // The expected cursor is an empty MatrixCursor with no columns and no rows.
        assertEquals(0, cursor.getColumnCount());
        assertEquals(0, cursor.getCount());
        assertEquals("", resolver.getType(URI));
        assertEquals(Uri.EMPTY, resolver.insert(URI, new ContentValues()));
        assertEquals(0, resolver.update(URI, new ContentValues(), null, null));
        assertEquals(0, resolver.delete(URI, null, null));

        // The constructor runs before onCreate reads the setting, so only it may be measured.
        for (String measure : measures()) {
            assertTrue(measure, measure.contains("-><init>()V took "));
        }
    }

    @Test
    public void measureClosesOnlyUnderTheMethodAfterTheFirstBar() {
        // No measure is open under this string, so stopMeasure returns before logging anything.
        StartTimeStats.getInstance().stopMeasure("Lcom/example/Never;->opened()V");
        assertEquals(List.of(), measures());

        // indexOf finds the first bar, so the SDK is "com.example.sdk" and the method string
        // "Lcom/example/A;->b()V|c" keeps the second bar.
        DexBridge.startMeasureIfSDKEnabled("com.example.sdk|Lcom/example/A;->b()V|c");
        StartTimeStats.getInstance().stopMeasure("Lcom/example/A;->b()V|c");
        assertEquals(1, measures().size());
        assertTrue(measures().get(0), measures().get(0).startsWith("com.example.sdk Lcom/example/A;->b()V|c took "));
    }
}
