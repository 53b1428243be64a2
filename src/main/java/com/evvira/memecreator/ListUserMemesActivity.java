package com.evvira.memecreator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.evvira.memecreator.database.UserMemeDao;

import java.util.ArrayList;

/**
 * The user's saved memes, each with a check box; the checked ones can be joined into one picture.
 */
public class ListUserMemesActivity extends AppCompatActivity {

    ArrayList userMemes;
    ArrayList selectedMemes = new ArrayList();

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_user_memes);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        listView = (ListView) findViewById(R.id.list_user_memes);
        listView.setOnItemClickListener(new UserMemeClickListener(this));
    }

    /** The list is read again on each return, so a meme joined and saved meanwhile shows. */
    @Override
    protected void onResume() {
        super.onResume();
        final UserMemeDao dao = new UserMemeDao(this, false);
        dao.open();
        userMemes = dao.getAllUserMemes();
        dao.close();
        listView.setAdapter(new MemeListAdapter(this, this, userMemes));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.list_user_memes, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final String orientation;
        switch (item.getItemId()) {
            case R.id.action_join_horizontal:
                orientation = "HORIZONTAL";
                break;
            case R.id.action_join_vertical:
                orientation = "VERTICAL";
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        if (selectedMemes.isEmpty()) {
            Toast.makeText(this, R.string.toast_select_memes, Toast.LENGTH_SHORT).show();
        } else {
            final Intent intent = new Intent(this, JoinMemesActivity.class);
            intent.putExtra("TIPO", "LISTA");
            intent.putExtra("ORIENTACION", orientation);
            intent.putParcelableArrayListExtra("MEMES", selectedMemes);
            startActivity(intent);
        }
        return true;
    }
}
