/*
 * Shows every stored friend in a ListView built in code. data belongs to this fragment and is
 * shared with the adapter, which also receives the fragment itself. Each onResume calls getData,
 * which reads the friends in the background, swaps them into data on the UI thread and tells the
 * adapter to redraw.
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

import wake.buddy.com.wakebuddyfull.Contact;
import wake.buddy.com.wakebuddyfull.adapter.ContactListAdapter;
import wake.buddy.com.wakebuddyfull.database.AppDatabase;

/**
 * The list of friends who get the texts, each with its delete button.
 */
public class FriendsFragment extends Fragment {
    /**
     * The same list object the adapter holds; it changes only on the UI thread, so the adapter
     * never draws it mid-change.
     */
    private final ArrayList<Contact> data = new ArrayList<>();
    private ContactListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new ContactListAdapter(this, getActivity(), data);
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    /**
     * Reads the friends on a new thread and shows them on the UI thread.
     */
    public void getData() {
        // Captured before the thread starts, so the background code uses this activity instead of
        // calling getActivity later.
        final Activity activity = getActivity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Contact> contacts = AppDatabase.getInstance(activity).contactDao().getAll();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The rows are replaced in place, keeping the adapter's reference valid;
                        // with no friends stored, the list ends up empty.
                        data.clear();
                        data.addAll(contacts);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }
}
