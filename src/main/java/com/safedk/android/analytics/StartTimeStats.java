package com.safedk.android.analytics;

import com.safedk.android.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Times each SDK's start-up work, one instance a process. A measure is opened under a method string
 * and closed by stopMeasure under the identical string; its duration adds to that SDK's total.
 */
public final class StartTimeStats {
    private static final String TAG = "StartTimeStats";
    private static final StartTimeStats instance = new StartTimeStats();

    /** Open measures by method string. */
    private final Map<String, Measure> openMeasures = new HashMap<>();
    /** Start-up time so far, in nanoseconds, by SDK package. */
    private final Map<String, Long> sdkStartTimes = new HashMap<>();

    private StartTimeStats() {
    }

    public static StartTimeStats getInstance() {
        return instance;
    }

    public synchronized void startMeasure(String sdkPackage, String method) {
        openMeasures.put(method, new Measure(sdkPackage, System.nanoTime()));
    }

    /**
     * Does nothing where no measure is open under this method string, as when its SDK was
     * disabled at the start.
     */
    public synchronized void stopMeasure(String method) {
        Measure measure = openMeasures.remove(method);
        if (measure == null) {
            return;
        }
        long duration = System.nanoTime() - measure.startNanos;
        long total = sdkStartTimes.merge(measure.sdkPackage, duration, Long::sum);
        Logger.d(TAG, measure.sdkPackage + " " + method + " took " + duration / 1000 + " us, start-up so far "
                + total / 1000 + " us");
    }

    private static final class Measure {
        final String sdkPackage;
        final long startNanos;

        Measure(String sdkPackage, long startNanos) {
            this.sdkPackage = sdkPackage;
            this.startNanos = startNanos;
        }
    }
}
