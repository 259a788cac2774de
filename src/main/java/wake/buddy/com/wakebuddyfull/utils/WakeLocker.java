/*
 * Static holder for a single wake lock: acquire always releases any earlier lock first, so at most
 * one is held, and release can be called when nothing is held.
 */
package wake.buddy.com.wakebuddyfull.utils;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds one wake lock from the alarm broadcast until the alarm screen is started.
 */
public abstract class WakeLocker {
    private static PowerManager.WakeLock wakeLock;

    public static void acquire(Context context) {
        release();
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "wakebuddy:alarm");
        wakeLock.acquire();
    }

    public static void release() {
        if (wakeLock != null) {
            wakeLock.release();
        }
        wakeLock = null;
    }
}
