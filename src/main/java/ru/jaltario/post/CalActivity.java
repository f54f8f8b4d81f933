package ru.jaltario.post;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import ru.jaltario.post.materialcalendarview.MaterialCalendarView;

public class CalActivity extends AppCompatActivity {

    public static String CUDATE = "ru.jaltario.post.CUDATE";

    private final SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
    private Date picked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cal);
        setTitle("Выбор даты");

        try {
            picked = format.parse(MainActivity.current_date);
        } catch (ParseException e) {
            picked = new Date();
        }
        MaterialCalendarView calendar = (MaterialCalendarView) findViewById(R.id.calendar);
        calendar.setSelectedDate(picked);
        calendar.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                Calendar day = Calendar.getInstance();
                day.clear();
                day.set(year, month, dayOfMonth);
                picked = day.getTime();
            }
        });

        Button okButton = (Button) findViewById(R.id.cal_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent answerIntent = new Intent();
                answerIntent.putExtra(CUDATE, format.format(picked));
                setResult(RESULT_OK, answerIntent);
                finish();
            }
        });
    }
}
