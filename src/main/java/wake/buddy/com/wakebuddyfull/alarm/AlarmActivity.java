/*
 * Full-screen alarm screen shown when an alarm fires. It wakes and unlocks the display, forces the
 * ringer to normal, plays the default alarm ringtone and loads the alarm's record by request code
 * on a background thread. Snooze reschedules the same request code through AlarmManager after a
 * number of minutes set in preferences. Stop cancels the broadcast and, ten seconds later, either
 * starts AccelerometerService or stops the alarm. If no button is hit within three minutes and the
 * alarm sends SMS, an SMS goes out, and onDestroy restores the ringer mode and silences the
 * ringtone.
 */
package wake.buddy.com.wakebuddyfull.alarm;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;

import wake.buddy.com.wakebuddyfull.AlarmInfo;
import wake.buddy.com.wakebuddyfull.R;
import wake.buddy.com.wakebuddyfull.database.AppDatabase;
import wake.buddy.com.wakebuddyfull.utils.AccelerometerService;
import wake.buddy.com.wakebuddyfull.utils.NotificationHelper;
import wake.buddy.com.wakebuddyfull.utils.SmsHelper;

public class AlarmActivity extends Activity {

	private static final String ORIGINAL_VOLUME = "OriginalVolume";

	Button m_buttonSnooze;
	Button m_buttonStop;
	TextView m_textViewCurrentTime;

	private int m_iOriginalAlarmVolume;
	private int mOriginalRingerMode;

	private SharedPreferences mPrefs;
	private SharedPreferences.Editor editor;

	private Ringtone ringtone;


	/**
	 * Request code from the launching intent, or -1 when it has none; it keys the database lookup
	 * and the PendingIntents of both buttons.
	 */
	public int requestCode;

	private Handler mHandler;
	private Runnable mCallback;
	private Handler mSmsHandler;
	private Runnable mSmsCallback;
	private AlarmInfo alarm;

