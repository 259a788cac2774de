/*
 * Feeds a list with one row per contact, showing the name and number, with a delete button that
 * removes that contact from the app database. Rows are recycled through a ViewHolder kept in the
 * view tag. After a delete, the owning fragment's getData is called to reload the list.
 */
package wake.buddy.com.wakebuddyfull.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

import wake.buddy.com.wakebuddyfull.Contact;
import wake.buddy.com.wakebuddyfull.R;
import wake.buddy.com.wakebuddyfull.database.AppDatabase;
import wake.buddy.com.wakebuddyfull.fragments.FriendsFragment;

public class ContactListAdapter extends BaseAdapter {



    /**
     * Contacts in row order; getView and the delete handler both read this list by position.
     */
    private ArrayList<Contact> data;
    private Context context;
    private FriendsFragment fragment;


    public ContactListAdapter(final FriendsFragment fragment, final Context context, final ArrayList<Contact> data ) {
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
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;

        if (view == null) {
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.contact_item, null);

            holder = new ViewHolder();

            holder.name = view.findViewById(R.id.list_name);
            holder.number = view.findViewById(R.id.list_number);
            holder.delete = view.findViewById(R.id.list_delete);


            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.name.setText(data.get(position).getName());
        holder.number.setText(data.get(position).getNumber());

        // The listener is rebound on every getView call, so a recycled row deletes the contact at
        // its current position. The delete and the reload run on a new thread, which keeps the
        // database work off the UI thread.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        AppDatabase.getInstance(context).contactDao().deleteUser(data.get(position));
                        fragment.getData();
                    }
                }).start();
            }
        });

        return view;
    }




    class ViewHolder {
        private TextView name, number;
        private ImageButton delete;

    }
}
