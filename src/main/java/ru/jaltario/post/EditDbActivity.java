/*
 * Lets the user create or edit one andronews row made of a spinner choice and two text fields,
 * stores it through DataControl and, when editing, posts it to a server. The row id comes from
 * saved state or the "_id" extra, and populateFields fills the widgets both in onCreate and on
 * every resume. The confirm button saves with uniknomer "0" and, for an existing row, starts the
 * add1 request. The card button saves with the itm1 extra and, for an existing row, starts the
 * add2 request, which on HTTP 200 opens FourthActivity with the reply. Static fields carry the
 * login, password and itm extras from onCreate into the background tasks.
 */
package ru.jaltario.post;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class EditDbActivity extends Activity {

	private EditText mTitleText;

	private EditText mBodyText;

	/**
	 * Null means the form is for a new row; otherwise it is the andronews _id to load and update.
	 * After a successful insert it takes the new id, so a later save updates instead of inserting
	 * again.
	 */
	private Long mRowId;

	private DataControl mDbHelper;
	
	private Spinner mNOMDOK;
	
	/**
	 * Static, so the values are shared by every instance; onCreate fills the login, password and
	 * itm fields from intent extras, and the two background tasks read them when building the
	 * request body.
	 */
	public static String logza3;
	public static String pasza3;
	public static String logza4;
	public static String pasza4;
	public static String resstri;
    public static String nommi4;
    public static String itm4;
    public static String itm41;
    public static String viddi4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDbHelper = new DataControl(this);
		setContentView(R.layout.activity_edit_db);

		mNOMDOK = (Spinner) findViewById(R.id.category);
		
		mTitleText = (EditText) findViewById(R.id.todo_edit_summary);
		mBodyText = (EditText) findViewById(R.id.todo_edit_description);
		Button confirmButton = (Button) findViewById(R.id.todo_edit_button);

		
		Button cardButton = (Button) findViewById(R.id.card_edit_button);
		
		
		mRowId = null;
		Bundle extras = getIntent().getExtras();
		logza4 = getIntent().getStringExtra("login");
		pasza4 = getIntent().getStringExtra("password");
		itm4 = getIntent().getStringExtra("itm");
		itm41 = getIntent().getStringExtra("itm1");
		// An "_id" extra overrides any saved value, so an intent carrying _id 5 always edits row
		// 5.
		mRowId = (savedInstanceState == null) ? null
				: (Long) savedInstanceState
						.getSerializable(DataControl.NAST_COLUMN_ID);
		if (extras != null && extras.containsKey(DataControl.NAST_COLUMN_ID)) {
			mRowId = extras.getLong(DataControl.NAST_COLUMN_ID);
		}

		populateFields();

		// Only the title field is required; when it is empty a toast appears and the screen stays
		// open without saving.
		confirmButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				// proverka zapolneniya poley
				//if editText is empty I can't add it to database 
				if (TextUtils.isEmpty(mTitleText.getText().toString())) {
					Toast.makeText(EditDbActivity.this, "\u0414\u0430\u043d\u043d\u044b\u0435 \u043d\u0435 \u0432\u0432\u0435\u0434\u0435\u043d\u044b",
							Toast.LENGTH_LONG).show();

				} else {
					// save and return to the caller

					saveState();
					// RESULT_OK tells the caller the form was submitted; a request started by
					// saveState keeps running after finish().
					setResult(RESULT_OK);
					finish();
				}
			}

		});
		
		
		// Unlike the confirm button, this path stores the itm1 extra as uniknomer and, when
		// editing, sends the add2 request.
		cardButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				// proverka zapolneniya poley
				if (TextUtils.isEmpty(mTitleText.getText().toString())) {
					Toast.makeText(EditDbActivity.this, "\u0414\u0430\u043d\u043d\u044b\u0435 \u043d\u0435 \u0432\u0432\u0435\u0434\u0435\u043d\u044b",
							Toast.LENGTH_LONG).show();

				} else {
					//send request to server
					
					saveStateY();
					setResult(RESULT_OK);
					finish();
				}
			}

		});
		
		
		
		
		
		
	}

	/**
	 * Does nothing for a new form. Otherwise it reads the row and selects the spinner entry equal
	 * to NOMDOK ignoring case; the loop does not stop at a match, so the last equal entry wins.
	 * Entries are cast to String, so the spinner adapter has to hold strings.
	 */
	private void populateFields() {
		if (mRowId != null) {
			Cursor todo = mDbHelper.getTodo(mRowId);
			startManagingCursor(todo);

			String NOMDOK = todo.getString(todo
					.getColumnIndexOrThrow(DataControl.COLUMN_NOMDOK));
			for (int i = 0; i < mNOMDOK.getCount(); i++) {
				  
		            String s = (String) mNOMDOK.getItemAtPosition(i);
		            Log.e(null, s + " " + NOMDOK);
		            if (s.equalsIgnoreCase(NOMDOK)) {
		                mNOMDOK.setSelection(i);
		            }
		    }
			
			mTitleText.setText(todo.getString(todo
					.getColumnIndexOrThrow(DataControl.COLUMN_DATDOK)));
			mBodyText.setText(todo.getString(todo
					.getColumnIndexOrThrow(DataControl.COLUMN_DESCRIPTION)));
			
			todo.close();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from the database on each return to the foreground, so text typed but not saved
		// is replaced by the stored values; on first start populateFields runs twice.
		populateFields();
	}

	/**
	 * The row is saved when at least one of the two text fields has text. A new row is inserted
	 * with uniknomer "0" and nothing is sent; an existing row is updated and then the add1 request
	 * starts in the background.
	 */
	private void saveState() {
		// supports the insert or update of a row depending on mRowId.
		String NOMDOK = (String) mNOMDOK.getSelectedItem();
		String DATDOK = mTitleText.getText().toString();
		String description = mBodyText.getText().toString();
		String uniknomer = "0";
		
		// skip saving when both fields are empty
		if (description.length() != 0 || DATDOK.length() != 0) {
			if (mRowId == null) {
				long id = mDbHelper.createNewTodo(NOMDOK,DATDOK, description, uniknomer);
				// insert returns -1 on failure, so mRowId stays null and the next save tries an
				// insert again.
				if (id > 0) {
					mRowId = id;
				}
			} else {
				mDbHelper.updateTodo(mRowId, NOMDOK,DATDOK, description, uniknomer);
				//update server code
				new SendLoginDataZ().execute();
			}

		}

	}
	/**
	 * Same flow as saveState, except that uniknomer comes from the itm1 extra and an update starts
	 * the add2 request.
	 */
	private void saveStateY() {
		// supports the insert or update of a row depending on mRowId.
		String NOMDOK = (String) mNOMDOK.getSelectedItem();
		String DATDOK = mTitleText.getText().toString();
		String description = mBodyText.getText().toString();
		String uniknomer = itm41;
		
		// skip saving when both fields are empty
		if (description.length() != 0 || DATDOK.length() != 0) {
			if (mRowId == null) {
				long id = mDbHelper.createNewTodo(NOMDOK,DATDOK, description, uniknomer);
				if (id > 0) {
					mRowId = id;
				}
			} else {
				mDbHelper.updateTodo(mRowId, NOMDOK,DATDOK, description, uniknomer);
				//update server code
				new SendLoginDataY().execute();
			}

		}

	}
	
	/**
	 * Percent-encodes a form value as UTF-8, so "a b&c" becomes "a+b%26c". Because String.valueOf
	 * receives an Object here, a null value is sent as the text null rather than as an empty
	 * field.
	 */
	static String formValue(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}
	
//update server code
	class SendLoginDataY extends AsyncTask<Void, Void, Void>{
		/**
		 * Holds the decoded reply; it stays null unless an HTTP 200 body was read. The task runs
		 * the add2 request off the UI thread, keeps the reply here and in the static resstri, and
		 * opens FourthActivity with the login, password and reply.
		 */
		String resultStringZ = null;
		
		@Override
		protected void onPreExecute() {
		    super.onPreExecute();
		  }
		
		@Override
		  protected Void doInBackground(Void... params) {
		  
	
		    // Any exception inside this block is dropped silently; the user only learns the
		    // outcome from the toast in onPostExecute.
		    try {
		    	
		    	 String myURLZ = EditDbActivity.this.getString(R.string.ip_server);
			
		      // With logza4 "ann" and pasza4 "x y" the body begins "type=add2&logg=ann&pass=x+y";
		      // dattime and unik carry the itm and itm1 extras.
		      String parammetrsZ = "type=add2&logg="+formValue(logza4)+"&pass="+formValue(pasza4)+"&dattime="+formValue(itm4)+"&unik="+formValue(itm41);
		      URL urlZ = new URL(myURLZ);
		      HttpURLConnection connZ;
		      connZ = (HttpURLConnection) urlZ.openConnection();
		      		
		       
		        // A stalled connect fails after 15 seconds and a stalled read after 10, and either
		        // ends in the catch blocks.
		        connZ.setReadTimeout(10000 /* milliseconds */);
			    connZ.setConnectTimeout(15000 /* milliseconds */);
			    connZ.setRequestMethod("POST");
			    connZ.setRequestProperty("Connection", "Keep-Alive");
			    connZ.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			    connZ.setRequestProperty("Content-Length", "" + Integer.toString(parammetrsZ.getBytes().length));
			    connZ.setDoOutput(true);
			    connZ.setDoInput(true);
			    
			    byte[] dataZ = parammetrsZ.getBytes("UTF-8");
			  //send
			    OutputStream osZ = connZ.getOutputStream();
			    osZ.write(dataZ);
			    osZ.flush();
			    osZ.close();
			  
			    connZ.connect();
			    
			    // определяем код ответа
		        int responseCode = connZ.getResponseCode();
		        
		        ByteArrayOutputStream baos = new ByteArrayOutputStream();
			    InputStream isZ;
			    int bytesReadZ;
			    
			    // Any other status leaves resultStringZ null, which onPostExecute reports as a
			    // connection error.
			    if (responseCode == HttpURLConnection.HTTP_OK) {
			      // читаем ответ порциями в буфер baos
			      isZ = connZ.getInputStream();
			      // Reads in 8 KB chunks until read returns -1, so a reply of any length is
			      // collected whole.
			      byte[] buffer = new byte[8192];
			      while ((bytesReadZ = isZ.read(buffer)) != -1) baos.write(buffer, 0, bytesReadZ);
			      isZ.close();
			      
			        dataZ = baos.toByteArray();
			        // преобразуем результат в строку
			        resultStringZ = new String(dataZ, "UTF-8");
			        
			        resstri = resultStringZ;
			        Intent intent = new Intent(EditDbActivity.this, FourthActivity.class);
					intent.putExtra("login", logza4);
					intent.putExtra("password", pasza4);
					// The reply goes under the key named by FourthActivity.JsonURL4, the same key
					// FourthActivity reads it back with.
					intent.putExtra(FourthActivity.JsonURL4, resstri);
					EditDbActivity.this.startActivity(intent);
			      
			    }
		        // Reached only when nothing above threw.
		        connZ.disconnect();
		      
		    } catch (MalformedURLException e) {
		    } catch (IOException e) {
		    } catch (Exception e) {
		    }
		   
		    return null;
		}
		  
		  /**
		   * Runs on the UI thread after doInBackground. It uses the application context because
		   * the activity called finish() right after starting the task.
		   */
		  @Override
		  protected void onPostExecute(Void result) {
		    super.onPostExecute(result);
		    if (resultStringZ != null) Toast.makeText(getApplicationContext(),
		        resultStringZ, Toast.LENGTH_SHORT).show();
		    else Toast.makeText(getApplicationContext(), "Ошибка связи с сервером!", Toast.LENGTH_LONG).show();
		  }
		}
	
	//update server code

	class SendLoginDataZ extends AsyncTask<Void, Void, Void>{
			/**
			 * Sends the same form as SendLoginDataY but with type=add1; on success it only toasts
			 * the reply and opens no other screen.
			 */
			String resultStringZ = null;
			
			@Override
			protected void onPreExecute() {
			    super.onPreExecute();
			  }
			
			@Override
			  protected Void doInBackground(Void... params) {
			  
		
			    try {
			    	
			    	 String myURLZ = EditDbActivity.this.getString(R.string.ip_server);
				
			      // The only difference from the add2 body is the type value; the other four
			      // fields come from the same static fields.
			      String parammetrsZ = "type=add1&logg="+formValue(logza4)+"&pass="+formValue(pasza4)+"&dattime="+formValue(itm4)+"&unik="+formValue(itm41);
			      URL urlZ = new URL(myURLZ);
			      HttpURLConnection connZ;
			      connZ = (HttpURLConnection) urlZ.openConnection();
			      		
			       
			        connZ.setReadTimeout(10000 /* milliseconds */);
				    connZ.setConnectTimeout(15000 /* milliseconds */);
				    connZ.setRequestMethod("POST");
				    connZ.setRequestProperty("Connection", "Keep-Alive");
				    connZ.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				    connZ.setRequestProperty("Content-Length", "" + Integer.toString(parammetrsZ.getBytes().length));
				    connZ.setDoOutput(true);
				    connZ.setDoInput(true);
				    
				    byte[] dataZ = parammetrsZ.getBytes("UTF-8");
				  //send
				    OutputStream osZ = connZ.getOutputStream();
				    osZ.write(dataZ);
				    osZ.flush();
				    osZ.close();
				  
				    connZ.connect();
				    
				    // определяем код ответа
			        int responseCode = connZ.getResponseCode();
			        
			        ByteArrayOutputStream baos = new ByteArrayOutputStream();
				    InputStream isZ;
				    int bytesReadZ;
				    
				    if (responseCode == HttpURLConnection.HTTP_OK) {
				      // читаем ответ порциями в буфер baos
				      isZ = connZ.getInputStream();
				      byte[] buffer = new byte[8192];
				      while ((bytesReadZ = isZ.read(buffer)) != -1) baos.write(buffer, 0, bytesReadZ);
				      isZ.close();
				      
				        dataZ = baos.toByteArray();
				        // преобразуем результат в строку
				        resultStringZ = new String(dataZ, "UTF-8");
				      
				    }
			        connZ.disconnect();
			      
			    } catch (MalformedURLException e) {
			    } catch (IOException e) {
			    } catch (Exception e) {
			    }
			   
			    return null;
			}
			  
			  @Override
			  protected void onPostExecute(Void result) {
			    super.onPostExecute(result);
			    if (resultStringZ != null) Toast.makeText(getApplicationContext(),
			        resultStringZ, Toast.LENGTH_SHORT).show();
			    else Toast.makeText(getApplicationContext(), "Ошибка связи с сервером!", Toast.LENGTH_LONG).show();
			  }
			}
	
}
