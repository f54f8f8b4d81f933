/*
 * Shows one task received as JSON in the "tasks" extra, turns placeholder tokens in its
 * description and style text back into literal characters, and, when editing is unlocked, lets the
 * user change a resolution text, two dates and a checkbox and post them to the server. Static
 * fields carry state between the UI and the background tasks: the save button and the update menu
 * item copy the fields into resol, datresol, datispol and isp, then SaveResol reads those statics
 * to build its form body. Each date button sets sost_date before opening CalActivity, so
 * onActivityResult knows whether to fill editText3 or editText4. The insert menu item runs
 * GetInUserData, which fetches data for task_id, stores it in ListActivity.JsonUsv and opens
 * CardMlActivity.
 */
package ru.jaltario.post;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import ru.jaltario.post.model.Tasks;

public class FullOt1Activity extends AppCompatActivity {
    private DataControl mDbHelper;
    /**
     * 1 means read-only. It drops to 0 only when the third comma-separated part of style() is
     * exactly "no". While it is 1, editText2 to editText4 and the checkbox are locked, and the two
     * date buttons and the save button are hidden.
     */
    private int redzap=1;
    // Коды возвращаемых результатов
    private static final int ACTIVITY_CREATE = 0;
    private static final int ACTIVITY_EDIT = 1;
    private static final int DELETE_ID = 2;
    /**
     * Both date buttons use this one request code, so onActivityResult tells them apart by
     * sost_date, not by the code.
     */
    private static final int  CHOOSE_DATE = 0;
    /**
     * These statics belong to the class, not the instance, so the inner AsyncTasks read them
     * through the class name. They keep their values across instances of this screen until
     * overwritten.
     */
    public static Integer task_id = 0;
    public static Integer dok_id = 0;
    public static Integer sost_id = 0;
    public static Integer type_id = 0;
    public static String file_name = "";
    /**
     * Copied to MainActivity.temp_user and passed to CardMlActivity as "jopps" when the insert
     * item runs.
     */
    public static String jopp = "";
    public static String DATE_NUM = "";
    /**
     * Set to 0 by the resolution-date button and to 2 by the second date button. onActivityResult
     * fills editText3 for 0 and editText4 for any other value.
     */
    public static Integer sost_date = 0;
    /**
     * resol, datresol, datispol and isp hold a snapshot of editText2, editText3, editText4 and the
     * checkbox. It is taken just before each save, and SaveResol sends exactly these values.
     */
    public static String resol = "";
    public static String datresol = "";
    public static String datispol = "";
    public static String ispol = "";
    public static String isp = "0";
    /**
     * Extra key returned to the caller, with value "OK", after the server answers a save with HTTP
     * 200.
     */
    public static String CUPARSE = "ru.jaltario.post.CUPARSE";
    public Context context;
    /**
     * Third comma-separated part of style(); only the exact value "no" unlocks editing.
     */
    public static String zapret="yes";
    /**
     * Sent as mnomdok in the save request.
     */
    public static String sNomer ="0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_ot1);
        // If parsing this JSON throws an IOException, the catch below skips the rest of the setup.
        // In that case no listeners are attached and the progress bar stays visible.
        String tasksString = getIntent().getStringExtra("tasks");
        ProgressBar progr = (ProgressBar) findViewById(R.id.progressBarFull);
        // Hidden again only at the end of the try block, that is, only after a successful setup.
        progr.setVisibility(View.VISIBLE);
        CheckBox c=(CheckBox)findViewById(R.id.checkBox);

        context = getApplicationContext();
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            Tasks tasks = objectMapper.readValue(tasksString,Tasks.class);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            mDbHelper = new DataControl(this);

            // task_id is sent as unik in both server requests.
            task_id = tasks.getId();
            dok_id = tasks.getTracks();

            ImageView img=(ImageView) findViewById(R.id.bigImg);
            EditText fiels_1 = (EditText) findViewById(R.id.editText1);
            EditText fiels_2 = (EditText) findViewById(R.id.editText2);
            EditText fiels_3 = (EditText) findViewById(R.id.editText3);
            EditText fiels_4 = (EditText) findViewById(R.id.editText4);
            EditText fiels_5 = (EditText) findViewById(R.id.editText5);
            CheckBox ch1=(CheckBox) findViewById(R.id.ispCheck);
            Button but = (Button) findViewById(R.id.card_edit_button4);
            Button butisp = (Button) findViewById(R.id.card_edit_button5);
            Button butsave = (Button) findViewById(R.id.card_edit_button);

