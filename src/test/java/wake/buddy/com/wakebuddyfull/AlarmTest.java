/*
 * Robolectric tests that drive alarms through the real list UI, AlarmHelper, the boot broadcast
 * and the ringing screen. They check the shadow AlarmManager, toasts, notifications, ringer mode
 * and started activities. Checks that depend on the time read the clock just before and just after
 * the action and accept either bound, so crossing a minute boundary mid-test does not fail them.
 * Database writes happen off the main thread, so stored values are polled with waitUntil.
 */
package wake.buddy.com.wakebuddyfull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wake.buddy.com.wakebuddyfull.AppTestSupport.*;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import wake.buddy.com.wakebuddyfull.alarm.AlarmActivity;
import wake.buddy.com.wakebuddyfull.alarm.AlarmHelper;

/**
 * An alarm switched on and off, ringing, snoozed, stopped and back after a boot.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    /**
     * Group 1 is days, group 2 hours and group 3 minutes, and days and hours are optional: "Alarm
     * rings in 1 hours and 29 minutes." gives null, 1 and 29.
     */
    private static final Pattern TOAST =
            Pattern.compile("Alarm rings in (?:(\\d+) days, )?(?:(\\d+) hours and )?(\\d+) minutes\\.");

    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    /**
     * Taken in setUp for each test, once the fresh database is in place.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        newDatabase();
        alarms = shadowOf(alarmManager);
    }

    private static Calendar calendarAt(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /** The toast's days, hours and minutes add up to the time left from one of the two instants. */
    private static void assertToastCounts(long trigger, long before, long after) {
        Matcher toast = TOAST.matcher(ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast(), toast.matches());
        // Converts the toast to minutes: "2 days, 23 hours and 59 minutes" gives 2×1440 + 23×60 +
        // 59 = 4319.
        long shown = (toast.group(1) == null ? 0 : Long.parseLong(toast.group(1)) * 24 * 60)
                + (toast.group(2) == null ? 0 : Long.parseLong(toast.group(2)) * 60)
                + Long.parseLong(toast.group(3));
        // Integer division floors the time left to whole minutes; accepting either before or after
        // covers a minute boundary crossed during the action.
        assertTrue(shown + " minutes shown", shown == (trigger - before) / 60000 || shown == (trigger - after) / 60000);
    }

    @Test
    public void switchOnSetsTheNextTimeAndOffRemovesIt() {
        // 90 minutes ahead, so the chosen hour and minute are always in the future, even when they
        // fall after midnight.
        Calendar inNinetyMinutes = Calendar.getInstance();
        inNinetyMinutes.add(Calendar.MINUTE, 90);
        insert(alarm(1, "Work", inNinetyMinutes.get(Calendar.HOUR_OF_DAY), inNinetyMinutes.get(Calendar.MINUTE)));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment's view is the ListView itself, since its onCreateView returns it.
        ListView list = (ListView) activity.getFragmentManager().findFragmentById(R.id.fragment_alarms).getView();
        // The fragment reads on a background thread, so the row appears only after that read
        // returns.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        Switch toggle = row.findViewById(R.id.alarm_toggle);
        assertFalse(toggle.isChecked());

        long before = System.currentTimeMillis();
        toggle.setChecked(true);
        long after = System.currentTimeMillis();

        assertEquals(1, alarms.getScheduledAlarms().size());
        // getNextAlarmClock finds the alarm, so it was set as an alarm clock and not as a plain
        // alarm.
        long trigger = alarmManager.getNextAlarmClock().getTriggerTime();
        Calendar rings = calendarAt(trigger);
        assertEquals(inNinetyMinutes.get(Calendar.HOUR_OF_DAY), rings.get(Calendar.HOUR_OF_DAY));
        assertEquals(inNinetyMinutes.get(Calendar.MINUTE), rings.get(Calendar.MINUTE));
        // Seconds are zero: the trigger is the whole chosen minute, not now plus exactly 90
        // minutes.
        assertEquals(0, rings.get(Calendar.SECOND));
        // Less than 91 minutes after before: the chosen minute lies at most 90 minutes ahead, give
        // or take the seconds already past, so it cannot be tomorrow.
        assertTrue(trigger > before && trigger - before < Duration.ofMinutes(91).toMillis());
        assertToastCounts(trigger, before, after);
        assertShowsTheAlarmList(alarmManager.getNextAlarmClock());
        ImageView smsIcon = row.findViewById(R.id.icon_sms);
        // The SMS icon is compared by the resource id its drawable was made from.
        assertEquals(R.drawable.message_text_outline_blue_24, shadowOf(smsIcon.getDrawable()).getCreatedFromResId());
        // Switching on is expected to set restart_boot, which is written on another thread, hence
        // the poll.
        waitUntil(() -> stored(1).isRestartAfterBoot());

        toggle.setChecked(false);

        // Switching off cancels the pending alarm at once and afterwards clears restart_boot in
        // the database.
        assertEquals(0, alarms.getScheduledAlarms().size());
        waitUntil(() -> !stored(1).isRestartAfterBoot());
        assertFalse(AlarmHelper.isAlarmRunning(stored(1), app));
    }

    /** Tapping the system's next-alarm indicator opens the alarm list rather than firing the alarm. */
    private static void assertShowsTheAlarmList(AlarmManager.AlarmClockInfo clock) {
        // The show intent must open MainActivity as an activity, not fire a broadcast.
        assertTrue(shadowOf(clock.getShowIntent()).isActivityIntent());
        assertEquals(MainActivity.class.getName(),
                shadowOf(clock.getShowIntent()).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void repeatingAlarmWhoseTimeHasPassedTodayGoesToItsNextChosenDay() throws Exception {
        // 00:00 has passed today, unless the test runs within its first minute.
        while (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 0
                && Calendar.getInstance().get(Calendar.MINUTE) == 0) {
            Thread.sleep(1000);
        }
        Calendar today = Calendar.getInstance();
        Calendar inThreeDays = Calendar.getInstance();
        inThreeDays.add(Calendar.DAY_OF_MONTH, 3);
        // A midnight alarm repeating today and three days from now; today's 00:00 has passed, so
        // the next ring is three days on.
        AlarmInfo alarm = alarm(2, "", 0, 0);
        alarm.setRepeat(true);
        choose(alarm, today.get(Calendar.DAY_OF_WEEK));
        choose(alarm, inThreeDays.get(Calendar.DAY_OF_WEEK));
        insert(alarm);

        long before = System.currentTimeMillis();
        AlarmHelper.startAlarm(alarm, app, true);
        long after = System.currentTimeMillis();

        long trigger = alarmManager.getNextAlarmClock().getTriggerTime();
        Calendar rings = calendarAt(trigger);
        assertEquals(inThreeDays.get(Calendar.DAY_OF_YEAR), rings.get(Calendar.DAY_OF_YEAR));
        assertEquals(0, rings.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, rings.get(Calendar.MINUTE));
        // From, say, 10:00 today to 00:00 three days on is 2 days and 14 hours, always at least 2
        // days and under 3.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Alarm rings in 2 days, "));
        assertToastCounts(trigger, before, after);
    }

    @Test
    public void firedAlarmWakesAndOpensTheRingingScreen() {
        insert(alarm(4, "Work", 6, 0));
        AlarmHelper.startAlarm(stored(4), app, false);

        // Delivers the scheduled intent as the system would at trigger time; idling the main
        // looper lets the receiver run.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), started.getComponent().getClassName());
        // The ringing screen learns which alarm rang from the REQUEST_CODE extra, here 4.
        assertEquals(4, started.getIntExtra(AlarmHelper.REQUEST_CODE, -1));
        // The wake lock taken for the broadcast is no longer held once the screen has been
        // started.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        giveDeviceAnAlarmSound();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Vibrate is set first, so both the screen's switch to normal ringing and the restore on
        // destroy can be seen.
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        // The clock is read on either side of setup, as building the screen may cross a minute
        // boundary.
        String before = String.format("%tH:%<tM", Calendar.getInstance());
        ActivityController<AlarmActivity> screen = Robolectric.buildActivity(AlarmActivity.class, started).setup();
        AlarmActivity ringing = screen.get();
        String after = String.format("%tH:%<tM", Calendar.getInstance());
        String shown = ((TextView) ringing.findViewById(R.id.textViewCurrentTime)).getText().toString();
        assertTrue(shown, shown.equals(before) || shown.equals(after));
        // ringtone and alarm are private fields of the screen, read through reflection.
        assertTrue(((Ringtone) ReflectionHelpers.getField(ringing, "ringtone")).isPlaying());
        waitForAlarm(screen);
        assertEquals(4, ((AlarmInfo) ReflectionHelpers.getField(ringing, "alarm")).getId());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        screen.destroy();
        // Destroying the screen puts back the ringer mode it found.
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
    }

    private void assertSnoozedFor(int minutes) {
        AlarmActivity ringing = openAlarmScreen(5);
        long before = System.currentTimeMillis();
        ringing.findViewById(R.id.buttonSnooze).performClick();
        long after = System.currentTimeMillis();

        long trigger = alarmManager.getNextAlarmClock().getTriggerTime();
        assertShowsTheAlarmList(alarmManager.getNextAlarmClock());
        // The trigger equals the click time plus the snooze minutes, bounded by the clock reads on
        // either side: 5 minutes adds 300000 ms.
        assertTrue(trigger >= before + minutes * 60000L && trigger <= after + minutes * 60000L);
        List<Notification> notices = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // Exactly one notice: a second snooze replaces the alarm notice under the same id instead
        // of adding another.
        assertEquals(1, notices.size());
        assertEquals(String.format("alarm at %tH:%<tM", calendarAt(trigger)),
                notices.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The screen closes itself after snoozing.
        assertTrue(ringing.isFinishing());
    }

    @Test
    public void snoozeRingsAgainAfterThePreferredMinutes() {
        insert(alarm(5, "Work", 6, 0));
        assertSnoozedFor(5);

        // The SNOOZE preference holds the minutes; when it is unset, the first check shows the
        // default is 5.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("SNOOZE", 10).apply();
        assertSnoozedFor(10);
    }

    @Test
    public void stopRemovesTheNoticeAndThenTheOneOffAlarm() {
        insert(alarm(6, "Work", 6, 0));
        AlarmHelper.startAlarm(stored(6), app, false);
        // Snoozes first, so there is an alarm notice for Stop to remove.
        openAlarmScreen(6).findViewById(R.id.buttonSnooze).performClick();
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notices).size());

        AlarmActivity ringing = openAlarmScreen(6);
        ringing.findViewById(R.id.buttonStop).performClick();

        assertTrue(ringing.isFinishing());
        assertEquals(0, shadowOf(notices).size());
        // The stop finishes on a worker thread, so the looper is advanced before the alarm is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(AlarmHelper.isAlarmRunning(stored(6), app));
        // A one-off alarm is not set again after it is stopped.
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void screenWithoutAlarmIdOrAlarmSoundWaitsAndStopsWithoutCrashing() {
        // No alarm id and no alarm sound: the screen is idled for three minutes, then stopped and
        // destroyed, and it must start no service.
        ActivityController<AlarmActivity> screen = Robolectric.buildActivity(AlarmActivity.class,
                new Intent(app, AlarmActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));

        screen.get().findViewById(R.id.buttonStop).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        screen.destroy();

        assertTrue(screen.get().isFinishing());
        assertTrue(shadowOf(app).getAllStartedServices().isEmpty());
    }

    @Test
    public void stopSetsARepeatingAlarmForItsNextChosenDay() {
        // Tomorrow's weekday is the only day chosen, so the next ring is tomorrow at 06:30
        // whatever the time is now.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        AlarmInfo alarm = alarm(7, "Work", 6, 30);
        alarm.setRepeat(true);
        choose(alarm, tomorrow.get(Calendar.DAY_OF_WEEK));
        insert(alarm);

        openAlarmScreen(7).findViewById(R.id.buttonStop).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        Calendar rings = calendarAt(alarmManager.getNextAlarmClock().getTriggerTime());
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), rings.get(Calendar.DAY_OF_YEAR));
        assertEquals(6, rings.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, rings.get(Calendar.MINUTE));
    }

    @Test
    public void bootStartsOnlyTheAlarmsMarkedToRestart() {
        AlarmInfo restart = alarm(8, "Work", 6, 0);
        restart.setRestartAfterBoot(true);
        // Only alarm 8 has restart_boot set; alarm 9 is the control.
        insert(restart, alarm(9, "Off", 7, 0));

        // The boot broadcast reaches BootReceiver, which reads on a thread, hence the wait below.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));

        waitUntil(() -> AlarmHelper.isAlarmRunning(restart, app));
        assertFalse(AlarmHelper.isAlarmRunning(stored(9), app));
        // Exactly one pending alarm: the unmarked alarm was not scheduled.
        assertEquals(1, alarms.getScheduledAlarms().size());
    }
}
