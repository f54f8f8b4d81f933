/*
 * Robolectric tests for the incoming and internal document cards, CardInActivity and
 * CardVnActivity, talking to the local server that Stand starts. Each card opens on a made-up
 * table row whose cells read c1, c2 and so on, so every field shows which column fed it. The tests
 * then wait with Stand.settle for the card's requests and check the file-count captions, the lists
 * each button opens and the users offered for sending.
 */
package ru.jaltario.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    /**
     * Credentials, address and the cards' static file counters carry over between tests in one
     * run, so each test starts from the test login and password on port 8080 with every counter
     * blank.
     */
    @Before
    public void setUp() throws Exception {
        Stand.server();
        FullOt1Activity.file_name = "http://127.0.0.1:8080/card5.png";
        FullOt1Activity.task_id = 5;
        CardInActivity.idKolFile = CardInActivity.idKolPril = CardInActivity.idKolFoto = CardInActivity.idKolOtv1 = CardInActivity.idKolOtv2 = "";
        CardVnActivity.idKolFile = CardVnActivity.idKolPril = CardVnActivity.idKolFoto = CardVnActivity.idKolOtv1 = CardVnActivity.idKolOtv2 = "";
    }

    /** A document row as the server sends it: cells "c1".."cN". */
    private static Intent row(int cells) {
        // row(3) gives "<tr><td>c1</td><td>c2</td><td>c3</td></tr>" under "doks_in".
        StringBuilder row = new StringBuilder("<tr>");
        for (int i = 1; i <= cells; i++) row.append("<td>c").append(i).append("</td>");
        return new Intent().putExtra("doks_in", row.append("</tr>").toString());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the card with its request held back until the screen is drawn, as on a device. */
    private static <T extends Activity> T openDrawn(Class<T> card, Intent intent) {
        // The blocker queued first on the serial AsyncTask executor keeps the card's request
        // waiting through setup and a second of main-looper time, so the answer lands on a screen
        // already drawn.
        CountDownLatch network = Stand.hold();
        T activity = Robolectric.buildActivity(card, intent).setup().get();
        Stand.release(network);
        return activity;
    }

    private static String buttons(Activity activity) {
        return text(activity, R.id.card_edit_button) + "|" + text(activity, R.id.card_edit_button1) + "|"
                + text(activity, R.id.card_edit_button2) + "|" + text(activity, R.id.card_edit_button3) + "|"
                + text(activity, R.id.card_edit_button4);
    }

    @Test
    public void incomingCardShowsItsFieldsAndTheCountsOfItsFiles() throws Exception {
        FullOt1Activity.dok_id = 7;
        // The incoming card reads 25 columns; the internal one below reads 20.
        CardInActivity activity = openDrawn(CardInActivity.class, row(25));
        for (int i = 1; i <= 25; i++) {
            // Fields are looked up by name, editText1 to editText25, so the loop covers all of
            // them; each must show its own column and be read-only.
            EditText field = activity.findViewById(activity.getResources().getIdentifier("editText" + i, "id", "ru.jaltario.post"));
            assertEquals("c" + i, field.getText().toString());
            assertFalse(field.isEnabled());
        }
        assertEquals("c1", CardInActivity.idNomer);
        Stand.settle();
        // Counts appear in parentheses only for kinds the server has files for under document 7;
        // with none, as for "Ответы 2", the bare caption stays.
        assertEquals("Файлы (2)|Приложения (1)|Фото (1)|Ответы 1 (1)|Ответы 2", buttons(activity));
        // Fails if the captions were set off the UI thread, since then no new layout follows.
        assertTrue(Stand.laidOut(activity.findViewById(R.id.card_edit_button)));
    }

    @Test
    public void internalCardShowsItsOwnColumnOrderAndCounts() throws Exception {
        FullOt1Activity.dok_id = 9;
        CardVnActivity activity = openDrawn(CardVnActivity.class, row(20));
        // The internal card takes columns out of order, e.g. column 20 goes to editText5 and
        // column 5 to editText6.
        assertEquals("c4", text(activity, R.id.editText4));
        assertEquals("c20", text(activity, R.id.editText5));
        assertEquals("c5", text(activity, R.id.editText6));
        assertEquals("c18", text(activity, R.id.editText19));
        Stand.settle();
        assertEquals("Файлы (1)|Приложения|Фото (1)|Ответы 1|Ответы 2 (1)", buttons(activity));
        assertTrue(Stand.laidOut(activity.findViewById(R.id.card_edit_button)));
    }

    @Test
    public void wrongCredentialsLeaveTheCountsOff() throws Exception {
        // With a wrong password the server gives no counts, so every caption stays bare.
        MainActivity.pass_in = "wrong";
        FullOt1Activity.dok_id = 7;
        CardInActivity activity = Robolectric.buildActivity(CardInActivity.class, row(25)).setup().get();
        Stand.settle();
        assertEquals("Файлы|Приложения|Фото|Ответы 1|Ответы 2", buttons(activity));
    }

    @Test
    public void eachKindOfFilesOpensTheServersList() throws Exception {
        FullOt1Activity.dok_id = 7;
        CardInActivity in = Robolectric.buildActivity(CardInActivity.class, row(25)).setup().get();
        in.findViewById(R.id.card_edit_button).performClick();
        Stand.settle();
        Intent shown = shadowOf(in).getNextStartedActivity();
        assertEquals(FourthActivity.class.getName(), shown.getComponent().getClassName());
        // The server's file table reaches FourthActivity under JsonURL4 exactly as sent.
        assertEquals("<table><tr><td>Приказ 15.pdf</td><td>24576</td></tr><tr><td>Письмо.doc</td><td>11264</td></tr></table>",
                shown.getStringExtra(FourthActivity.JsonURL4));

        FullOt1Activity.dok_id = 9;
        CardVnActivity vn = Robolectric.buildActivity(CardVnActivity.class, row(20)).setup().get();
        // The internal card reaches its second answers through the vx_otv2 menu item rather than a
        // button.
        vn.onOptionsItemSelected(new RoboMenuItem(R.id.vx_otv2));
        Stand.settle();
        assertEquals("<table><tr><td>Ответ.pdf</td><td>4096</td></tr></table>",
                shadowOf(vn).getNextStartedActivity().getStringExtra(FourthActivity.JsonURL4));
    }

    @Test
    public void sendOpensTheUsersButTheOneAsking() throws Exception {
        CardInActivity activity = Robolectric.buildActivity(CardInActivity.class, row(25)).setup().get();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.insert));
        Stand.settle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        CardMlActivity users = Robolectric.buildActivity(CardMlActivity.class, intent).setup().get();
        ListView list = users.findViewById(R.id.users_list);
        // The send list leaves out the asking user, so two rows remain, each a number and a full
        // name on one line.
        assertEquals(2, list.getCount());
        assertEquals("2 Петров Пётр Петрович", list.getItemAtPosition(0));
        assertEquals("3 Сидорова Анна Сергеевна", list.getItemAtPosition(1));
    }

    @Test
    public void tapOnProgressAsksToWait() {
        CardVnActivity activity = Robolectric.buildActivity(CardVnActivity.class, row(20)).setup().get();
        // Tapping the progress bar while loading only shows a wait toast.
        activity.findViewById(R.id.progressBarFull).performClick();
        assertEquals("Подождите, идёт загрузка!", ShadowToast.getTextOfLatestToast());
    }
}