            // Journal types 3 and 4 take the number from CardVnActivity; every other type takes it
            // from CardInActivity.
            if (MainActivity.tipjur== 3 | MainActivity.tipjur== 4 )
            {
                sNomer = CardVnActivity.idNomer;
            }
            else
            {
                sNomer = CardInActivity.idNomer;
            }


            //Обрезаем поля времени и даты
            String prefir = tasks.style();
            // posz is the position of the second comma. For style() = "A,B,no", the first comma is
            // at 1 and posz is 3, so zapret = "no" and prefir = "B". With fewer than two commas
            // posz is -1, so zapret becomes the whole trimmed string and prefir keeps the whole
            // string.
            int posz = prefir.indexOf(",",prefir.indexOf(",")+1);
            zapret = prefir.substring(posz+1,prefir.length()).trim();
            if (posz > 0) {
                prefir=prefir.substring(prefir.indexOf(",")+1, posz).trim();
            }

            // Replaces each placeholder token with the literal text the code gives it, e.g.
            // "<zap>" becomes a comma and both "<senter>" and "<kenter>" become newlines. The same
            // table is applied to predat and tex below.
            prefir=prefir.replace("<dkav>", "\"");
            prefir=prefir.replace("<dtoch>",":");
            prefir=prefir.replace("<lkav>","[");
            prefir=prefir.replace("<rkav>","]");
            prefir=prefir.replace("<zap>",",");
            prefir=prefir.replace("<lfkav>","{");
            prefir=prefir.replace("<rfkav>","}");
            prefir=prefir.replace("<senter>","\n");
            prefir=prefir.replace("<benter>","  ");
            prefir=prefir.replace("<kenter>","\n");
            prefir=prefir.replace("<kslesh>","/");
            prefir=prefir.replace("<ishtd>","<td>");
            prefir=prefir.replace("<ishtr>","<tr>");
            String predat = tasks.style();
            // predat is everything before the first comma; for "A,B,no" it is "A". With no comma
            // (posz -1) or a comma at the very start (posz 0), it becomes empty.
            posz = predat.indexOf(",");
            if (posz > 0) {
                predat=predat.substring(0, posz);
            }
            else predat="";

            predat=predat.replace("<dkav>", "\"");
            predat=predat.replace("<dtoch>",":");
            predat=predat.replace("<lkav>","[");
            predat=predat.replace("<rkav>","]");
            predat=predat.replace("<zap>",",");
            predat=predat.replace("<lfkav>","{");
            predat=predat.replace("<rfkav>","}");
            predat=predat.replace("<senter>","\n");
            predat=predat.replace("<benter>","  ");
            predat=predat.replace("<kenter>","\n");
            predat=predat.replace("<kslesh>","/");
            predat=predat.replace("<ishtd>","<td>");
            predat=predat.replace("<ishtr>","<tr>");

            String tex = tasks.getDescription();

            tex=tex.replace("<dkav>", "\"");
            tex=tex.replace("<dtoch>",":");
            tex=tex.replace("<lkav>","[");
            tex=tex.replace("<rkav>","]");
            tex=tex.replace("<zap>",",");
            tex=tex.replace("<lfkav>","{");
            tex=tex.replace("<rfkav>","}");
            tex=tex.replace("<senter>","\n");
            tex=tex.replace("<benter>","  ");
            tex=tex.replace("<kenter>","\n");
            tex=tex.replace("<kslesh>","/");
            tex=tex.replace("<ishtd>","<td>");
            tex=tex.replace("<ishtr>","<tr>");


            this.setTitle(tasks.getName());
            // Picasso loads the cover image asynchronously into bigImg; the same URL is kept in
            // file_name.
            Picasso.with(getApplicationContext()).load(tasks.getCover().getBig()).into(img);
            file_name = tasks.getCover().getBig();
            // GetInUserData checks this value: 4 sends "otvet" = "1", anything else sends "0".
            type_id = tasks.getAlbums();
            // Any value other than "no" leaves redzap at 1. That includes the whole style string
            // when it has fewer than two commas.
            if (zapret.equals("no")) redzap =0;

