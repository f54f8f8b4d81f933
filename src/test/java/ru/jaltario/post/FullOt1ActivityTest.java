/*
 * Robolectric tests for FullOt1Activity, the task card built from a task's JSON passed under
 * "tasks". They check how tags in the text turn back into punctuation, how the third part of style
 * and the albums value decide editability and the checkbox, picking both dates through
 * CalActivity, saving a resolution to the server, and the send and link actions.
 */
package ru.jaltario.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

import stubs.DocServer;

@RunWith(RobolectricTestRunner.class)
public class FullOt1ActivityTest {

    private DocServer server;

    /**
     * tipjur and idNomer are sent with a resolution as journal and mnomdok, so they are fixed
     * here.
     */
    @Before
    public void setUp() throws Exception {
        server = Stand.server();
        MainActivity.tipjur = 1;
        CardInActivity.idNomer = "152";
    }

    private static FullOt1Activity open(int id, String style, int albums) {
        // The description holds each tag the card turns back into text; link carries the deadline,
        // and style the resolution date, resolution and read-only flag, comma-separated.
        String task = "{\"id\":" + id + ",\"tracks\":7,\"name\":\"Подготовить ответ\","
                + "\"description\":\"Ответить<zap> <dkav>в срок<dkav><senter>по форме<dtoch> <lkav>1<rkav>\","
                + "\"link\":\"20.12.2026\",\"albums\":" + albums + ",\"style\":\"" + style + "\","
                + "\"cover\":{\"big\":\"http://127.0.0.1:8080/card5.png\"}}";
        return Robolectric.buildActivity(FullOt1Activity.class, new Intent().putExtra("tasks", task)).setup().get();
    }

    private static EditText field(Activity activity, int id) {
        return (EditText) activity.findViewById(id);
    }

