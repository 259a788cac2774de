/*
 * Gives each test a new Room database by closing and clearing the static singleton that
 * AppDatabase.getInstance hands out. Tests then fill it with alarms and friends and read rows
 * back, always through offMainThread, which runs the work on a new thread and blocks until it
 * ends. The alarm screen helpers prepare a playable alarm sound, build AlarmActivity with the
 * alarm id as its extra, and poll until the activity's alarm field is set. newDatabase must come
 * first in a test, since every other database helper reaches the database through that same
 * singleton.
 */
package wake.buddy.com.wakebuddyfull;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import java.util.Calendar;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import wake.buddy.com.wakebuddyfull.alarm.AlarmActivity;
import wake.buddy.com.wakebuddyfull.alarm.AlarmHelper;
import wake.buddy.com.wakebuddyfull.database.AppDatabase;

/**
 * Shared steps of the tests: a new database for each test, rows put into it off the main thread
 * (Room refuses that thread), and waiting for the app's own background threads.
 */
final class AppTestSupport {
    private AppTestSupport() {}

    /**
     * Closing the earlier instance before nulling the field keeps a database from a previous test
     * from staying open, and getInstance no longer finds it.
     */
    static AppDatabase newDatabase() {
        AppDatabase previous = ReflectionHelpers.getStaticField(AppDatabase.class, "instance");
        if (previous != null) {
            previous.close();
        }
        ReflectionHelpers.setStaticField(AppDatabase.class, "instance", null);
        return AppDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    static AlarmInfo alarm(int id, String name, int hour, int minute) {
        AlarmInfo alarm = new AlarmInfo();
        alarm.setId(id);
        alarm.setAlert_name(name);
        alarm.setTime_hour(hour);
        alarm.setTime_minute(minute);
        return alarm;
    }

    /**
     * All alarms go through insertAlarm on one background thread, in argument order; a failing
     * insert surfaces as an AssertionError from offMainThread.
     */
    static void insert(AlarmInfo... alarms) {
        offMainThread(() -> {
            for (AlarmInfo alarm : alarms) {
                AppDatabase.getInstance(RuntimeEnvironment.getApplication()).alarmInfoDao().insertAlarm(alarm);
            }
            return null;
        });
    }

    /**
     * Raw SQL writes straight into the Contact table with name and number bound as parameters, so
     * no contact DAO is needed here.
     */
    static void insertFriend(String name, String number) {
        offMainThread(() -> {
            AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase()
                    .execSQL("INSERT INTO Contact (name, number) VALUES (?, ?)", new Object[]{name, number});
            return null;
        });
    }

    static AlarmInfo stored(int id) {
        return offMainThread(() -> AppDatabase.getInstance(RuntimeEnvironment.getApplication()).alarmInfoDao().getAlarm(id));
    }

    /** Sets the day of week, as Calendar numbers it, among the alarm's chosen days. */
    static void choose(AlarmInfo alarm, int dayOfWeek) {
        // Any number other than Monday to Saturday, including values outside Calendar's range,
        // falls to Sunday; for example 2 (Calendar.MONDAY) sets day_mon and 9 sets day_sun.
        switch (dayOfWeek) {
            case Calendar.MONDAY: alarm.setDay_mon(true); break;
            case Calendar.TUESDAY: alarm.setDay_tue(true); break;
            case Calendar.WEDNESDAY: alarm.setDay_wed(true); break;
            case Calendar.THURSDAY: alarm.setDay_thu(true); break;
            case Calendar.FRIDAY: alarm.setDay_fri(true); break;
            case Calendar.SATURDAY: alarm.setDay_sat(true); break;
            default: alarm.setDay_sun(true);
        }
    }

    /**
     * The device's part: a default alarm sound that Robolectric's media player can play, and a
     * ringer volume above zero, without which Ringtone stays silent.
     */
    static void giveDeviceAnAlarmSound() {
        Context context = RuntimeEnvironment.getApplication();
        Uri sound = Uri.parse("content://media/internal/audio/media/1");
        Settings.System.putString(context.getContentResolver(), Settings.System.ALARM_ALERT, sound.toString());
        // The media info gives the sound a 60000 ms duration and no preparation delay, so playback
        // can start at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, sound), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
    }

    /** Opens the alarm screen as AlarmReceiver does and waits until it has loaded its alarm. */
    static AlarmActivity openAlarmScreen(int alarmId) {
        return alarmScreen(alarmId).get();
    }

    /**
     * Returns the controller rather than the activity so a test can recreate the screen; setup has
     * already run create, start and resume before the wait.
     */
    static ActivityController<AlarmActivity> alarmScreen(int alarmId) {
        giveDeviceAnAlarmSound();
        Intent ring = new Intent(RuntimeEnvironment.getApplication(), AlarmActivity.class)
                .putExtra(AlarmHelper.REQUEST_CODE, alarmId);
        return waitForAlarm(Robolectric.buildActivity(AlarmActivity.class, ring).setup());
    }

    /**
     * Depends on AlarmActivity keeping a field named exactly alarm, read by reflection.
     */
    static ActivityController<AlarmActivity> waitForAlarm(ActivityController<AlarmActivity> screen) {
        waitUntil(() -> ReflectionHelpers.getField(screen.get(), "alarm") != null);
        return screen;
    }

    /**
     * An exception thrown by the work arrives wrapped in an ExecutionException and is rethrown as
     * an AssertionError, so the test fails instead of carrying on.
     */
    static <T> T offMainThread(Callable<T> work) {
        FutureTask<T> task = new FutureTask<>(work);
        new Thread(task).start();
        try {
            return task.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds, while the app's threads finish. */
    static void waitUntil(BooleanSupplier condition) {
        // 500 rounds with a 10 ms sleep each give the five seconds named in the failure message,
        // not counting the time spent idling and checking.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in 5 seconds");
    }
}
