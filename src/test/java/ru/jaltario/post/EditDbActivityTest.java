/*
 * Robolectric tests for EditDbActivity, which adds or edits rows of DataControl. Without a row id
 * the screen stores a new row and closes with RESULT_OK; with an id it opens that row, and its
 * save and card buttons send add1 and add2 requests with the itm and itm1 extras to the server
 * before updating the row.
 */
package ru.jaltario.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.DocServer;

@RunWith(RobolectricTestRunner.class)
public class EditDbActivityTest {

    /**
     * Reads back what the activity stored.
     */
    private final DataControl db = new DataControl(RuntimeEnvironment.getApplication());

    private static void fill(Activity activity, String summary, String description) {
        ((EditText) activity.findViewById(R.id.todo_edit_summary)).setText(summary);
        ((EditText) activity.findViewById(R.id.todo_edit_description)).setText(description);
    }

    @Test
    public void newRecordIsStored() {
        EditDbActivity activity = Robolectric.buildActivity(EditDbActivity.class).setup().get();
        ((Spinner) activity.findViewById(R.id.category)).setSelection(1);
        // Spinner position 1 stores the category "Внутренние"; position 2 is "Заметки", as the
        // edit test shows.
        fill(activity, "Совещание", "В 10:00");
        activity.findViewById(R.id.todo_edit_button).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Cursor all = db.getAllTodos();
        assertTrue(all.moveToFirst());
        assertEquals(1, all.getCount());
        // Columns 1 to 4: category, summary, description and a fourth column that starts as "0".
        assertEquals("Внутренние|Совещание|В 10:00|0", all.getString(1) + "|" + all.getString(2) + "|" + all.getString(3) + "|" + all.getString(4));

        // Login and password extras without a row id still add a new row, and an empty description
        // is accepted.
        Intent session = new Intent().putExtra("login", "ivanov").putExtra("password", "1111");
        EditDbActivity withSession = Robolectric.buildActivity(EditDbActivity.class, session).setup().get();
        fill(withSession, "Отчёт", "");
        withSession.findViewById(R.id.todo_edit_button).performClick();
        assertEquals(2, db.getAllTodos().getCount());
    }

    @Test
    public void emptySummaryWarnsAndStoresNothing() {
        EditDbActivity activity = Robolectric.buildActivity(EditDbActivity.class).setup().get();
        // A description alone is not enough: with an empty summary a toast warns, the screen stays
        // open and nothing is stored.
        fill(activity, "", "Без заголовка");
        activity.findViewById(R.id.todo_edit_button).performClick();
        assertEquals("Данные не введены", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(0, db.getAllTodos().getCount());
    }

    @Test
    public void editedRecordIsShownUpdatedAndSent() throws Exception {
        DocServer server = Stand.server();
        long id = db.createNewTodo("Заметки", "Итоги", "Текст", "0");
        // The row id selects edit mode; itm and itm1 are passed on in the server requests, e.g.
        // add1 with 17.12.2026 and 42.
        Intent intent = new Intent().putExtra(DataControl.COLUMN_ID, id).putExtra("login", "ivanov")
                .putExtra("password", "1111").putExtra("itm", "17.12.2026").putExtra("itm1", "42");

        EditDbActivity confirm = Robolectric.buildActivity(EditDbActivity.class, intent).setup().get();
        // A stored "Заметки" row opens with the spinner on position 2 and its summary in the
        // field.
        assertEquals(2, ((Spinner) confirm.findViewById(R.id.category)).getSelectedItemPosition());
        assertEquals("Итоги", ((EditText) confirm.findViewById(R.id.todo_edit_summary)).getText().toString());
        fill(confirm, "Итоги года", "Текст");
        confirm.findViewById(R.id.todo_edit_button).performClick();
        Stand.settle();
        // The server's reply to add1 is shown as a toast; it echoes the action, date and number.
        assertEquals("<table><tr><td>add1</td><td>17.12.2026</td><td>42</td></tr></table>", ShadowToast.getTextOfLatestToast());
        assertEquals("Итоги года", db.getTodo(id).getString(2));

        EditDbActivity card = Robolectric.buildActivity(EditDbActivity.class, intent).setup().get();
        card.findViewById(R.id.card_edit_button).performClick();
        Stand.settle();
        Intent shown = shadowOf(card).getNextStartedActivity();
        assertEquals(FourthActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("<table><tr><td>add2</td><td>17.12.2026</td><td>42</td></tr></table>", shown.getStringExtra(FourthActivity.JsonURL4));
        // The card request also writes itm1 into column 4 of the row.
        assertEquals("42", db.getTodo(id).getString(4));
        // The server logs both requests under the login, in the order sent.
        assertEquals("[add1 17.12.2026 42, add2 17.12.2026 42]", server.records.get("ivanov").toString());

        // Twelve characters repeated 800 times make 9,600 characters in itm that must reach the
        // server and come back whole; putExtra changes the same intent, so only itm differs from
        // the runs above.
        String note = "Итоги года. ".repeat(800);
        EditDbActivity longAnswer = Robolectric.buildActivity(EditDbActivity.class, intent.putExtra("itm", note)).setup().get();
        longAnswer.findViewById(R.id.card_edit_button).performClick();
        Stand.settle();
        assertEquals("<table><tr><td>add2</td><td>" + note + "</td><td>42</td></tr></table>",
                shadowOf(longAnswer).getNextStartedActivity().getStringExtra(FourthActivity.JsonURL4));
    }
}