            // The description field is always read-only, whatever redzap says.
            fiels_1.setText(tex);
            fiels_1.setEnabled(false); fiels_1.setCursorVisible (false);
            fiels_1.setKeyListener(null);
            fiels_2.setText(prefir);
            if (redzap ==1) {fiels_2.setEnabled(false); fiels_2.setCursorVisible (false); fiels_2.setKeyListener(null); }
            fiels_3.setText(predat);
            if (redzap ==1) {fiels_3.setEnabled(false); fiels_3.setCursorVisible (false); fiels_3.setKeyListener(null);}
            // editText4 is prefilled from getLink() and later sent as motvdatisp.
            fiels_4.setText(tasks.getLink());
            if (redzap ==1) {fiels_4.setEnabled(false); fiels_4.setCursorVisible (false); fiels_4.setKeyListener(null);}
            // The checkbox starts ticked only when getAlbums() is exactly 1.
            int ispolCheck =tasks.getAlbums();
            if (ispolCheck ==1) { ch1.setChecked(true);} else { ch1.setChecked(false);}
            if (redzap ==1) { ch1.setEnabled(false); but.setVisibility(Button.GONE); butisp.setVisibility(Button.GONE); butsave.setVisibility(Button.GONE); }
            // Seeds MainActivity.current_date and CalActivity.CUDATE with the resolution date.
            MainActivity.current_date = predat;
            CalActivity.CUDATE=predat;
            but.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // sost_date 0 marks editText3 as the target. current_date is refreshed from
                    // the field's text, so a calendar closed without RESULT_OK puts back what the
                    // field held.
                    sost_date = 0;
                    v.playSoundEffect(SoundEffectConstants.CLICK);
                    EditText fiels_3 = (EditText) findViewById(R.id.editText3);
                    MainActivity.current_date = fiels_3.getText().toString();

