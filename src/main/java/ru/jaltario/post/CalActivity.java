/*
 * Lets the user pick a date and returns it to the activity that started it for a result. The
 * calendar opens on MainActivity.current_date read as dd.MM.yyyy, and OK sends the selection back
 * in that same form under CUDATE.
 */
package ru.jaltario.post;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class CalActivity extends AppCompatActivity {

    public static String CUDATE = "ru.jaltario.post.CUDATE";

    private final SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cal);
        setTitle("Выбор даты");

        final MaterialCalendarView calendar = (MaterialCalendarView) findViewById(R.id.calendar);
        // Text not matching the pattern throws ParseException and today is selected instead; the
        // format is lenient by default, so "32.12.2026" is not rejected but rolls over to 1
        // January 2027.
        try {
            calendar.setSelectedDate(format.parse(MainActivity.current_date));
        } catch (ParseException e) {
            calendar.setSelectedDate(new Date());
        }

        Button okButton = (Button) findViewById(R.id.cal_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent answerIntent = new Intent();
                answerIntent.putExtra(CUDATE, format.format(calendar.getSelectedDate().getDate()));
                // A date with RESULT_OK comes back only from this button; leaving by Back gives
                // the caller RESULT_CANCELED and no extra.
                setResult(RESULT_OK, answerIntent);
                finish();
            }
        });
    }
}
