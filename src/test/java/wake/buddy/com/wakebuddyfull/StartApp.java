/*
 * Fills a new database with a weekday alarm that sends texts, a one-off alarm without a name and
 * one friend. It then finds the launcher activity by the class name in the package's launch intent
 * instead of naming MainActivity. After setup it prints the permissions asked for at launch. Once
 * each list's adapter holds the expected rows, it prints one line per alarm with time, name,
 * switch state, SMS mark and active days, then one line per friend.
 */
package wake.buddy.com.wakebuddyfull;

import static org.robolectric.Shadows.shadowOf;
import static wake.buddy.com.wakebuddyfull.AppTestSupport.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, run by the README's start command and left out of the tests:
 * it puts an example alarm and friend into the new database, launches the activity that the
 * manifest names as launcher, and prints what the screen's two lists show.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        newDatabase();
        AlarmInfo weekdays = alarm(1, "Work", 7, 5);
        weekdays.setRepeat(true);
        weekdays.setSend_sms(true);
        // Days 2 to 6 are Calendar's MONDAY to FRIDAY, so choose sets the five weekday flags.
        for (int day = 2; day <= 6; day++) {
            choose(weekdays, day);
        }
        insert(weekdays, alarm(2, "", 9, 30));
        insertFriend("Anna", "+4912345");

        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The suppressed warning covers this unchecked cast; Class.forName throws if the launcher
        // entry names a class missing from the test classpath.
        Class<? extends Activity> start = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(start, launcher).setup().get();
        System.out.println("Started " + start.getSimpleName() + ", asking for "
                + Arrays.toString(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        ListView alarms = (ListView) activity.getFragmentManager().findFragmentById(R.id.fragment_alarms).getView();
        // Waits for exactly the two alarms inserted above; adding example rows means changing this
        // count and the friend count below.
        waitUntil(() -> alarms.getAdapter().getCount() == 2);
        System.out.println("Alarms:");
        for (int i = 0; i < alarms.getAdapter().getCount(); i++) {
            View row = alarms.getAdapter().getView(i, null, alarms);
            StringBuilder days = new StringBuilder();
            // Only repeating alarms show the day row, so for a one-off alarm days stays empty and
            // nothing is appended.
            if (row.findViewById(R.id.alarm_repeat).getVisibility() == View.VISIBLE) {
                days.append("  days");
                for (int id : new int[]{R.id.repeat_mo, R.id.repeat_di, R.id.repeat_mi, R.id.repeat_do,
                        R.id.repeat_fr, R.id.repeat_sa, R.id.repeat_so}) {
                    // A day counts as chosen when its background came from info_field_active, and
                    // its label text is printed as it appears on the row.
                    if (shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId() == R.drawable.info_field_active) {
                        days.append(' ').append(((TextView) row.findViewById(id)).getText());
                    }
                }
            }
            System.out.println("  " + ((TextView) row.findViewById(R.id.alarm_time)).getText()
                    + "  " + ((TextView) row.findViewById(R.id.alarm_name)).getText()
                    + "  switch " + (((Switch) row.findViewById(R.id.alarm_toggle)).isChecked() ? "on" : "off")
                    + (row.findViewById(R.id.icon_sms).getVisibility() == View.VISIBLE ? "  SMS" : "") + days);
        }

        ListView friends = (ListView) activity.getFragmentManager().findFragmentById(R.id.fragment_friends).getView();
        // Waits for the single friend inserted above before the rows are read.
        waitUntil(() -> friends.getAdapter().getCount() == 1);
        System.out.println("Friends:");
        for (int i = 0; i < friends.getAdapter().getCount(); i++) {
            View row = friends.getAdapter().getView(i, null, friends);
            System.out.println("  " + ((TextView) row.findViewById(R.id.list_name)).getText()
                    + "  " + ((TextView) row.findViewById(R.id.list_number)).getText());
        }
    }
}