                    Intent inta = new Intent(FullOt1Activity.this, CalActivity.class);
                    startActivityForResult(inta, CHOOSE_DATE);
                }
            });

            butisp.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Same flow as the first date button, but sost_date 2 routes the picked date
                    // into editText4.
                    sost_date = 2;
                    v.playSoundEffect(SoundEffectConstants.CLICK);
                    EditText fiels_4 = (EditText) findViewById(R.id.editText4);
                    MainActivity.current_date = fiels_4.getText().toString();

                    Intent inta = new Intent(FullOt1Activity.this, CalActivity.class);
                    startActivityForResult(inta, CHOOSE_DATE);
                }
            });

            // Snapshots the fields into the statics first, because SaveResol reads only the
            // statics. Only editText2 and editText3 must be non-empty; a blank editText4 is sent
            // as an empty motvdatisp.
            butsave.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    v.playSoundEffect(SoundEffectConstants.CLICK);
                    EditText fiels_2 = (EditText) findViewById(R.id.editText2);
                    EditText fiels_3 = (EditText) findViewById(R.id.editText3);
                    EditText fiels_4 = (EditText) findViewById(R.id.editText4);
                    EditText fiels_5 = (EditText) findViewById(R.id.editText5);
                    CheckBox ch1=(CheckBox) findViewById(R.id.ispCheck);
                    resol = fiels_2.getText().toString();
                    datresol = fiels_3.getText().toString();
                    datispol = fiels_4.getText().toString();
                    isp = "0";
                    if (ch1.isChecked()) {isp = "1";} else {isp = "0";}

                    if (TextUtils.isEmpty(fiels_2.getText().toString())
                            | TextUtils.isEmpty(datresol))
                        Toast.makeText(FullOt1Activity.this, "Введите резолюцию, дату резолюциии и срок исполнения!", Toast.LENGTH_LONG).show();
                        else {
                        new SaveResol().execute();
                        // RESULT_OK is set before the request finishes. SaveResol's onPostExecute
                        // replaces it with RESULT_CANCELED when no reply was read.
                        setResult(RESULT_OK);
                    }
                }
            });

            progr.setVisibility(View.INVISIBLE);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Parses the current text of linkText as a URI and opens it with ACTION_VIEW.
     */
    public void onClick(View v) {
        Intent browserIntent = null;
        TextView t = (TextView) findViewById(R.id.linkText);
        if(t!=null){
            browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(t.getText().toString()));
        }
        startActivity(browserIntent);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.update:
                // Same snapshot and check as the save button, so saving from the menu and saving
                // from the button send identical data.
                EditText fiels_2 = (EditText) findViewById(R.id.editText2);
                EditText fiels_3 = (EditText) findViewById(R.id.editText3);
                EditText fiels_4 = (EditText) findViewById(R.id.editText4);
                EditText fiels_5 = (EditText) findViewById(R.id.editText5);
                CheckBox ch1=(CheckBox) findViewById(R.id.ispCheck);
                resol = fiels_2.getText().toString();
                datresol = fiels_3.getText().toString();
                datispol = fiels_4.getText().toString();
                isp = "0";
                if (ch1.isChecked()) {isp = "1";} else {isp = "0";}

                if (TextUtils.isEmpty(fiels_2.getText().toString())
                        | TextUtils.isEmpty(datresol))
                    Toast.makeText(this, "Введите резолюцию, дату резолюциии и срок исполнения!", Toast.LENGTH_LONG).show();
                else {
                    new SaveResol().execute();
                    setResult(RESULT_OK);
                 }

                break;

            case R.id.insert:
                sost_id = 3;  // Отправить напредварительно
                // The statics are set before the request so GetInUserData and CardMlActivity see
                // the current values.
                MainActivity.temp_user = jopp;
                new GetInUserData().execute();
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
    //Вывод панели с кнопкаи в главнсм меню
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_full_ml_send_save, menu);
        return true;
    }

    /**
     * Uses the application context saved in onCreate; it only shows a wait message.
     */
    public void onProgressClick(View v) {
        Toast.makeText(context, "Подождите, идёт загрузка!", Toast.LENGTH_LONG).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String datname;
        EditText fiels_dat = (EditText) findViewById(R.id.editText3);
        EditText fiels_dat2 = (EditText) findViewById(R.id.editText4);

        switch (requestCode) {
            case CHOOSE_DATE:
                if (resultCode == RESULT_OK) {
                    if (sost_date == 0) {
                        datname = data.getStringExtra(CalActivity.CUDATE);
                        fiels_dat.setText(datname);
                    } else {
                        datname = data.getStringExtra(CalActivity.CUDATE);
                        fiels_dat2.setText(datname);
                    }
                }
                else {
                    if (sost_date == 0) {
                        fiels_dat.setText(MainActivity.current_date);
                    } else {
                        fiels_dat2.setText(MainActivity.current_date);
                    }

                }
                break;

        }

    }

    //Сохранение резолюции
    class SaveResol extends AsyncTask<Void, Void, Void> {
        /**
         * Stays null unless the server answered with HTTP 200 and the body was read. onPostExecute
         * treats null as a failed save.
         */
        String resultStringZ = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Builds a form body whose type is "saveresol" plus the journal type, e.g. tipjur 3 gives
         * "type=saveresol3". The login and password go through EditDbActivity.formValue, the three
         * texts are URL-encoded as UTF-8, and task_id, isp and sNomer are appended as they are.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            String myURLZ;
            String parammetrsZ;
            try
            {
                myURLZ = "http://"+ MainActivity.ip_adres +"/android.aspx";
                parammetrsZ = "type=saveresol" + Integer.toString(MainActivity.tipjur)+"&logg=" +  EditDbActivity.formValue(MainActivity.login_in) + "&pass=" +  EditDbActivity.formValue(MainActivity.pass_in)
                        + "&dattime=now"
                        +"&unik="+ FullOt1Activity.task_id +"&motvresol=" + URLEncoder.encode(FullOt1Activity.resol, "UTF-8")  +"&motvdatresol=" + URLEncoder.encode(FullOt1Activity.datresol, "UTF-8") + "&motvdatisp="
                        + URLEncoder.encode(FullOt1Activity.datispol, "UTF-8")  + "&motvisp=" + FullOt1Activity.isp + "&mnomdok=" + FullOt1Activity.sNomer;
            } catch (Exception e)
            {
                e.printStackTrace();
                // If building the body throws, no connection is opened and resultStringZ stays
                // null, so the save is reported as failed.
                return null;
            }

            try
            {
                URL url = new URL(myURLZ);  //IP адрес
                HttpURLConnection connZ = (HttpURLConnection)url.openConnection();
                // A stalled connection gives up after 15 s, a stalled read after 10 s. Either way
                // it lands in the silent catches and leaves resultStringZ null.
                connZ.setReadTimeout(10000);
                connZ.setConnectTimeout(15000);
                connZ.setRequestMethod("POST");
                connZ.setRequestProperty("Connection", "Keep-Alive");
                connZ.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connZ.setRequestProperty("Content-Length", "" + Integer.toString(parammetrsZ.getBytes().length));
                connZ.setDoOutput(true);
                connZ.setDoInput(true);

                // The body is written as UTF-8 bytes; writing to the output stream is what sends
                // the request.
                byte[] dataZ = parammetrsZ.getBytes("UTF-8");

                OutputStream osZ = connZ.getOutputStream();
                osZ.write(dataZ);
                osZ.flush();
                osZ.close();

                connZ.connect();
                // Only HTTP 200 counts as success; any other status leaves resultStringZ null.
                int responseCodeZ = connZ.getResponseCode();

                // Если ответ положительный
                if (responseCodeZ == HttpURLConnection.HTTP_OK) {

                    // Читаем ответ
                    InputStream isZ = connZ.getInputStream();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();

                    // Reads the whole reply into memory in 8 KB chunks until read returns -1.
                    byte[] buffer = new byte[8192];
                    int byteReadZ;

                    while ((byteReadZ = isZ.read(buffer)) != -1)
                    {
                        baos.write(buffer, 0, byteReadZ);
                    }
                    isZ.close();
                    // Ответ сервера

                    byte[] dataZ1 = baos.toByteArray();
                    resultStringZ = new String(dataZ1, "UTF-8");
                    // Отправка в активность
                    Intent answerIntent = new Intent();
                    // Hands the caller RESULT_OK with CUPARSE = "OK" and finishes the screen.
                    // onPostExecute still runs afterwards and shows the server's reply.
                    answerIntent.putExtra(CUPARSE, "OK");
                    setResult(RESULT_OK, answerIntent);
                    finish();
                }


                // Reached only when nothing above threw.
                connZ.disconnect();

            }
            catch (MalformedURLException e) {}
            catch (IOException e) {}
            catch (Exception e) {}

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A non-null reply is shown as the raw server text in a short toast.
            if (resultStringZ!=null) Toast.makeText(getApplicationContext(),resultStringZ,Toast.LENGTH_SHORT).show();
            else {
                // Не сохранено: вызывающий экран не должен получить RESULT_OK
                setResult(RESULT_CANCELED);
                Toast.makeText(getApplicationContext(),"Резолюция не сохранена: ошибка связи с сервером!",Toast.LENGTH_LONG).show();
            }

        }
    }

    //Класс фоновый процесс передачи данных
    class GetInUserData extends AsyncTask<Void, Void, Void> {
        /**
         * Set only when the server answers HTTP 200; null makes onPostExecute show the connection
         * error.
         */
        String resultString = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            String myURL;
            String parammetrs;
            try
            {
                myURL = "http://"+ MainActivity.ip_adres +"/android.aspx";
                // Requests type getusv for the current task_id, with the same credential encoding
                // as the save request.
                parammetrs = "type=getusv&logg=" + EditDbActivity.formValue(MainActivity.login_in)+"&pass=" + EditDbActivity.formValue(MainActivity.pass_in) + "&dattime=now"
                        +"&unik="+task_id;
            }catch (Exception e) { e.printStackTrace();
                return null;}

            try
            {
                URL url = new URL(myURL);  //IP адрес
                HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                conn.setReadTimeout(10000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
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

                // Если ответ положительный
                if (responseCode == HttpURLConnection.HTTP_OK) {

                    // Читаем ответ
                    InputStream is = conn.getInputStream();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();

                    byte[] buffer = new byte[8192];
                    int byteRead;

                    while ((byteRead = is.read(buffer)) != -1)
                    {
                        baos.write(buffer, 0, byteRead);
                    }
                    is.close();
                    // Ответ сервера

                    byte[] data1 = baos.toByteArray();
                    resultString = new String(data1, "UTF-8");
                    // The raw reply is handed over through ListActivity.JsonUsv, not as an extra.
                    // CardMlActivity receives only the flags and jopp.
                    ListActivity.JsonUsv = resultString;
                    Intent intent = new Intent(FullOt1Activity.this, CardMlActivity.class);
                    // type_id 4 gives "otvet" = "1", any other type gives "0"; "otvetdop" is "1"
                    // in both branches.
                    if (type_id == 4)
                    {
                        intent.putExtra("otvet", "1");
                        intent.putExtra("otvetdop", "1");
                        intent.putExtra("jopps", jopp);
                    }
                    else
                    {
                        intent.putExtra("otvetdop", "1");
                        intent.putExtra("otvet", "0");
                        intent.putExtra("jopps", jopp);
                    }
                    // CardMlActivity starts before onPostExecute shows the reply toast.
                    FullOt1Activity.this.startActivity(intent);
                }


                conn.disconnect();

            }  catch (MalformedURLException e) {}
            catch (IOException e) {}
            catch (Exception e) {}


            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (resultString!=null) Toast.makeText(getApplicationContext(),resultString,Toast.LENGTH_SHORT).show();
            else Toast.makeText(getApplicationContext(),"Ошибка связи с сервером!",Toast.LENGTH_LONG).show();

        }
    }
}