	/**
	 * These flags are written by the button listeners and read in delayed callbacks on Handlers
	 * created on the main thread, so every access happens on one thread.
	 */
	private Boolean hitButton;
	private Boolean smsAlreadySent;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.alarm_activity);

		// These flags let the screen appear over the lock screen, switch the display on and keep
		// it on while the alarm rings.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		this.mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		editor = mPrefs.edit();



		this.requestCode = getIntent().getIntExtra(AlarmHelper.REQUEST_CODE, -1);



		// With no request code nothing is loaded, so alarm stays null and neither the SMS callback
		// nor the stop callback acts on it.
		if (requestCode != -1){
			getData();
		}


		//Get AudioManager to be able to play the alarm sound
		AudioManager audioManager = (AudioManager) getBaseContext().getSystemService(Context.AUDIO_SERVICE);
		// Store original ringer mode
		mOriginalRingerMode = audioManager.getRingerMode();
		try {
			// Silent mode OFF
			audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		} catch (Exception e) {
			e.printStackTrace();
		}

		hitButton = false;
		smsAlreadySent = false;

		// hitButton is set by both buttons. smsAlreadySent later tells the stop button not to
		// start the movement check. A screen made anew, e.g. on rotation, drops its old callback in
		// onDestroy and posts its own.
		mSmsHandler = new Handler();
		mSmsCallback = new Runnable() {
			@Override
			public void run() {
				// This check still runs after finish, because only a configuration change removes
				// the callback; hitButton is what keeps a snoozed or stopped alarm from sending.
				if(!hitButton) {
					if(alarm != null && alarm.isSend_sms()) {
						smsAlreadySent = true;
						SmsHelper.sendSms(getBaseContext());
					}
				}
			}
		};
		mSmsHandler.postDelayed(mSmsCallback, 180000); // send sms after 3 mins - snooze should not send a sms


		initCurrentTime();
		initButtons();

		try {
			// A failure to find or play the default alarm tone is only logged, so the screen still
			// shows without sound. ringtone may then be null, which every stop path checks.
			ringtone = RingtoneManager.getRingtone(getApplicationContext(), RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM));
			ringtone.play();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// -1 means no volume was changed, so onDestroy restores only the ringer mode.
		this.m_iOriginalAlarmVolume = -1;
	}

	private void getData() {
		// read alarm infos from database
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs on a worker thread and assigns alarm when the lookup is done. Until then
				// alarm is null, which is why every reader checks it.
				alarm = AppDatabase.getInstance(getApplicationContext()).alarmInfoDao().getAlarm(requestCode);

			}
		}).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt(ORIGINAL_VOLUME, this.m_iOriginalAlarmVolume);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Runs after onCreate, so a saved volume replaces the -1 set there.
		this.m_iOriginalAlarmVolume = savedInstanceState.getInt(ORIGINAL_VOLUME);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if (this.m_iOriginalAlarmVolume != -1) {
			// Restore original volume
			audioManager.setStreamVolume(AudioManager.STREAM_ALARM, this.m_iOriginalAlarmVolume, 0);
		}
		// Restore the ringer mode that onCreate set to normal
		audioManager.setRingerMode(mOriginalRingerMode);
		if (isChangingConfigurations()) {
			mSmsHandler.removeCallbacks(mSmsCallback);
		}
		// Stops the tone even when the activity ends without a button press, for example on a
		// configuration change or when the system destroys it.
		if (ringtone != null) {
			ringtone.stop();
		}
		super.onDestroy();
	}
	private void initCurrentTime() {
		m_textViewCurrentTime = findViewById(R.id.textViewCurrentTime);
		Calendar calendar = Calendar.getInstance();
		// Shows the current time zero-padded; for example, 7:05 becomes "07:05".
		m_textViewCurrentTime.setText(String.format("%02d",calendar.getTime().getHours()) + ":" + String.format("%02d",calendar.getTime().getMinutes()));
	}

	private void initButtons() {
		m_buttonSnooze = findViewById(R.id.buttonSnooze);
		m_buttonSnooze.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hitButton = true;
				NotificationHelper.cancelNotification(AlarmActivity.this);

				// Minutes to snooze, with a default of 5. A value of 0 skips rescheduling, so
				// snooze then only dismisses the alarm.
				int snooze_min = mPrefs.getInt("SNOOZE", 5);

				if (snooze_min != 0){
					Intent snooze_intent = new Intent("wake.buddy.com.wakebuddy.START_ALARM");
					snooze_intent.putExtra(AlarmHelper.REQUEST_CODE, requestCode);

					snooze_intent.setClass(AlarmActivity.this, AlarmReceiver.class);
					// Uses the alarm's request code with FLAG_UPDATE_CURRENT, so a matching
					// pending broadcast gets its extras updated instead of being created twice.
					// setAlarmClock then fires AlarmReceiver at now plus snooze_min (7:00 with 5
					// gives 7:05), and that same time goes into the notification.
					PendingIntent pendingIntent = PendingIntent.getBroadcast(AlarmActivity.this, requestCode, snooze_intent, PendingIntent.FLAG_UPDATE_CURRENT);

					AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

					Calendar c = Calendar.getInstance();
					c.add(Calendar.MINUTE, snooze_min);
					alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(c.getTimeInMillis(), AlarmHelper.getShowIntent(AlarmActivity.this)), pendingIntent);

					NotificationHelper.notification_alarmStart(AlarmActivity.this, c);
					// ALARMSET records in preferences whether an alarm is pending; snooze sets it
					// and stop clears it.
					editor.putBoolean("ALARMSET", true);
					editor.apply();
				}
				if (ringtone != null) {
					ringtone.stop();
				}
				finish();
			}
		});
		m_buttonStop = findViewById(R.id.buttonStop);
		m_buttonStop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hitButton = true;
				if (ringtone != null) {
					ringtone.stop();
				}

				// Builds a broadcast for AlarmReceiver under this request code and cancels it,
				// then clears the notification.
				Intent intent = new Intent(AlarmActivity.this, AlarmReceiver.class);
				PendingIntent pendingIntent = PendingIntent.getBroadcast(AlarmActivity.this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				pendingIntent.cancel();
				NotificationHelper.cancelNotification(AlarmActivity.this);

				// The callback runs on the main looper ten seconds later, even after finish, and
				// does nothing if the record never loaded. If the alarm sends SMS and none has
				// gone out yet, it starts AccelerometerService with the alarm id, as a foreground
				// service from Android 8.0 on. Otherwise it stops the alarm through AlarmHelper
				// with false.
				mHandler = new Handler();
				mCallback = new Runnable() {
					@Override
					public void run() {
							if (alarm == null) {
								return;
							}
							if (!smsAlreadySent && alarm.isSend_sms()){

								Intent accelerometerService = new Intent(getApplicationContext(), AccelerometerService.class);
								accelerometerService.putExtra("alarm_id", alarm.getId());

								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
									startForegroundService(accelerometerService);
								} else {
									startService(accelerometerService);
								}

							} else {
								AlarmHelper.stopAlarm(alarm, getApplicationContext(), false);
							}
					}
				};
				mHandler.postDelayed(mCallback, 10000);

				editor.putBoolean("ALARMSET", false);
				editor.apply();

				finish();

			}
		});
	}
}
