/*
 * Shows every stored alarm in a ListView built in code. data belongs to this fragment and is
 * shared with the adapter, which also receives the fragment itself. On each onResume, getData
 * reads the alarms in the background, refills data on the UI thread and tells the adapter to
 * redraw.
 */
package wake.buddy.com.wakebuddyfull.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import wake.buddy.com.wakebuddyfull.AlarmInfo;
import wake.buddy.com.wakebuddyfull.adapter.AlarmListAdapter;
import wake.buddy.com.wakebuddyfull.database.AppDatabase;

/**
 * The list of alarms, each with its switch.
 */
public class AlarmClockFragment extends Fragment {
    /**
     * The same list object the adapter holds; it changes only on the UI thread, so the adapter
     * never sees it half updated.
     */
    private final ArrayList<AlarmInfo> data = new ArrayList<>();
    private AlarmListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new AlarmListAdapter(this, getActivity(), data);
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    /**
     * Reads the alarms on a new thread and shows them on the UI thread.
     */
    public void getData() {
        // Captured before the thread starts, so the background code uses this activity instead of
        // calling getActivity later.
        final Activity activity = getActivity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<AlarmInfo> alarms = AppDatabase.getInstance(activity).alarmInfoDao().getAllAlarms();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // clear followed by addAll replaces the rows in place, so the adapter's
                        // reference stays valid; an empty table leaves an empty list.
                        data.clear();
                        data.addAll(alarms);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }
}
