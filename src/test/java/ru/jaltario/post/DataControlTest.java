package ru.jaltario.post;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataControlTest {

    private final DataControl db = new DataControl(RuntimeEnvironment.getApplication());

    /**
     * Columns 1 to 3 of the settings row hold login, password and server address.
     */
    private static String settings(Cursor nast) {
        return nast.getString(1) + "|" + nast.getString(2) + "|" + nast.getString(3);
    }

    @Test
    public void settingsRowIsBuiltFromTheSessionAndUpdated() {
        MainActivity.login_in = "ivanov";
        MainActivity.pass_in = "1111";
        MainActivity.ip_adres = "127.0.0.1:8080";
        // Asking for the settings row yields exactly one row, filled from the statics just set.
        Cursor nast = db.getTodoNast(1);
        assertEquals(1, nast.getCount());
        assertEquals("ivanov|1111|127.0.0.1:8080", settings(nast));
        // Column 0 is the id that the update targets.
        db.updateTodoNast(nast.getLong(0), "petrov", "2222", "127.0.0.1:9090", "1", "1", "0");
        assertEquals("petrov|2222|127.0.0.1:9090", settings(db.getTodoNast(1)));
    }

    @Test
    public void deleteTodoRemovesJustItsRow() {
        long first = db.createNewTodo("Заметки", "Первая", "", "0");
        long second = db.createNewTodo("Заметки", "Вторая", "", "0");
        db.deleteTodo(first);
        Cursor all = db.getAllTodos();
        assertEquals(1, all.getCount());
        all.moveToFirst();
        assertEquals(second, all.getLong(0));
    }

    @Test
    public void resetsLeaveOnlyTheSettingsRow() {
        db.createNewTodo("Заметки", "Запись", "", "0");
        db.onUpgradeZ(db.getWritableDatabase(), 1, 1);
        assertEquals(0, db.getAllTodos().getCount());
        assertEquals(1, db.getTodoNast(1).getCount());

        db.createNewTodo("Заметки", "Запись", "", "0");
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertEquals(0, db.getAllTodos().getCount());
        assertEquals(1, db.getTodoNast(1).getCount());
    }
}
