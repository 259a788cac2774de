/*
 * Replaces sendTextMessage so that each text, written as destination, colon, space and body, is
 * appended to a static list that tests clear before use and then compare against.
 */
package wake.buddy.com.wakebuddyfull;

import android.app.PendingIntent;
import android.telephony.SmsManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * Robolectric's SmsManager keeps only the last text; this one keeps every text. It is set for all
 * tests in robolectric.properties, as SmsManager's one instance keeps the shadow it was made with.
 */
@Implements(SmsManager.class)
public class RecordingSmsManager extends ShadowSmsManager {
    /**
     * A copy-on-write list, so adds from any thread and reads from the test thread need no
     * locking.
     */
    static final List<String> sent = new CopyOnWriteArrayList<>();

    @Implementation
    @Override
    protected void sendTextMessage(String destination, String scAddress, String text,
            PendingIntent sentIntent, PendingIntent deliveryIntent) {
        sent.add(destination + ": " + text);
    }
}
