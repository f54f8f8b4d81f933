/*
 * Smoke tests for smaller screens: MultipleViewActivity's three calendars, NotificationUtils
 * handing out one instance, PmmActivity opening, and FourthActivity's toast and close button.
 */
package ru.jaltario.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void multipleViewShowsThreeCalendarsOnToday() {
        MultipleViewActivity activity = Robolectric.buildActivity(MultipleViewActivity.class).setup().get();
        RecyclerView list = activity.calendarList;
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals(3, list.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            // Each position is bound by hand into a fresh holder, so all three are checked
            // whatever is on screen.
            RecyclerView.ViewHolder entry = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(entry, i);
            MaterialCalendarView calendar = (MaterialCalendarView) entry.itemView.findViewById(R.id.list_entry);
            // Compared as yyyy-MM-dd, so only the day counts, not the time.
            assertEquals(day.format(new Date()), day.format(calendar.getSelectedDate().getDate()));
        }
    }

    @Test
    public void notificationHelperIsOneInstance() {
        NotificationUtils first = NotificationUtils.getInstance(RuntimeEnvironment.getApplication());
        // The same instance comes back whether asked with the application or with an activity that
        // was only built, not started.
        assertSame(first, NotificationUtils.getInstance(Robolectric.buildActivity(PmmActivity.class).get()));
    }

    @Test
    public void pmmOpens() {
        assertNotNull(Robolectric.buildActivity(PmmActivity.class).setup().get().findViewById(android.R.id.content));
    }

    @Test
    public void fourthShowsTheAnswerAndItsButtonCloses() {
        // FourthActivity shows the JsonURL4 text as a toast, and its buttoncard button finishes
        // it.
        Intent intent = new Intent().putExtra("login", "ivanov").putExtra(FourthActivity.JsonURL4, "<table></table>");
        FourthActivity activity = Robolectric.buildActivity(FourthActivity.class, intent).setup().get();
        assertEquals("<table></table>", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.buttoncard).performClick();
        assertTrue(activity.isFinishing());
    }
}
