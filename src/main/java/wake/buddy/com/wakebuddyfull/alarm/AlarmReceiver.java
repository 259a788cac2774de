/*
 * Wakes the device, opens AlarmActivity in a new task, and passes the alarm id on when the
 * broadcast carries one.
 */
package wake.buddy.com.wakebuddyfull.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import wake.buddy.com.wakebuddyfull.utils.WakeLocker;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        WakeLocker.acquire(context);

        Log.d("ALARMCLOCK", "AlarmReceiver");
        Intent dialogAlarm = new Intent(context, AlarmActivity.class);
        dialogAlarm.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Without the extra, AlarmActivity gets no request code at all rather than -1.
        if (intent.hasExtra(AlarmHelper.REQUEST_CODE)) {
            dialogAlarm.putExtra(AlarmHelper.REQUEST_CODE, intent.getIntExtra(AlarmHelper.REQUEST_CODE, -1));
        }
        context.startActivity(dialogAlarm);
        WakeLocker.release();
    }
}
