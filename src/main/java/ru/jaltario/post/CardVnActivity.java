/*
 * Shows a read-only card for one internal document and opens its attached file lists from a
 * server. onCreate parses the "<tr>"/"<td>" row text passed in the "doks_in" extra into nineteen
 * disabled fields and loads a large image with Picasso. It also starts GetInDoksCount, which posts
 * to MainActivity.ip_adres and stores five counters in static fields; initializeButtons then adds
 * those counters to the labels of five buttons. Each button, and the matching menu item, stores a
 * kind from 1 to 5 in nomDop and runs OpenVxFile, which posts that kind and opens FourthActivity
 * with the reply. The insert menu item runs GetInUserData, which stores its reply in
 * ListActivity.JsonUsv and opens CardMlActivity. All three tasks read their request data from
 * static fields of MainActivity and FullOt1Activity, and they share this activity's static
 * counters and nomDop.
 */
package ru.jaltario.post;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * The counter and kind fields below are static, so every instance shares them and they keep their
 * values after the activity closes; onCreate clears the raw counters each time before it starts a
 * new load.
 */
public class CardVnActivity extends AppCompatActivity {
    private static final int ACTIVITY_CREATE = 0;
    private static final int ACTIVITY_EDIT = 1;
    private static final int DELETE_ID = 2;
    /**
     * Set from cell 1 of each parsed row of the card text, so when there are several rows it holds
     * the number from the last row.
     */
    public static String idNomer = "";
    /**
     * The raw counters, idKolFile through idKolOtv2, are written by GetInDoksCount on its worker
     * thread from cells 1 to 5 of the count reply; an empty string means no count has arrived for
     * this card yet.
     */
    public static String idKolFile = "";
    public static String idKolFoto = "";
    public static String idKolPril = "";
    public static String idKolOtv1 = "";
    public static String idKolOtv2 = "";
    /**
     * Button label suffixes made from the idKol counters: empty when the counter is empty
     * (initializeButtons also blanks "0"), otherwise the counter in parentheses after a space,
     * e.g. "3" becomes " (3)".
     */
    public static String FidKolFile = "";
    public static String FidKolFoto = "";
    public static String FidKolPril = "";
    public static String FidKolOtv1 = "";
    public static String FidKolOtv2 = "";
    /**
     * The file kind most recently chosen, from 1 to 5, which is sent as tipdop. OpenVxFile copies
     * it when it is constructed, so a later click cannot change the kind of a request that is
     * already running.
     */
    private static int nomDop = 0;
    /**
     * The application context, assigned in onCreate; onProgressClick needs it, so it is null until
     * onCreate has run.
     */
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_vn);
        ProgressBar progressBarFull = (ProgressBar) findViewById(R.id.progressBarFull);
        progressBarFull.setVisibility(View.VISIBLE);
        context = getApplicationContext();
        // The up arrow is handled by the android.R.id.home case in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Each of the nineteen fields is filled from the row below and made read-only by disabling
        // it, hiding its cursor and removing its key listener.
        EditText fiels_1 = (EditText) findViewById(R.id.editText1);
        EditText fiels_2 = (EditText) findViewById(R.id.editText2);
        EditText fiels_3 = (EditText) findViewById(R.id.editText3);
        EditText fiels_4 = (EditText) findViewById(R.id.editText4);
        EditText fiels_5 = (EditText) findViewById(R.id.editText5);
        EditText fiels_6 = (EditText) findViewById(R.id.editText6);
        EditText fiels_7 = (EditText) findViewById(R.id.editText7);
        EditText fiels_8 = (EditText) findViewById(R.id.editText8);
        EditText fiels_9 = (EditText) findViewById(R.id.editText9);
        EditText fiels_10 = (EditText) findViewById(R.id.editText10);
        EditText fiels_11 = (EditText) findViewById(R.id.editText11);
        EditText fiels_12 = (EditText) findViewById(R.id.editText12);
        EditText fiels_13 = (EditText) findViewById(R.id.editText13);
        EditText fiels_14 = (EditText) findViewById(R.id.editText14);
        EditText fiels_15 = (EditText) findViewById(R.id.editText15);
        EditText fiels_16 = (EditText) findViewById(R.id.editText16);
        EditText fiels_17 = (EditText) findViewById(R.id.editText17);
        EditText fiels_18 = (EditText) findViewById(R.id.editText18);
        EditText fiels_19 = (EditText) findViewById(R.id.editText19);
        // One button per file kind; the click listeners below give them the nomDop values 1 to 5
        // in the order button, button1, button2, button3, button4.
        Button cardButton = (Button) findViewById(R.id.card_edit_button);
        Button cardButton1 = (Button) findViewById(R.id.card_edit_button1);
        Button cardButton2 = (Button) findViewById(R.id.card_edit_button2);
        Button cardButton3 = (Button) findViewById(R.id.card_edit_button3);
        Button cardButton4 = (Button) findViewById(R.id.card_edit_button4);
        // счётчики прошлой карточки не показывать, пока не пришли свои
        idKolFile = idKolPril = idKolFoto = idKolOtv1 = idKolOtv2 = "";
        // execute() returns at once and the request runs on a worker thread. Its onPostExecute is
        // posted to the UI thread, so it cannot run before onCreate returns, and initializeButtons
        // therefore relabels the buttons after the labels set below.
        try {
            new GetInDoksCount().execute();
        } catch (Exception e) {

        }
        // The extra has to be present; a null value makes the split below throw, and onCreate
        // fails.
        final String dokinString = getIntent().getStringExtra("doks_in");
        ImageView big=(ImageView) findViewById(R.id.bigImg);
        // String.replace changes every "card" in the URL, e.g. ".../card12.jpg" becomes
        // ".../full_card12.jpg". Picasso loads the image asynchronously into bigImg.
        final String NewFileName=FullOt1Activity.file_name.replace("card", "full_card");
        Picasso.with(getApplicationContext()).load(NewFileName).into(big);
        // Splitting on "<tr>" leaves any text before the first row at index 0, which the counter >
        // 0 test skips. Every later part is one row, and all rows write to the same fields, so the
        // last row is the one that stays on screen.
        final String[] json2Parts = dokinString.split("<tr>");
        for (int counter = 0; counter < json2Parts.length; counter++) {
            if (counter > 0) {
                // Splitting a row on "<td>" puts the text before the first cell at index 0, so
                // cell n is at index n. Indices up to 20 are read, so a row needs at least 20
                // "<td>" cells, or an ArrayIndexOutOfBoundsException ends onCreate.
                final String[] json2PartsZ = json2Parts[counter].split("<td>");
                for (int counter1 = 0; counter1 < 20; counter1++) {
                    json2PartsZ[counter1].replace("</td>", "");
                    json2PartsZ[counter1].replace("</tr>", "");
                }
                // Every cell still carries its closing "</td>" and possibly "</tr>", so both are
                // removed before the cell is shown.
                String json1 = json2PartsZ[1].replace("</td>", "");
                json1 = json1.replace("</tr>", "");
                fiels_1.setText(json1);
                fiels_1.setEnabled(false);
                fiels_1.setCursorVisible(false);
                fiels_1.setKeyListener(null);
                idNomer = json1;
                String json2 = json2PartsZ[2].replace("</td>", "");
                json2 = json2.replace("</tr>", "");
                fiels_2.setText(json2);
                fiels_2.setEnabled(false);
                fiels_2.setCursorVisible(false);
                fiels_2.setKeyListener(null);
                String json3 = json2PartsZ[3].replace("</td>", "");
                json3 = json3.replace("</tr>", "");
                fiels_3.setText(json3);
                fiels_3.setEnabled(false);
                fiels_3.setCursorVisible(false);
                fiels_3.setKeyListener(null);
                String json4 = json2PartsZ[4].replace("</td>", "");
                json4 = json4.replace("</tr>", "");
                fiels_4.setText(json4);
                fiels_4.setEnabled(false);
                fiels_4.setCursorVisible(false);
                fiels_4.setKeyListener(null);
                String json5 = json2PartsZ[5].replace("</td>", "");
                json5 = json5.replace("</tr>", "");
                // Field 5 shows cell 20, and "</table>" is also removed from it because the last
                // cell of the last row carries the table's closing tag. Cell 5 goes to field 6,
                // and from there on field n shows cell n-1, e.g. field 19 shows cell 18, so cell
                // 19 is not shown.
                String json20 = json2PartsZ[20].replace("</td>", "");
                json20 = json20.replace("</tr>", "");
                json20 = json20.replace("</table>", "");
                fiels_5.setText(json20);
                fiels_5.setEnabled(false);
                fiels_5.setCursorVisible(false);
                fiels_5.setKeyListener(null);
                String json6 = json2PartsZ[6].replace("</td>", "");
                json6 = json6.replace("</tr>", "");
                fiels_6.setText(json5);
                fiels_6.setEnabled(false);
                fiels_6.setCursorVisible(false);
                fiels_6.setKeyListener(null);
                String json7 = json2PartsZ[7].replace("</td>", "");
                json7 = json7.replace("</tr>", "");
                fiels_7.setText(json6);
                fiels_7.setEnabled(false);
                fiels_7.setCursorVisible(false);
                fiels_7.setKeyListener(null);
                String json8 = json2PartsZ[8].replace("</td>", "");
                json8 = json8.replace("</tr>", "");
                fiels_8.setText(json7);
                fiels_8.setEnabled(false);
                fiels_8.setCursorVisible(false);
                fiels_8.setKeyListener(null);
                String json9 = json2PartsZ[9].replace("</td>", "");
                json9 = json9.replace("</tr>", "");
                fiels_9.setText(json8);
                fiels_9.setEnabled(false);
                fiels_9.setCursorVisible(false);
                fiels_9.setKeyListener(null);
                String json10 = json2PartsZ[10].replace("</td>", "");
                json10 = json10.replace("</tr>", "");
                fiels_10.setText(json9);
                fiels_10.setEnabled(false);
                fiels_10.setCursorVisible(false);
                fiels_10.setKeyListener(null);
                String json11 = json2PartsZ[11].replace("</td>", "");
                json11 = json11.replace("</tr>", "");
                fiels_11.setText(json10);
                fiels_11.setEnabled(false);
                fiels_11.setCursorVisible(false);
                fiels_11.setKeyListener(null);
                String json12 = json2PartsZ[12].replace("</td>", "");
                json12 = json12.replace("</tr>", "");
                fiels_12.setText(json11);
                fiels_12.setEnabled(false);
                fiels_12.setCursorVisible(false);
                fiels_12.setKeyListener(null);
                String json13 = json2PartsZ[13].replace("</td>", "");
                json13 = json13.replace("</tr>", "");
                fiels_13.setText(json12);
                fiels_13.setEnabled(false);
                fiels_13.setCursorVisible(false);
                fiels_13.setKeyListener(null);
                String json14 = json2PartsZ[14].replace("</td>", "");
                json14 = json14.replace("</tr>", "");
                fiels_14.setText(json13);
                fiels_14.setEnabled(false);
                fiels_14.setCursorVisible(false);
                fiels_14.setKeyListener(null);
                String json15 = json2PartsZ[15].replace("</td>", "");
                json15 = json15.replace("</tr>", "");
                fiels_15.setText(json14);
                fiels_15.setEnabled(false);
                fiels_15.setCursorVisible(false);
                fiels_15.setKeyListener(null);
                String json16 = json2PartsZ[16].replace("</td>", "");
                json16 = json16.replace("</tr>", "");
                fiels_16.setText(json15);
                fiels_16.setEnabled(false);
                fiels_16.setCursorVisible(false);
                fiels_16.setKeyListener(null);
                String json17 = json2PartsZ[17].replace("</td>", "");
                json17 = json17.replace("</tr>", "");
                fiels_17.setText(json16);
                fiels_17.setEnabled(false);
                fiels_17.setCursorVisible(false);
                fiels_17.setKeyListener(null);
                String json18 = json2PartsZ[18].replace("</td>", "");
                json18 = json18.replace("</tr>", "");
                fiels_18.setText(json17);
                fiels_18.setEnabled(false);
                fiels_18.setCursorVisible(false);
                fiels_18.setKeyListener(null);
                fiels_19.setText(json18);
                fiels_19.setEnabled(false);
                fiels_19.setCursorVisible(false);
                fiels_19.setKeyListener(null);
            }
        }
        // Formats whatever the counters hold at this moment. The fresh counts are applied later by
        // initializeButtons, which also hides a count of "0"; this block does not.
        if (idKolFile.length() == 0) {
            FidKolFile = "";
        } else {
            FidKolFile = " (" + idKolFile + ")";
        }
        if (idKolPril.length() == 0) {
            FidKolPril = "";
        } else {
            FidKolPril = " (" + idKolPril + ")";
        }
        if (idKolFoto.length() == 0) {
            FidKolFoto = "";
        } else {
            FidKolFoto = " (" + idKolFoto + ")";
        }
        if (idKolOtv1.length() == 0) {
            FidKolOtv1 = "";
        } else {
            FidKolOtv1 = " (" + idKolOtv1 + ")";
        }
        if (idKolOtv2.length() == 0) {
            FidKolOtv2 = "";
        } else {
            FidKolOtv2 = " (" + idKolOtv2 + ")";
        }
        // Each label is set in its own try block, so a failure on one button does not stop the
        // other labels from being set.
        try {
            cardButton.setText(getString(R.string.vx_file) + FidKolFile);
        } catch (Exception e) {

        }
        try {
            cardButton1.setText(getString(R.string.vx_pril) + FidKolPril);
        } catch (Exception e) {

        }
        try {
            cardButton2.setText(getString(R.string.vx_foto) + FidKolFoto);
        } catch (Exception e) {

        }
        try {
            cardButton3.setText(getString(R.string.vx_otv1) + FidKolOtv1);
        } catch (Exception e) {

        }
        try {
            cardButton4.setText(getString(R.string.vx_otv2) + FidKolOtv2);
        } catch (Exception e) {

        }
        setTitle("Карточка внутр. документа");
        progressBarFull.setVisibility(View.INVISIBLE);
        // A new OpenVxFile is created on every click because an AsyncTask instance can only be
        // executed once. nomDop is set first because the task copies it in its constructor.
        cardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nomDop = 1;
                new OpenVxFile().execute();
            }
        });

        cardButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nomDop = 2;
                new OpenVxFile().execute();
            }
        });

        cardButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nomDop = 3;
                new OpenVxFile().execute();
            }
        });

        cardButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nomDop = 4;
                new OpenVxFile().execute();
            }
        });
        cardButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nomDop = 5;
                new OpenVxFile().execute();
            }
        });
        // Keeps the soft keyboard hidden when the card opens, since none of its fields can be
        // edited.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_full_card, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean altbool=true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked; go back.
                onBackPressed();
                break;



            case R.id.vx_files:
                nomDop=1;
                new OpenVxFile().execute();
                break;
            case R.id.vx_pril:
                nomDop=2;
                new OpenVxFile().execute();
                break;
            case R.id.vx_foto:
                nomDop=3;
                new OpenVxFile().execute();
                break;


            case R.id.vx_otv1:
                nomDop=4;
                new OpenVxFile().execute();
                break;
            case R.id.vx_otv2:
                nomDop=5;
                new OpenVxFile().execute();
                break;
            case R.id.insert:
                // Writes shared static state in FullOt1Activity and MainActivity before
                // GetInUserData starts.
                FullOt1Activity.sost_id = 3;
                MainActivity.temp_user = FullOt1Activity.jopp;
                new GetInUserData().execute();
                break;
            default:
                altbool=super.onOptionsItemSelected(item);
        }
        return altbool;
    }


    /**
     * Shows a long "please wait" toast through the context field, so it only works after onCreate
     * has assigned that field.
     */
    public void onProgressClick(View v){

        Toast toast = Toast.makeText(context, "Подождите, идёт загрузка!", Toast.LENGTH_LONG);
        toast.show();
    }

    //Скрыть
    public void hideSoftKeyboard() {
        // Does nothing when no view has focus, because the window token is taken from the focused
        // view.
        if(getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
        }
    }
    //Показать
    public void showSoftKeyboard(View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Focus is requested first because showSoftInput acts on the view that currently has input
        // focus.
        view.requestFocus();
        inputMethodManager.showSoftInput(view, 0);
    }

    /**
     * Rebuilds the five suffixes from the counters and relabels the buttons; it is called from
     * GetInDoksCount.onPostExecute on the UI thread. An empty or "0" counter gives no suffix, e.g.
     * "0" gives "" and "12" gives " (12)". The non-short-circuit | evaluates both sides, which
     * does no harm here because no code shown ever sets a counter to null.
     */
    private void initializeButtons() {
        if (idKolFile.length() == 0 | idKolFile.equals("0")) {
            FidKolFile = "";
        } else {
            FidKolFile = " (" + idKolFile + ")";
        }
        if (idKolPril.length() == 0 | idKolPril.equals("0")) {
            FidKolPril = "";
        } else {
            FidKolPril = " (" + idKolPril + ")";
        }
        if (idKolFoto.length() == 0 | idKolFoto.equals("0")) {
            FidKolFoto = "";
        } else {
            FidKolFoto = " (" + idKolFoto + ")";
        }
        if (idKolOtv1.length() == 0 | idKolOtv1.equals("0")) {
            FidKolOtv1 = "";
        } else {
            FidKolOtv1 = " (" + idKolOtv1 + ")";
        }
        if (idKolOtv2.length() == 0 | idKolOtv2.equals("0")) {
            FidKolOtv2 = "";
        } else {
            FidKolOtv2 = " (" + idKolOtv2 + ")";
        }
        // The buttons are looked up again because onCreate only kept them in local variables.
        Button cardButton = (Button) findViewById(R.id.card_edit_button);
        Button cardButton1 = (Button) findViewById(R.id.card_edit_button1);
        Button cardButton2 = (Button) findViewById(R.id.card_edit_button2);
        Button cardButton3 = (Button) findViewById(R.id.card_edit_button3);
        Button cardButton4 = (Button) findViewById(R.id.card_edit_button4);

        try {
            cardButton.setText(getString(R.string.vx_file) + FidKolFile);
        } catch (Exception e) {

        }
        try {
            cardButton1.setText(getString(R.string.vx_pril) + FidKolPril);
        } catch (Exception e) {

        }
        try {
            cardButton2.setText(getString(R.string.vx_foto) + FidKolFoto);
        } catch (Exception e) {

        }
        try {
            cardButton3.setText(getString(R.string.vx_otv1) + FidKolOtv1);
        } catch (Exception e) {

        }
        try {
            cardButton4.setText(getString(R.string.vx_otv2) + FidKolOtv2);
        } catch (Exception e) {

        }
    }

    /**
     * Fetches the five counters for FullOt1Activity.dok_id. The result is passed only through the
     * static idKol fields, which are written from the worker thread; doInBackground returns null
     * either way.
     */
    class GetInDoksCount extends AsyncTask<Void, Void, Void> {
        /**
         * Stays null unless the server answers 200 and the body is read, so onPostExecute takes
         * null as a connection error.
         */
        String resultString = null;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            String myURL;
            String parammetrs;
            // An exception while building the URL or parameters ends the task with resultString
            // null, which leads to the error toast.
            try {
                myURL = "http://" + MainActivity.ip_adres + "/android.aspx";
                // The form fields are type, logg, pass, a fixed dattime of "now" and unik; the
                // login and password pass through EditDbActivity.formValue before they are added.
                parammetrs="type=vngetallkol"+
                        "&logg="+EditDbActivity.formValue(MainActivity.login_in)+
                        "&pass="+EditDbActivity.formValue(MainActivity.pass_in)+
                        "&dattime="+"now"+
                        "&unik="+FullOt1Activity.dok_id;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            try {
                URL url = new URL(myURL);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Connecting may take up to 15 s and each read may wait up to 10 s; a timeout
                // raises an IOException, which the catch below absorbs.
                conn.setReadTimeout(10000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty(
                        "Content-Type", "application/x-www-form-urlencoded");
                conn.setRequestProperty("Content-Length", "" + Integer.toString(parammetrs.getBytes().length));
                conn.setDoOutput(true);
                conn.setDoInput(true);
                // The request body is sent as UTF-8 bytes.
                byte[] data = parammetrs.getBytes("UTF-8");
                OutputStream os = conn.getOutputStream();
                os.write(data);
                os.flush();
                os.close();
                conn.connect();
                int responseCode = conn.getResponseCode();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Any status other than 200 leaves resultString null and the counters unchanged,
                // so the buttons keep the values from before this request.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream is = conn.getInputStream();
                    byte[] buffer = new byte[8192];
                    int bytesRead;
                    // Reads the body in 8 KB chunks until read returns -1 and collects every byte
                    // before decoding as UTF-8, so a multibyte character split between two chunks
                    // still decodes correctly.
                    while ((bytesRead = is.read(buffer)) != -1) {
                        baos.write(buffer, 0, bytesRead);
                    }
                    is.close();
                    byte[] data1 = baos.toByteArray();

                    resultString = new String(data1, "UTF-8");
                    // Uses the same row and cell layout as the card: index 0 is skipped, and cells
                    // 1 to 5 become the file, pril, foto, otv1 and otv2 counters, with "</table>"
                    // also removed from cell 5. A row with fewer than five cells throws before any
                    // counter is assigned; the generic catch absorbs it and the counters from
                    // earlier rows remain.
                    final String[] json2Parts = resultString.split("<tr>");
                    for(int counter=0;counter<json2Parts.length;counter++) {
                        if(counter>0) {
                            final String[] json2PartsZ = json2Parts[counter].split("<td>");
                            for(int counter1 =0;counter1<json2PartsZ.length;counter1++) {
                                json2PartsZ[counter1].replace("</td>", "");
                                json2PartsZ[counter1].replace("</tr>", "");
                            }
                            String json1 = json2PartsZ[1].replace("</td>","");
                            json1 = json1.replace("</tr>","");
                            String json2 = json2PartsZ[2].replace("</td>","");
                            json2 = json2.replace("</tr>","");
                            String json3 = json2PartsZ[3].replace("</td>","");
                            json3 = json3.replace("</tr>","");
                            String json4 = json2PartsZ[4].replace("</td>","");
                            json4 = json4.replace("</tr>","");
                            String json5 = json2PartsZ[5].replace("</td>","");
                            json5 = json5.replace("</tr>","");
                            json5 = json5.replace("</table>","");
                            idKolFile = json1;
                            idKolPril = json2;
                            idKolFoto = json3;
                            idKolOtv1 = json4;
                            idKolOtv2 = json5;
                        }
                    }

                }
                conn.disconnect();
            } catch (MalformedURLException e) {

            } catch (IOException e) {

            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs even after a failure, so the buttons then show whatever the counters hold,
            // which is empty after onCreate's reset unless counts arrived.
            initializeButtons();
            if(resultString!=null) {
                Toast toast = Toast.makeText(getApplicationContext(),
                        resultString, Toast.LENGTH_SHORT);
            }
            else Toast.makeText(getApplicationContext(), "Ошибка связи с сервером!", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Posts type=getusv with FullOt1Activity.task_id instead of dok_id, and on a 200 reply opens
     * CardMlActivity. The reply body goes into the static ListActivity.JsonUsv; only otvet,
     * otvetdop and jopps are passed as extras.
     */
    class GetInUserData extends AsyncTask<Void, Void, Void> {
        String resultString = null;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            String myURL;
            String parammetrs;
            try {
                myURL = "http://" + MainActivity.ip_adres + "/android.aspx";
                parammetrs="type=getusv"+
                        "&logg="+EditDbActivity.formValue(MainActivity.login_in)+
                        "&pass="+EditDbActivity.formValue(MainActivity.pass_in)+
                        "&dattime="+"now"+
                        "&unik="+FullOt1Activity.task_id;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            try {
                URL url = new URL(myURL);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(10000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty(
                        "Content-Type", "application/x-www-form-urlencoded");
                conn.setRequestProperty("Content-Length", "" + Integer.toString(parammetrs.getBytes().length));
                conn.setDoOutput(true);
                conn.setDoInput(true);
                byte[] data = parammetrs.getBytes("UTF-8");
                OutputStream os = conn.getOutputStream();
                os.write(data);
                os.flush();
                os.close();
                conn.connect();
                int responseCode = conn.getResponseCode();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream is = conn.getInputStream();
                    byte[] buffer = new byte[8192];
                    int bytesRead;
                    while ((bytesRead = is.read(buffer)) != -1) {
                        baos.write(buffer, 0, bytesRead);
                    }
                    is.close();
                    byte[] data1 = baos.toByteArray();

                    resultString = new String(data1, "UTF-8");
                    ListActivity.JsonUsv=resultString;
                    Intent intent = new Intent(CardVnActivity.this, CardMlActivity.class);
                    // otvetdop is always "1" and jopps is always FullOt1Activity.jopp; otvet is
                    // "1" only when FullOt1Activity.type_id is 4, and "0" for any other type.
                    if(FullOt1Activity.type_id==4){
                        intent.putExtra("otvet", "1");
                        intent.putExtra("otvetdop", "1");
                        intent.putExtra("jopps", FullOt1Activity.jopp);}
                    else{
                        intent.putExtra("otvetdop", "1");
                        intent.putExtra("otvet", "0");
                        intent.putExtra("jopps", FullOt1Activity.jopp);
                    }
                    startActivity(intent);
                }
                conn.disconnect();
            } catch (MalformedURLException e) {

            } catch (IOException e) {

            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // On success the raw reply is shown in a short toast; on failure a long connection
            // error toast is shown.
            if(resultString!=null) {
                Toast.makeText(getApplicationContext(),
                        resultString, Toast.LENGTH_SHORT).show();
            }
            else Toast.makeText(getApplicationContext(), "Ошибка связи с сервером!", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Posts type=vnfile for FullOt1Activity.dok_id with the kind it copied, and on a 200 reply
     * starts FourthActivity with the login, the password and the raw reply under the key
     * FourthActivity.JsonURL4.
     */
    class OpenVxFile extends AsyncTask<Void, Void, Void> {
        String resultString = null;
        // вид файлов, выбранный при нажатии: следующее нажатие его не меняет
        final int nomDop = CardVnActivity.nomDop;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            String myURL;
            String parammetrs;
            try {
                myURL = "http://" + MainActivity.ip_adres + "/android.aspx";
                // tipdop comes from the copied field, e.g. a click on card_edit_button3 sets
                // nomDop to 4, and the body ends with "&tipdop=4".
                parammetrs = "type=vnfile" +
                        "&logg=" + EditDbActivity.formValue(MainActivity.login_in) +
                        "&pass=" + EditDbActivity.formValue(MainActivity.pass_in) +
                        "&dattime=" + "now" +
                        "&unik=" + FullOt1Activity.dok_id +
                        "&tipdop=" + Integer.toString(nomDop);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            try {
                URL url = new URL(myURL);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(10000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty(
                        "Content-Type", "application/x-www-form-urlencoded");
                conn.setRequestProperty("Content-Length", "" + Integer.toString(parammetrs.getBytes().length));
                conn.setDoOutput(true);
                conn.setDoInput(true);
                byte[] data = parammetrs.getBytes("UTF-8");
                OutputStream os = conn.getOutputStream();
                os.write(data);
                os.flush();
                os.close();
                conn.connect();
                int responseCode = conn.getResponseCode();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream is = conn.getInputStream();
                    byte[] buffer = new byte[8192];
                    int bytesRead;
                    while ((bytesRead = is.read(buffer)) != -1) {
                        baos.write(buffer, 0, bytesRead);
                    }
                    is.close();
                    byte[] data1 = baos.toByteArray();

                    resultString = new String(data1, "UTF-8");
                    // The login and password are taken from MainActivity's static fields at this
                    // point and passed to FourthActivity as extras.
                    String logza = MainActivity.login_in;
                    String pasza = MainActivity.pass_in;
                    // All five branches build the same intent, so only the tipdop sent in the
                    // request depends on the kind. A kind outside 1 to 5 starts no activity.
                    if (nomDop == 1) {
                        Intent intent = new Intent(CardVnActivity.this, FourthActivity.class);
                        intent.putExtra("login", logza);
                        intent.putExtra("password", pasza);
                        intent.putExtra(FourthActivity.JsonURL4, resultString);
                        startActivity(intent);
                    }
                    if (nomDop == 2) {
                        Intent intent = new Intent(CardVnActivity.this, FourthActivity.class);
                        intent.putExtra("login", logza);
                        intent.putExtra("password", pasza);
                        intent.putExtra(FourthActivity.JsonURL4, resultString);
                        startActivity(intent);
                    }
                    if (nomDop == 3) {
                        Intent intent = new Intent(CardVnActivity.this, FourthActivity.class);
                        intent.putExtra("login", logza);
                        intent.putExtra("password", pasza);
                        intent.putExtra(FourthActivity.JsonURL4, resultString);
                        startActivity(intent);
                    }
                    if (nomDop == 4) {
                        Intent intent = new Intent(CardVnActivity.this, FourthActivity.class);
                        intent.putExtra("login", logza);
                        intent.putExtra("password", pasza);
                        intent.putExtra(FourthActivity.JsonURL4, resultString);
                        startActivity(intent);
                    }
                    if (nomDop == 5) {
                        Intent intent = new Intent(CardVnActivity.this, FourthActivity.class);
                        intent.putExtra("login", logza);
                        intent.putExtra("password", pasza);
                        intent.putExtra(FourthActivity.JsonURL4, resultString);
                        startActivity(intent);
                    }

                }
                // Skipped when an exception is thrown above; every exception is absorbed, and
                // resultString keeps whatever value it had reached.
                conn.disconnect();
            } catch (MalformedURLException e) {

            } catch (IOException e) {

            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if(resultString!=null) {
                Toast toast = Toast.makeText(getApplicationContext(),
                        resultString, Toast.LENGTH_SHORT);
            }
            else Toast.makeText(getApplicationContext(), "Ошибка связи с сервером!", Toast.LENGTH_LONG).show();
        }
    }
}
