/*
 * Returns at once. The texts go out later from a new thread, one per stored friend, all with the
 * same message from resources, and nothing reports back whether any was sent.
 */
package wake.buddy.com.wakebuddyfull.utils;

import android.content.Context;
import android.telephony.SmsManager;

import wake.buddy.com.wakebuddyfull.Contact;
import wake.buddy.com.wakebuddyfull.R;
import wake.buddy.com.wakebuddyfull.database.AppDatabase;

/**
 * Texts every friend in the database that the alarm's owner overslept.
 */
public class SmsHelper {
    public static void sendSms(final Context context) {
        // The friends are read on a new thread, as the database refuses the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SmsManager smsManager = SmsManager.getDefault();
                String text = context.getString(R.string.sms_text);
                for (Contact contact : AppDatabase.getInstance(context).contactDao().getAll()) {
                    // Null sent and delivery intents mean no callback; an empty friends list sends
                    // nothing.
                    smsManager.sendTextMessage(contact.getNumber(), null, text, null, null);
                }
            }
        }).start();
    }
}
