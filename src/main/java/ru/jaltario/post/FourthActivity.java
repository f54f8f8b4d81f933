/*
 * Shows the server reply passed from EditDbActivity as a long toast and closes when its button is
 * pressed. The reply is looked up with the key in JsonURL4, and the login and password extras are
 * copied into static fields.
 */
package ru.jaltario.post;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class FourthActivity extends AppCompatActivity {
	
	public static String JsonURL4;
	public static String logza6;
	public static String pasza6;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fourth);
		
		Bundle extras = getIntent().getExtras();
		String json = extras.getString(JsonURL4);
		logza6 = getIntent().getStringExtra("login");
		pasza6 = getIntent().getStringExtra("password");
		
		Toast.makeText(FourthActivity.this, json,
				Toast.LENGTH_LONG).show();
		
		Button cardButton = (Button) findViewById(R.id.buttoncard);
		
		cardButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				finish();
			}

		});
	}
}
