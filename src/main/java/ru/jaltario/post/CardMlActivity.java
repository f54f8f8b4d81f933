/*
 * Shows ListActivity.JsonUsv, a users table in HTML-like text, as one list line per row: the text
 * is split on "<tr>", the part before the first row is skipped, and each row's tags are stripped
 * with its cells joined by spaces.
 */
package ru.jaltario.post;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class CardMlActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_ml);
        setTitle("Отправить");

        ArrayList<String> users = new ArrayList<String>();
        String[] json2Parts = ListActivity.JsonUsv.split("<tr>");
        for (int counter = 1; counter < json2Parts.length; counter++) {
            // Example: "<td>2</td><td>A B</td></tr></table>" loses its closing tags, then the
            // leading "<td>" is dropped and each other "<td>" becomes a space, giving "2 A B".
            String json = json2Parts[counter].replace("</td>", "").replace("</tr>", "").replace("</table>", "");
            users.add(json.replaceFirst("^<td>", "").replace("<td>", " ").trim());
        }
        ListView list = (ListView) findViewById(R.id.users_list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, users));
    }
}
