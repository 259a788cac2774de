/*
 * Feeds a ListView with one row per alarm, showing its name, a zero-padded time, an on/off switch,
 * an SMS icon and, for repeating alarms, seven weekday markers. getView reuses rows through a
 * ViewHolder stored in the view tag and fills each row from the AlarmInfo at that position. It
 * wires the switch to AlarmHelper, so toggling a row starts or stops that alarm. The list is kept
 * by reference, so the caller owns its contents and calls notifyDataSetChanged after changing it.
 */
package wake.buddy.com.wakebuddyfull.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Calendar;

import wake.buddy.com.wakebuddyfull.AlarmInfo;
import wake.buddy.com.wakebuddyfull.R;
import wake.buddy.com.wakebuddyfull.alarm.AlarmHelper;
import wake.buddy.com.wakebuddyfull.fragments.AlarmClockFragment;

public class AlarmListAdapter extends BaseAdapter{

    /**
     * The alarms shown, in row order; getCount, getItem and getView index straight into it, so row
     * positions match list indices.
     */
    private ArrayList<AlarmInfo> data;
    private Context context;
    private AlarmClockFragment fragment;


    public AlarmListAdapter(final AlarmClockFragment fragment, final Context context, final ArrayList<AlarmInfo> data ) {
        this.context = context;
        this.data = data;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it shifts when items before it are added or removed and
        // does not identify an alarm.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        // A null view means there is no row to recycle, so a new one is inflated and its child
        // views are looked up once. Recycled rows take the same holder back from their tag instead
        // of calling findViewById again.
        if (view == null) {
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alertinfo_item, null);

            holder = new ViewHolder();

            holder.alarm_name = view.findViewById(R.id.alarm_name);
            holder.alarm_time = view.findViewById(R.id.alarm_time);
            holder.alarm_toggle = view.findViewById(R.id.alarm_toggle);
            holder.icon_sms = view.findViewById(R.id.icon_sms);
            holder.repeat_layout = view.findViewById(R.id.alarm_repeat);
            holder.alarm_repeat_mo = view.findViewById(R.id.repeat_mo);
            holder.alarm_repeat_di = view.findViewById(R.id.repeat_di);
            holder.alarm_repeat_mi = view.findViewById(R.id.repeat_mi);
            holder.alarm_repeat_do = view.findViewById(R.id.repeat_do);
            holder.alarm_repeat_fr = view.findViewById(R.id.repeat_fr);
            holder.alarm_repeat_sa = view.findViewById(R.id.repeat_sa);
            holder.alarm_repeat_so = view.findViewById(R.id.repeat_so);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final AlarmInfo alarmInfo = data.get(position);
        holder.alarm_name.setText(alarmInfo.getAlert_name());
        // An empty name hides the label with INVISIBLE, which keeps its space, so the time stays
        // in the same place in every row.
        holder.alarm_name.setVisibility(alarmInfo.getAlert_name().equals("") ? View.INVISIBLE : View.VISIBLE);
        holder.alarm_time.setText(getAlarmString(alarmInfo));

        // A recycled row still carries the listener bound to the alarm it showed before. Clearing
        // it first stops the setChecked below from starting or stopping that other alarm.
        holder.alarm_toggle.setOnCheckedChangeListener(null);
        // The switch shows what AlarmHelper reports as running, not a stored flag. The SMS icon is
        // blue only while the alarm runs, and it is visible only for alarms that send an SMS.
        holder.alarm_toggle.setChecked(AlarmHelper.isAlarmRunning(alarmInfo, context));
        holder.icon_sms.setImageDrawable(AlarmHelper.isAlarmRunning(alarmInfo, context) ? context.getResources().getDrawable(R.drawable.message_text_outline_blue_24 ):  context.getResources().getDrawable(R.drawable.message_text_outline_24));
        holder.icon_sms.setVisibility((alarmInfo.isSend_sms())? View.VISIBLE: View.INVISIBLE);


        // Non-repeating rows collapse the weekday strip with GONE. Repeating rows give each chosen
        // day the active background and reset the other days, since a recycled row may keep the
        // marks of its last alarm.
        if (alarmInfo.isRepeat()){
            holder.repeat_layout.setVisibility(View.VISIBLE);
            holder.alarm_repeat_mo.setBackgroundResource(alarmInfo.isDay_mon() ? R.drawable.info_field_active : R.drawable.info_field);
            holder.alarm_repeat_di.setBackgroundResource(alarmInfo.isDay_tue() ? R.drawable.info_field_active : R.drawable.info_field);
            holder.alarm_repeat_mi.setBackgroundResource(alarmInfo.isDay_wed() ? R.drawable.info_field_active : R.drawable.info_field);
            holder.alarm_repeat_do.setBackgroundResource(alarmInfo.isDay_thu() ? R.drawable.info_field_active : R.drawable.info_field);
            holder.alarm_repeat_fr.setBackgroundResource(alarmInfo.isDay_fri() ? R.drawable.info_field_active : R.drawable.info_field);
            holder.alarm_repeat_sa.setBackgroundResource(alarmInfo.isDay_sat() ? R.drawable.info_field_active : R.drawable.info_field);
            holder.alarm_repeat_so.setBackgroundResource(alarmInfo.isDay_sun() ? R.drawable.info_field_active : R.drawable.info_field);
        } else {
            holder.repeat_layout.setVisibility(View.GONE);
        }

        // The listener is bound after the row is filled, so the setChecked above does not reach
        // it. Checking starts the alarm and unchecking stops it, both through AlarmHelper with
        // true as the third argument, and the icon colour then follows the new state.
        holder.alarm_toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AlarmHelper.startAlarm(alarmInfo, context,true);

                } else {
                    AlarmHelper.stopAlarm(alarmInfo, context, true);
                }
                holder.icon_sms.setImageDrawable(isChecked? context.getResources().getDrawable(R.drawable.message_text_outline_blue_24 ):  context.getResources().getDrawable(R.drawable.message_text_outline_24));

            }
        });

        return view;
    }

    @NonNull
    private String getText(AlarmInfo alarmInfo) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, alarmInfo.getTime_hour());
        calendar.set(Calendar.MINUTE, alarmInfo.getTime_minute());
        String day = "";

        if (calendar.before(Calendar.getInstance())) {
            day = context.getString(R.string.tomorrow);
        } else {
            day = context.getString(R.string.today);
        }
        return day;
    }

    private String getRepeatText(AlarmInfo alarmInfo){
        StringBuilder sb = new StringBuilder();
        if (alarmInfo.isDay_mon())  {
            sb.append(context.getString(R.string.mo));
            sb.append(", ");
        }
        if (alarmInfo.isDay_tue())  {
            sb.append(context.getString(R.string.tu));
            sb.append(", ");
        }
        if (alarmInfo.isDay_wed())   {
            sb.append(context.getString(R.string.we));
            sb.append(", ");
        }
        if (alarmInfo.isDay_thu())   {
            sb.append(context.getString(R.string.th));
            sb.append(", ");
        }
        if (alarmInfo.isDay_fri())   {
            sb.append(context.getString(R.string.fr));
            sb.append(", ");
        }
        if (alarmInfo.isDay_sat())  {
            sb.append(context.getString(R.string.sa));
            sb.append(", ");
        }
        if (alarmInfo.isDay_sun())  {
            sb.append(context.getString(R.string.su));
            sb.append(", ");
        }
        return sb.substring(0, sb.length() - 2);
    }

    /**
     * Builds an HH:mm label by giving each part below 10 a leading zero; for example, hour 7 and
     * minute 5 give "07:05", while 13 and 45 give "13:45".
     */
    private String getAlarmString(final AlarmInfo alarmInfo) {
        String hour_string = "";
        String minute_string = "";


        int hour = alarmInfo.getTime_hour();
        int minute = alarmInfo.getTime_minute();

        hour_string = hour < 10? "0" + hour: hour + "";
        minute_string = minute < 10? "0" + minute: minute + "";


        return hour_string + ":" + minute_string;
    }

    /**
     * Caches a row's child views, so getView can refill a recycled row without searching its
     * layout again.
     */
    class ViewHolder {
        private TextView alarm_name, alarm_time, alarm_repeat_mo, alarm_repeat_di, alarm_repeat_mi, alarm_repeat_do,alarm_repeat_fr,alarm_repeat_sa,alarm_repeat_so;
        private Switch alarm_toggle;
        private ImageView icon_sms;
        private LinearLayout repeat_layout;

    }
}