    @Test
    public void editableTaskShowsItsFieldsDecoded() {
        FullOt1Activity activity = open(5, "15.12.2026,Согласовать<zap> срочно,no", 1);
        assertEquals("Подготовить ответ", activity.getTitle().toString());
        // The tags become punctuation: <zap> a comma, <dkav> a double quote, <senter> a line
        // break, <dtoch> a colon, and <lkav> and <rkav> square brackets.
        assertEquals("Ответить, \"в срок\"\nпо форме: [1]", field(activity, R.id.editText1).getText().toString());
        assertEquals("Согласовать, срочно", field(activity, R.id.editText2).getText().toString());
        // The first part of style fills the resolution date, and link the deadline.
        assertEquals("15.12.2026", field(activity, R.id.editText3).getText().toString());
        assertEquals("20.12.2026", field(activity, R.id.editText4).getText().toString());
        // albums 1 ticks the checkbox; with "no" in style the resolution stays editable while the
        // description is read-only.
        assertTrue(((CheckBox) activity.findViewById(R.id.ispCheck)).isChecked());
        assertFalse(field(activity, R.id.editText1).isEnabled());
        assertTrue(field(activity, R.id.editText2).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_edit_button).getVisibility());
        // Opening the card publishes the task id, tracks as dok_id and the cover URL as file_name
        // in statics for other screens.
        assertEquals(Integer.valueOf(5), FullOt1Activity.task_id);
        assertEquals(Integer.valueOf(7), FullOt1Activity.dok_id);
        assertEquals("http://127.0.0.1:8080/card5.png", FullOt1Activity.file_name);
    }

    @Test
    public void readOnlyTaskHidesTheButtons() {
        // "yes" in style makes the card read-only: resolution and checkbox disabled, and the save
        // and both date buttons gone.
        FullOt1Activity activity = open(5, "15.12.2026,Согласовано,yes", 0);
        assertFalse(field(activity, R.id.editText2).isEnabled());
        assertFalse(activity.findViewById(R.id.ispCheck).isEnabled());
        assertFalse(((CheckBox) activity.findViewById(R.id.ispCheck)).isChecked());
        for (int id : new int[] {R.id.card_edit_button, R.id.card_edit_button4, R.id.card_edit_button5}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void pickedDateLandsInItsFieldAndBackRestoresIt() throws Exception {
        FullOt1Activity activity = open(5, "15.12.2026,Согласовать,no", 0);
        // card_edit_button5 picks the deadline; the calendar opening on 20.12.2026 shows the
        // field's text reached CalActivity through MainActivity.current_date.
        activity.findViewById(R.id.card_edit_button5).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        CalActivity calendar = Robolectric.buildActivity(CalActivity.class, request).setup().get();
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
        MaterialCalendarView view = calendar.findViewById(R.id.calendar);
        assertEquals("20.12.2026", format.format(view.getSelectedDate().getDate()));
        view.setSelectedDate(format.parse("25.12.2026"));
        calendar.findViewById(R.id.cal_ok).performClick();
        // The calendar's result is handed back to the card, which writes 25.12.2026 into the
        // deadline and leaves the resolution date alone.
        shadowOf(activity).receiveResult(request, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        assertEquals("25.12.2026", field(activity, R.id.editText4).getText().toString());
        assertEquals("15.12.2026", field(activity, R.id.editText3).getText().toString());

        // card_edit_button4 picks the resolution date; Back returns RESULT_CANCELED, and the field
        // cleared meanwhile gets its earlier 15.12.2026 back.
        activity.findViewById(R.id.card_edit_button4).performClick();
        request = shadowOf(activity).getNextStartedActivityForResult().intent;
        CalActivity back = Robolectric.buildActivity(CalActivity.class, request).setup().get();
        field(activity, R.id.editText3).setText("");
        back.onBackPressed();
        shadowOf(activity).receiveResult(request, shadowOf(back).getResultCode(), shadowOf(back).getResultIntent());
        assertEquals("15.12.2026", field(activity, R.id.editText3).getText().toString());
    }

    @Test
    public void unsavedResolutionWarnsAndKeepsTheScreen() throws Exception {
        // An empty middle part of style leaves no resolution, so saving warns and sends nothing
        // for task 6.
        FullOt1Activity activity = open(6, "15.12.2026,,no", 0);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.update));
        Stand.settle();
        assertEquals("Введите резолюцию, дату резолюциии и срок исполнения!", ShadowToast.getTextOfLatestToast());
        assertNull(server.resolutions.get("6"));
        assertFalse(activity.isFinishing());

        // Nothing answers on port 1, so the request fails; the card warns, stays open and keeps
        // RESULT_CANCELED.
        MainActivity.ip_adres = "127.0.0.1:1";
        field(activity, R.id.editText2).setText("Согласовано");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.update));
        Stand.settle();
        assertEquals("Резолюция не сохранена: ошибка связи с сервером!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void savedResolutionIsStoredAndTheScreenCloses() throws Exception {
        MainActivity.login_in = "petrov";
        // The password carries + and &, which must reach the server intact, as must the & in the
        // resolution.
        MainActivity.pass_in = "petr+22&22";
        FullOt1Activity activity = open(5, "15.12.2026,Согласовать<zap> срочно,no", 0);
        field(activity, R.id.editText2).setText("Согласовано & подписать");
        // The click ticks the checkbox left clear by albums 0, so motvisp is 1; motvdatisp comes
        // from link.
        activity.findViewById(R.id.ispCheck).performClick();
        activity.findViewById(R.id.card_edit_button).performClick();
        Stand.settle();
        assertEquals("{journal=1, motvresol=Согласовано & подписать, motvdatresol=15.12.2026, motvdatisp=20.12.2026, motvisp=1, mnomdok=152}",
                server.resolutions.get("5").toString());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // On success the card closes with RESULT_OK and "OK" under CUPARSE.
        assertEquals("OK", shadowOf(activity).getResultIntent().getStringExtra(FullOt1Activity.CUPARSE));
    }

    @Test
    public void sendOpensTheUsers() throws Exception {
        FullOt1Activity activity = open(5, "15.12.2026,Согласовать,no", 0);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.insert));
        Stand.settle();
        assertEquals(CardMlActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The users list handed to CardMlActivity leaves out the asking user.
        assertTrue(ListActivity.JsonUsv.contains("Петров") && !ListActivity.JsonUsv.contains("Иванов"));
    }

    @Test
    public void linkOpensItsAddress() {
        FullOt1Activity activity = open(5, "15.12.2026,Согласовать,no", 0);
        activity.findViewById(R.id.linkText).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The link opens the R.string.ip_server address with ACTION_VIEW.
        assertEquals(activity.getString(R.string.ip_server), view.getDataString());
    }
}
