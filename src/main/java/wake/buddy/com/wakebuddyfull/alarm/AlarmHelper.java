/*
 * Schedules, reschedules and cancels alarms with the system AlarmManager, using one broadcast
 * PendingIntent per alarm that is keyed by the alarm id and aimed at AlarmReceiver. startAlarm
 * takes the trigger time from getAlarmTime for one-off alarms or from getNextAlarmTime for
 * repeating ones, registers it with setAlarmClock, marks the alarm to be restored after boot, and
 * can show a toast built by generateToastText. stopAlarm either reschedules a repeating alarm for
 * its next weekday or cancels its PendingIntent and clears the boot flag. isAlarmRunning reports
 * whether that PendingIntent still exists. Each change to the boot flag is written to the database
 * on one shared background thread.
 */
package wake.buddy.com.wakebuddyfull.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.util.Calendar;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import wake.buddy.com.wakebuddyfull.AlarmInfo;
import wake.buddy.com.wakebuddyfull.MainActivity;
import wake.buddy.com.wakebuddyfull.R;
import wake.buddy.com.wakebuddyfull.database.AppDatabase;

//Handles logic of setting and removing alarms
public class AlarmHelper {
    /**
     * Extra key that carries the alarm id from the scheduled broadcast into AlarmReceiver, which
     * copies it into the intent that opens AlarmActivity.
     */
    public static final String REQUEST_CODE = "requestCode";
    /**
     * One worker thread shared by all restartAfterBoot calls, so their database writes never
     * overlap and run apart from the caller's thread.
     */
    private static final Executor DATABASE_WRITES = Executors.newSingleThreadExecutor();
//checks if the alarm is running or not
    public static boolean isAlarmRunning(AlarmInfo alarmInfo, Context context) {
        // Rebuilds the same intent that startAlarm uses. With FLAG_NO_CREATE, getBroadcast returns
        // the existing PendingIntent for this id, or null, and never creates one, so this check
        // has no side effect.
        Intent intent = getIntent(alarmInfo.getId(), context);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmInfo.getId(),
                intent, PendingIntent.FLAG_NO_CREATE);

        return pendingIntent != null;
    }
