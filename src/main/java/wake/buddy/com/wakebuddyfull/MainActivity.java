/*
 * Shows the layout and, whenever SEND_SMS has not yet been granted, asks for it so that SmsHelper
 * can text the friends later.
 */
package wake.buddy.com.wakebuddyfull;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

/**
 * The app's start: one screen with the alarm list above the friends list (see activity_main).
 */
public class MainActivity extends Activity {
    /**
     * The request code comes back with the user's answer; any value fits while this is the only
     * request.
     */
    private static final int REQUEST_SEND_SMS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The texts to friends need SEND_SMS, which API 23 and up grant at run time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous: the dialog shows over the layout already set, and
            // onCreate returns at once.
            requestPermissions(new String[]{Manifest.permission.SEND_SMS}, REQUEST_SEND_SMS);
        }
    }
}
