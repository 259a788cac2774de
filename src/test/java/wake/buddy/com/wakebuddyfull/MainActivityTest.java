/*
 * Each test starts with a new database, fills it through AppTestSupport, then launches
 * MainActivity from the package's launch intent, so the manifest's launcher entry is exercised as
 * well. The two lists live in fragments whose views are ListViews filled while the app's threads
 * run, so list() waits until an adapter holds the expected row count before any row is read. Rows
 * are built by calling getView with no recycled view, which gives a fresh row for each position.
 */
package wake.buddy.com.wakebuddyfull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;
import static wake.buddy.com.wakebuddyfull.AppTestSupport.*;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wake.buddy.com.wakebuddyfull.database.AppDatabase;

/**
 * The start screen with its two lists, read from the real database.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set by launch() and read by list() and the tests; it stays null until launch() runs.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        newDatabase();
    }

    private MainActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        return activity;
    }

    /**
     * Relies on each fragment's root view being the ListView itself, or the cast fails. Waiting
     * for an exact count also times out if the list ever holds more rows than expected.
     */
    private ListView list(int fragmentId, int rows) {
        ListView list = (ListView) activity.getFragmentManager().findFragmentById(fragmentId).getView();
        waitUntil(() -> list.getAdapter().getCount() == rows);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void launchShowsAlarmsAndFriendsAndAsksForSms() {
        insert(alarm(1, "Work", 7, 5), alarm(2, "", 6, 30));
        insertFriend("Anna", "+4912345");
        insertFriend("Ben", "+4967890");

        launch();

        // Alarm 2 at 6:30 comes before alarm 1 at 7:05, and minutes are padded to two digits, as
        // 07:05 shows.
        ListView alarms = list(R.id.fragment_alarms, 2);
        assertEquals("06:30", text(alarms.getAdapter().getView(0, null, alarms), R.id.alarm_time));
        assertEquals("07:05", text(alarms.getAdapter().getView(1, null, alarms), R.id.alarm_time));
        // Row 1 holds the friend inserted second, and both its name and number are checked.
        ListView friends = list(R.id.fragment_friends, 2);
        View ben = friends.getAdapter().getView(1, null, friends);
        assertEquals("Ben", text(ben, R.id.list_name));
        assertEquals("+4967890", text(ben, R.id.list_number));
        // Launching also asks for the SMS permission, read as the last permission request the
        // activity made.
        assertArrayEquals(new String[]{Manifest.permission.SEND_SMS},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void alarmRowShowsOnlyWhatTheAlarmHolds() {
        AlarmInfo repeating = alarm(1, "", 6, 0);
        repeating.setRepeat(true);
        repeating.setDay_mon(true);
        repeating.setDay_wed(true);
        repeating.setSend_sms(true);
        insert(repeating, alarm(2, "Gym", 8, 15));

        launch();

        ListView alarms = list(R.id.fragment_alarms, 2);
        View row = alarms.getAdapter().getView(0, null, alarms);
        // An empty name hides the name view but keeps its space (INVISIBLE), while a one-off alarm
        // drops the repeat row entirely (GONE); the SMS icon stays INVISIBLE when no text is to be
        // sent.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.alarm_name).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.icon_sms).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.alarm_repeat).getVisibility());
        // Chosen days show the active background: Monday and Wednesday were set, Tuesday and
        // Sunday were not.
        assertEquals(R.drawable.info_field_active, background(row, R.id.repeat_mo));
        assertEquals(R.drawable.info_field, background(row, R.id.repeat_di));
        assertEquals(R.drawable.info_field_active, background(row, R.id.repeat_mi));
        assertEquals(R.drawable.info_field, background(row, R.id.repeat_so));

        View oneOff = alarms.getAdapter().getView(1, null, alarms);
        assertEquals("Gym", text(oneOff, R.id.alarm_name));
        assertEquals(View.INVISIBLE, oneOff.findViewById(R.id.icon_sms).getVisibility());
        assertEquals(View.GONE, oneOff.findViewById(R.id.alarm_repeat).getVisibility());
    }

    /**
     * Returns the resource id the background drawable was created from, so drawables are compared
     * by resource rather than by object.
     */
    private static int background(View row, int id) {
        return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void deletingAFriendRemovesItFromTableAndList() {
        insertFriend("Anna", "+4912345");
        insertFriend("Ben", "+4967890");
        launch();
        ListView friends = list(R.id.fragment_friends, 2);

        // Deletes row 0, waits for the list to shrink to one row, then reads the table again to
        // check that the delete reached the database and not only the adapter.
        friends.getAdapter().getView(0, null, friends).findViewById(R.id.list_delete).performClick();

        list(R.id.fragment_friends, 1);
        assertEquals("Ben", ((Contact) friends.getAdapter().getItem(0)).getName());
        List<Contact> stored = offMainThread(() -> AppDatabase.getInstance(activity).contactDao().getAll());
        assertEquals(1, stored.size());
        assertEquals("Ben", stored.get(0).getName());
    }
}
