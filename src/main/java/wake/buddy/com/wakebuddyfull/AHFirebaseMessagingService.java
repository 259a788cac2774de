/*
 * On every incoming push message, posts the same fixed update notification through
 * NotificationHelper, then logs the data payload only when it has entries. New registration tokens
 * are only logged, not stored.
 */
package wake.buddy.com.wakebuddyfull;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import wake.buddy.com.wakebuddyfull.utils.NotificationHelper;

public class AHFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "FirebaseMessageService";
    Bitmap bitmap;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        super.onMessageReceived(remoteMessage);

            // The title and text are constants; nothing from remoteMessage reaches the
            // notification, so a message with an empty data map still shows this prompt.
            String title = "Update", message = "Download new Version @ app-site.example";
            NotificationHelper.pushNotification(getApplicationContext(), title, message, R.drawable.logo);

        if (remoteMessage.getData().size() > 0) {

            Log.d(TAG, "onMessageReceived: " + remoteMessage.getData()
                    .toString());

        }
    }

    @Override
    public void onNewToken(String s) {

        Log.d(TAG, "Refreshed token: " + s);
    }

}
