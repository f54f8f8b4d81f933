/*
 * Shows a vertical list of three calendars, each selecting today's date when its row is bound.
 * ButterKnife.bind must run after setContentView and before calendarList is used, because it is
 * what fills that field.
 */
package ru.jaltario.post;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.Calendar;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

/**
 * Активити со списком календарей в RecyclerView, заданном в <b>activity_multiple.xml</b> <br />
 */
public class MultipleViewActivity extends AppCompatActivity {

    /**
     * Returned by getItemCount; changing it changes how many calendar rows appear.
     */
    static final int NUM_ENTRIES = 3;

    @Bind(R.id.calendar_list)
    RecyclerView calendarList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple);
        ButterKnife.bind(this);

        calendarList.setLayoutManager(new LinearLayoutManager(this));
        calendarList.setAdapter(new MultipleViewAdapter(this));
    }

    class MultipleViewAdapter extends RecyclerView.Adapter<MultipleViewAdapter.EntryViewHolder> {

        final LayoutInflater inflater;

        MultipleViewAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public EntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches each row itself.
            View view = inflater.inflate(R.layout.calendar_list_entry, parent, false);
            return new EntryViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return NUM_ENTRIES;
        }

        @Override
        public void onBindViewHolder(EntryViewHolder holder, int position) {
            // The date is read fresh on every bind, so a row bound again on a later day selects
            // that day.
            Calendar calendar = Calendar.getInstance();
            holder.calendarView.setSelectedDate(calendar.getTime());
        }

        class EntryViewHolder extends RecyclerView.ViewHolder {
            final MaterialCalendarView calendarView;

            EntryViewHolder(View itemView) {
                super(itemView);
                // The cast expects the list_entry view in calendar_list_entry to be a
                // MaterialCalendarView.
                calendarView =
                        (MaterialCalendarView) itemView.findViewById(R.id.list_entry);
            }
        }
    }
}
