/*
 * Checks that the manifest routes the Firebase messaging action to AHFirebaseMessagingService,
 * then hands the service two messages directly, one carrying data and one empty. It expects a
 * single update notification with a fixed title, text and icon. It ends by handing in a new token
 * and reading the service's log.
 */
package wake.buddy.com.wakebuddyfull;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * A push message, handed in as Firebase hands it, posts the update notice.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Test
    public void everyMessagePostsTheUpdateNotice() {
        Context app = RuntimeEnvironment.getApplication();
        // get(0) throws if the manifest declares no service for this action in the app's package.
        List<ResolveInfo> handlers = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        assertEquals(AHFirebaseMessagingService.class.getName(), handlers.get(0).serviceInfo.name);
        AHFirebaseMessagingService service = Robolectric.buildService(AHFirebaseMessagingService.class).create().get();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm")
                .addData("version", "2").addData("channel", "beta").build());
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm").build());

        // After two messages the count must be one, so any change that posts a separate notice per
        // message breaks this line.
        List<Notification> notices = shadowOf(manager).getAllNotifications();
        assertEquals(1, notices.size());
        assertEquals("Update", notices.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Download new Version @ app-site.example",
                notices.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.logo, notices.get(0).getSmallIcon().getResId());

        service.onNewToken("token-1");
        // Index 1 is read, so the service must log exactly one entry under this tag before the
        // token line.
        assertEquals("Refreshed token: token-1", ShadowLog.getLogsForTag("FirebaseMessageService").get(1).msg);
    }
}