//Starts the Alarm
    public static void startAlarm(AlarmInfo alarmInfo, Context context, boolean showToast) {
        // The same id serves as request code and intent extra here, in isAlarmRunning and in
        // stopAlarm, so all three address one PendingIntent. FLAG_UPDATE_CURRENT reuses an
        // existing one and refreshes its extras.
        Intent intent = getIntent(alarmInfo.getId(), context);
        //Creates PendingIntent
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, alarmInfo.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        //Gets the alarmManger
        AlarmManager alarmManager =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Drops any earlier schedule held by this PendingIntent before the new time is set, so
        // restarting an alarm replaces its old trigger instead of adding one.
        alarmManager.cancel(pendingIntent);

        // The clock info shows the alarm list when tapped; the PendingIntent is the operation
        // fired at trigger time. Repeating alarms get the next selected weekday. One-off alarms
        // get the next occurrence of hour and minute.
        alarmManager.setAlarmClock(
                new AlarmManager.AlarmClockInfo(
                        alarmInfo.isRepeat() ? AlarmHelper.getNextAlarmTime(alarmInfo) : AlarmHelper.getAlarmTime(alarmInfo),
                        getShowIntent(context)),
                pendingIntent);

        // Recomputes the trigger time instead of reusing the value given to setAlarmClock, so it
        // can differ slightly from it. It only feeds the toast text.
        long diffTime = (alarmInfo.isRepeat() ? getNextAlarmTime(alarmInfo) : AlarmHelper.getAlarmTime(alarmInfo))
                - System.currentTimeMillis();

        // Queues a write that stores the boot flag as true for this alarm; the write may finish
        // after this method returns.
        AlarmHelper.restartAfterBoot(alarmInfo, context, true);
//Shows a toast
        if (showToast) {
            // generateToastText builds the sentence, and the closing period is added here.
            Toast.makeText(context, AlarmHelper.generateToastText(diffTime, context) + ".", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Splits a span in milliseconds into whole minutes, hours and days by integer division,
     * dropping leftover seconds. Example: 93,780,000 ms gives 1563 minutes, 26 hours and 1 day.
     * The text is then alarm_rings_in, 1 and days, 2 (26 % 24) and hours_and, and 3 (1563 % 60)
     * and minutes.
     */
    private static String generateToastText(long timeSpan, Context context) {
        int minutes, hours, days;
        StringBuilder timeTextBuilder = new StringBuilder();


        minutes = (int) timeSpan / 60000;
        hours = minutes / 60;
        days = hours / 24;

        timeTextBuilder.append(context.getString(R.string.alarm_rings_in) + " ");

        // The days part appears only for spans of at least 24 hours.
        if (days > 0) {
            timeTextBuilder.append(String.valueOf(days) + " " + context.getString(R.string.days) + ", ");
        }

        // Tests the total hours, not the remainder. A span of 1445 minutes therefore prints 1
        // days, then 0 hours_and, then 5 minutes.
        if (hours > 0) {
            timeTextBuilder.append(String.valueOf(hours % 24) + " " + context.getString(R.string.hours_and) + " ");
        }

        // Minutes are always printed, so a span under one minute reads as 0 minutes.
        timeTextBuilder.append(String.valueOf(minutes % 60) + " " + context.getString(R.string.minutes));

        return timeTextBuilder.toString();
    }

    /**
     * A repeating alarm that is not force-cancelled goes back through startAlarm for its next
     * selected weekday, with no toast, and keeps its boot flag true. Otherwise the alarm is
     * removed from AlarmManager, its PendingIntent is cancelled, and the flag is stored as false.
     */
    public static void stopAlarm(AlarmInfo alarmInfo, Context context, boolean forceCancel) {
        if (alarmInfo.isRepeat() && !forceCancel) {
            startAlarm(alarmInfo, context, false);
        } else {
            Intent intent = getIntent(alarmInfo.getId(), context);

            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmInfo.getId(),
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);

            AlarmManager alarmManager =
                    (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);

            // Cancelling the PendingIntent itself is what makes the FLAG_NO_CREATE lookup in
            // isAlarmRunning return null for this id afterwards.
            pendingIntent.cancel();

            AlarmHelper.restartAfterBoot(alarmInfo, context, false);
        }
    }

    /**
     * Holds a fixed action and the explicit AlarmReceiver class. Extras are not compared when the
     * system matches PendingIntents, so it is the request code, the same id, that tells alarms
     * apart.
     */
    private static Intent getIntent(int requestCodeId, Context context) {
        Intent intent = new Intent("wake.buddy.com.wakebuddy.START_ALARM");
        intent.putExtra(REQUEST_CODE, requestCodeId);
        intent.setClass(context, AlarmReceiver.class);
        return intent;
    }

    /**
     * Opens the alarm list when the system's next-alarm indicator is tapped.
     */
    static PendingIntent getShowIntent(Context context) {
        // Uses request code 0 and no flags for every alarm, so all alarms share one PendingIntent
        // to MainActivity.
        return PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0);
    }

    /**
     * Sets today's date to the alarm's hour and minute with seconds zeroed. Example: at 14:30, an
     * alarm for 07:00 gives tomorrow at 07:00, and one for 18:00 gives today at 18:00.
     */
    private static long getAlarmTime(AlarmInfo alarmInfo) {

        Calendar curCal = Calendar.getInstance();
        Calendar alarmCal = Calendar.getInstance();
        alarmCal.set(Calendar.HOUR_OF_DAY, alarmInfo.getTime_hour());
        alarmCal.set(Calendar.MINUTE, alarmInfo.getTime_minute());
        alarmCal.set(Calendar.SECOND, 0);
        // Tomorrow when time already passed for today
        // Today when time has not passed yet for today
        if (alarmCal.before(curCal)) {
            alarmCal.add(Calendar.DAY_OF_MONTH, 1);
        }

        return alarmCal.getTimeInMillis();
    }

    //complicated logic according to the week days
    private static long getNextAlarmTime(AlarmInfo alarmInfo) {
        // Starts from today at the alarm's hour and minute, then branches on today's weekday. If
        // today is selected and the time is still ahead, today is kept. Otherwise it adds 1 to 6
        // days for the first selected weekday after today, or 7 days when today is the only one
        // selected. Example: on a Wednesday at 20:00 with Monday and Friday selected, Wednesday
        // fails, Thursday is off, and Friday adds 2. With no weekday selected nothing is added, so
        // the result is today's time even if it has passed.
        Calendar curCal = Calendar.getInstance();
        Calendar alarmCal = Calendar.getInstance();
        alarmCal.set(Calendar.HOUR_OF_DAY, alarmInfo.getTime_hour());
        alarmCal.set(Calendar.MINUTE, alarmInfo.getTime_minute());
        alarmCal.set(Calendar.SECOND, 0);
        // Every path through a case block ends in break, so control never falls into the next
        // day's case even though the blocks sit one after another.
        switch (curCal.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY
                    /*today is sunday*/: {
                // On Sunday, a time that is not before now counts as today. The other days use
                // after, which needs a strictly later time.
                if (alarmInfo.isDay_sun() && !alarmCal.before(curCal)) {
                    break;
                } else {
                    if (alarmInfo.isDay_mon()) {
                        /*if alarm rings monday set it to +1 day*/
                        alarmCal.add(Calendar.DAY_OF_MONTH, 1);
                        break;
                    }
                    if (alarmInfo.isDay_tue()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 2);
                        break;
                    }
                    if (alarmInfo.isDay_wed()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 3);
                        break;
                    }
                    if (alarmInfo.isDay_thu()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 4);
                        break;
                    }
                    if (alarmInfo.isDay_fri()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 5);
                        break;
                    }
                    if (alarmInfo.isDay_sat()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 6);
                        break;
                    }
                    if (alarmInfo.isDay_sun()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 7);
                    }
                    break;
                }
            }
            case Calendar.MONDAY
                    /*today is monday*/: {
                if (alarmInfo.isDay_mon() && alarmCal.after(curCal)) {
                    break;
                } else {

                    if (alarmInfo.isDay_tue()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 1);
                        break;
                    }
                    if (alarmInfo.isDay_wed()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 2);
                        break;
                    }
                    if (alarmInfo.isDay_thu()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 3);
                        break;
                    }
                    if (alarmInfo.isDay_fri()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 4);
                        break;
                    }
                    if (alarmInfo.isDay_sat()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 5);
                        break;
                    }
                    if (alarmInfo.isDay_sun()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 6);
                        break;
                    }
                    if (alarmInfo.isDay_mon()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 7);
                    }
                    break;
                }
            }
            case Calendar.TUESDAY
                    /*today is tuesday*/: {
                if (alarmInfo.isDay_tue() && alarmCal.after(curCal)) {
                    break;
                } else {

                    if (alarmInfo.isDay_wed()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 1);
                        break;
                    }
                    if (alarmInfo.isDay_thu()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 2);
                        break;
                    }
                    if (alarmInfo.isDay_fri()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 3);
                        break;
                    }
                    if (alarmInfo.isDay_sat()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 4);
                        break;
                    }
                    if (alarmInfo.isDay_sun()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 5);
                        break;
                    }
                    if (alarmInfo.isDay_mon()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 6);
                        break;
                    }
                    if (alarmInfo.isDay_tue()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 7);
                    }
                    break;
                }
            }
            case Calendar.WEDNESDAY
                    /*today is wednesday*/: {
                if (alarmInfo.isDay_wed() && alarmCal.after(curCal)) {
                    break;
                } else {

                    if (alarmInfo.isDay_thu()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 1);
                        break;
                    }
                    if (alarmInfo.isDay_fri()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 2);
                        break;
                    }
                    if (alarmInfo.isDay_sat()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 3);
                        break;
                    }
                    if (alarmInfo.isDay_sun()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 4);
                        break;
                    }
                    if (alarmInfo.isDay_mon()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 5);
                        break;
                    }
                    if (alarmInfo.isDay_tue()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 6);
                        break;
                    }
                    if (alarmInfo.isDay_wed()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 7);
                    }
                    break;
                }
            }
            case Calendar.THURSDAY
                    /*today is thursday*/: {
                if (alarmInfo.isDay_thu() && alarmCal.after(curCal)) {
                    break;
                } else {

                    if (alarmInfo.isDay_fri()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 1);
                        break;
                    }
                    if (alarmInfo.isDay_sat()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 2);
                        break;
                    }
                    if (alarmInfo.isDay_sun()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 3);
                        break;
                    }
                    if (alarmInfo.isDay_mon()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 4);
                        break;
                    }
                    if (alarmInfo.isDay_tue()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 5);
                        break;
                    }
                    if (alarmInfo.isDay_wed()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 6);
                        break;
                    }
                    if (alarmInfo.isDay_thu()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 7);
                    }
                    break;
                }
            }
            case Calendar.FRIDAY
                    /*today is friday*/: {
                if (alarmInfo.isDay_fri() && alarmCal.after(curCal)) {
                    break;
                } else {

                    if (alarmInfo.isDay_sat()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 1);
                        break;
                    }
                    if (alarmInfo.isDay_sun()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 2);
                        break;
                    }
                    if (alarmInfo.isDay_mon()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 3);
                        break;
                    }
                    if (alarmInfo.isDay_tue()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 4);
                        break;
                    }
                    if (alarmInfo.isDay_wed()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 5);
                        break;
                    }
                    if (alarmInfo.isDay_thu()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 6);
                        break;
                    }
                    if (alarmInfo.isDay_fri()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 7);
                    }
                    break;
                }
            }
            case Calendar.SATURDAY
                    /*today is saturday*/: {
                if (alarmInfo.isDay_sat() && alarmCal.after(curCal)) {
                    break;
                } else {

                    if (alarmInfo.isDay_sun()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 1);
                        break;
                    }
                    if (alarmInfo.isDay_mon()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 2);
                        break;
                    }
                    if (alarmInfo.isDay_tue()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 3);
                        break;
                    }
                    if (alarmInfo.isDay_wed()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 4);
                        break;
                    }
                    if (alarmInfo.isDay_thu()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 5);
                        break;
                    }
                    if (alarmInfo.isDay_fri()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 6);
                        break;
                    }
                    if (alarmInfo.isDay_sat()) {
                        alarmCal.add(Calendar.DAY_OF_MONTH, 7);
                    }
                    break;
                }
            }
        }
        return alarmCal.getTimeInMillis();
    }

    /**
     * Saves the restart flag on one background thread, in call order, so switching an alarm on
     * and off quickly stores the last state. updateAlarm writes every column from this object, so
     * it stores whatever the object holds when the write runs, not only the flag.
     */
    private static void restartAfterBoot(final AlarmInfo alarmInfo, final Context context, final boolean restartAfterBoot) {
        // execute only queues the Runnable and returns. setRestartAfterBoot therefore changes the
        // caller's alarmInfo later, on the worker thread.
        DATABASE_WRITES.execute(new Runnable() {
            @Override
            public void run() {
                alarmInfo.setRestartAfterBoot(restartAfterBoot);
                // The database instance is fetched on the worker thread for each write.
                AppDatabase db = AppDatabase.getInstance(context);
                db.alarmInfoDao().updateAlarm(alarmInfo);
            }
        });
    }

}
