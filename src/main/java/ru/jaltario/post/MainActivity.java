/*
 * Settings screen for the login, password and server address that other screens read from the
 * static fields below. On start the settings row from DataControl, when present, overwrites the
 * statics and fills the three fields; Save copies the fields back to the statics and rewrites that
 * row, keeping its other columns as loaded.
 */
package ru.jaltario.post;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class MainActivity extends AppCompatActivity {

    public static String login_in = "";
    public static String pass_in = "";
    public static String ip_adres = "127.0.0.1:8080";
    public static String temp_user = "";
    public static String current_date = "";
    public static int tipjur = 1;

    private DataControl mDbHelper;
    /**
     * Hold the loaded row's id and the two columns this screen does not edit, so Save writes them
     * back unchanged; with no row they stay 0 and null.
     */
    private long nastId;
    private String nastStat;
    private String nastKoll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mDbHelper = new DataControl(this);

        Cursor nast = mDbHelper.getTodoNast(1);
        if (nast.getCount() > 0) {
            nastId = nast.getLong(nast.getColumnIndexOrThrow(DataControl.NAST_COLUMN_ID));
            login_in = nast.getString(nast.getColumnIndexOrThrow(DataControl.NAST_COLUMN_LOG));
            pass_in = nast.getString(nast.getColumnIndexOrThrow(DataControl.NAST_COLUMN_PASS));
            ip_adres = nast.getString(nast.getColumnIndexOrThrow(DataControl.NAST_COLUMN_SERV));
            nastStat = nast.getString(nast.getColumnIndexOrThrow(DataControl.NAST_COLUMN_STAT));
            nastKoll = nast.getString(nast.getColumnIndexOrThrow(DataControl.NAST_COLUMN_KOLL));
        }
        nast.close();

        final EditText login = (EditText) findViewById(R.id.login);
        final EditText password = (EditText) findViewById(R.id.password);
        final EditText server = (EditText) findViewById(R.id.server);
        login.setText(login_in);
        password.setText(pass_in);
        server.setText(ip_adres);

        Button saveButton = (Button) findViewById(R.id.save_button);
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Statics change first, so screens opened afterwards use the new credentials at
                // once; the database update makes them survive a restart, and its sixth argument
                // is always "1" here.
                login_in = login.getText().toString();
                pass_in = password.getText().toString();
                ip_adres = server.getText().toString();
                mDbHelper.updateTodoNast(nastId, login_in, pass_in, ip_adres, nastStat, "1", nastKoll);
            }
        });
    }
}
