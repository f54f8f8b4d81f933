/*
 * Checks that MainActivity shows the stored settings and that Save keeps changes across launches.
 * launch starts it from the package's launcher intent and prints its title and screen text to help
 * read a failing run.
 */
package ru.jaltario.post;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("ru.jaltario.post");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        System.out.println(activity.getTitle() + "\n" + Stand.screen(activity.findViewById(android.R.id.content)));
        return activity;
    }

    private static String text(MainActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsStoredSettingsAndStoresChangedOnes() {
        // The settings row is built from these statics, so the fields show them.
        MainActivity.login_in = "ivanov";
        MainActivity.pass_in = "1111";
        MainActivity activity = launch();
        assertEquals("ivanov", text(activity, R.id.login));
        assertEquals("1111", text(activity, R.id.password));
        assertEquals("127.0.0.1:8080", text(activity, R.id.server));

        ((EditText) activity.findViewById(R.id.login)).setText("petrov");
        ((EditText) activity.findViewById(R.id.password)).setText("2222");
        ((EditText) activity.findViewById(R.id.server)).setText("127.0.0.1:9090");
        activity.findViewById(R.id.save_button).performClick();

        // Statics are cleared before the relaunch, so the shown values can only come from the
        // stored row.
        MainActivity.login_in = "";
        MainActivity.ip_adres = "";
        MainActivity again = launch();
        assertEquals("petrov", text(again, R.id.login));
        // The relaunch also reloads the statics from the row.
        assertEquals("2222", MainActivity.pass_in);
        assertEquals("127.0.0.1:9090", MainActivity.ip_adres);
    }
}
