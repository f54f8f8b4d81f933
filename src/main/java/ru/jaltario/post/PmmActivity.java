/*
 * Activity that only shows the activity_pmm layout; its static int zugr stays 0 until assigned.
 */
package ru.jaltario.post;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class PmmActivity  extends AppCompatActivity {
    public static int zugr ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pmm);
    }
}
