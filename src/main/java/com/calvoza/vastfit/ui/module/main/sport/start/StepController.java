package com.calvoza.vastfit.ui.module.main.sport.start;

/**
 * Counts steps from accelerometer samples: the magnitude of the acceleration is smoothed, and each
 * peak that rises far enough above the following valley, at a walking or running rhythm, is one
 * step. The threshold follows the recent peak heights, so light and hard steps both count.
 */
public class StepController {

    /** Steps counted since this controller was made. */
    public int stepCount;

    /**
     * value[0] is the current threshold (T), value[1] the height of the last peak (H), value[2]
     * the smoothed magnitude of the last sample.
     */
    public float[] value = new float[3];

    /** Steps closer together than this are one step (about 3.3 steps a second at most). */
    private static final long MIN_STEP_INTERVAL = 300;
    /** A pause longer than this starts a new walk: the threshold starts over. */
    private static final long MAX_STEP_INTERVAL = 2000;
    /** Lowest peak-to-valley difference that counts, in m/s². */
    private static final float MIN_THRESHOLD = 1.3f;
    private static final float INITIAL_THRESHOLD = 2.0f;
    /** Weight of a new sample in the smoothing filter. */
    private static final float FILTER_ALPHA = 0.3f;
    /** How many recent peak differences the threshold is averaged over. */
    private static final int THRESHOLD_WINDOW = 4;

    private final StepCallback callback;

    private float filtered = -1f;
    private float lastValue;
    private boolean rising;
    private float peakValue;
    private long peakTime;
    private float valleyValue = Float.MAX_VALUE;
    private long lastStepTime;
    private float threshold = INITIAL_THRESHOLD;
    private final float[] recentDiffs = new float[THRESHOLD_WINDOW];
    private int recentCount;

    public StepController(StepCallback callback) {
        this.callback = callback;
        value[0] = threshold;
    }

    /**
     * Feeds one accelerometer sample (x, y, z in m/s²) taken at timeMs.
     */
    public void detectStep(float[] accel, long timeMs) {
        if (accel == null || accel.length < 3) {
            return;
        }
        float magnitude = (float) Math.sqrt(accel[0] * accel[0] + accel[1] * accel[1] + accel[2] * accel[2]);
        if (filtered < 0) {
            filtered = magnitude;
            lastValue = magnitude;
            valleyValue = magnitude;
            return;
        }
        filtered = filtered + FILTER_ALPHA * (magnitude - filtered);
        value[2] = filtered;
        if (callback != null) {
            callback.onSensorData(value);
        }

        if (filtered > lastValue) {
            rising = true;
        } else if (filtered < lastValue && rising) {
            // The previous sample was a peak.
            rising = false;
            peakValue = lastValue;
            peakTime = timeMs;
            checkStep(timeMs);
        }
        if (!rising && filtered < valleyValue) {
            valleyValue = filtered;
        }
        lastValue = filtered;
    }

    private void checkStep(long timeMs) {
        float diff = peakValue - valleyValue;
        valleyValue = peakValue;
        if (diff < threshold) {
            return;
        }
        long interval = peakTime - lastStepTime;
        if (interval < MIN_STEP_INTERVAL) {
            return;
        }
        if (interval > MAX_STEP_INTERVAL) {
            // First step after standing still: the threshold starts over from this step.
            recentCount = 0;
        }
        updateThreshold(diff);
        lastStepTime = timeMs;
        stepCount++;
        value[1] = peakValue;
        if (callback != null) {
            callback.onStep(stepCount, diff, peakValue);
        }
    }

    private void updateThreshold(float diff) {
        recentDiffs[recentCount % THRESHOLD_WINDOW] = diff;
        recentCount++;
        int n = Math.min(recentCount, THRESHOLD_WINDOW);
        float sum = 0;
        for (int i = 0; i < n; i++) {
            sum += recentDiffs[i];
        }
        // Half the average recent peak difference, but never below the floor.
        threshold = Math.max(MIN_THRESHOLD, sum / n * 0.5f);
        value[0] = threshold;
    }

    /**
     * Reports each counted step and every smoothed sample.
     */
    public interface StepCallback {

        /**
         * @param count  steps counted so far
         * @param detect the peak-to-valley difference that made this step
         * @param peak   the peak height, in m/s²
         */
        void onStep(int count, float detect, float peak);

        void onSensorData(float[] values);
    }
}
