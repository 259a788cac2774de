/*
 * Restarts, after boot, each stored alarm whose restart flag is set. The database cannot be read
 * on the main thread, so the loop runs on a new thread, and goAsync keeps the broadcast open until
 * that loop has ended.
 */
package wake.buddy.com.wakebuddyfull.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import wake.buddy.com.wakebuddyfull.AlarmInfo;
import wake.buddy.com.wakebuddyfull.database.AppDatabase;

/**
 * After a reboot AlarmManager holds nothing, so every alarm stored with restart_boot set is
 * started again.
 */
public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final Context appContext = context.getApplicationContext();
        // goAsync lets onReceive return while the thread works; until finish is called, the system
        // counts the broadcast as still running.
        final PendingResult result = goAsync();
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (AlarmInfo alarm : AppDatabase.getInstance(appContext).alarmInfoDao().getAllAlarms()) {
                    if (alarm.isRestartAfterBoot()) {
                        AlarmHelper.startAlarm(alarm, appContext, false);
                    }
                }
                result.finish();
            }
        }).start();
    }
}
