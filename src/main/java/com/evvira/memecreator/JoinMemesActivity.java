package com.evvira.memecreator;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one saved meme ("TIPO" IMAGEN) or joins the checked ones ("TIPO" LISTA) side by side
 * ("ORIENTACION" HORIZONTAL) or stacked (VERTICAL); the result can be saved and shared.
 */
public class JoinMemesActivity extends AppCompatActivity {

    String type;
    List memesToJoin;
    UserMeme savedMeme;
    Bitmap bitmap;
    ProgressDialog progressDialog;
    ImageView joinImageView;
    String outputPath;

    private String orientation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_memes);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        joinImageView = (ImageView) findViewById(R.id.iv_join);

        type = getIntent().getStringExtra("TIPO");
        orientation = getIntent().getStringExtra("ORIENTACION");
        if (type.equals("LISTA")) {
            memesToJoin = getIntent().getParcelableArrayListExtra("MEMES");
        } else {
            // A single saved meme is a join of one.
            savedMeme = getIntent().getParcelableExtra("SAVED");
            memesToJoin = new ArrayList();
            memesToJoin.add(savedMeme);
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getText(R.string.rendering));
        progressDialog.show();
        new Thread(orientation.equals("HORIZONTAL") ? new JoinMemesHeightTask(this)
                : new JoinMemesWidthTask(this)).start();
    }

    /** Shows the joined bitmap on the UI thread. */
    void updateView() {
        runOnUiThread(new JoinResultShowTask(this));
    }

    /** A new .jpg path under Pictures/Meme Creator, also kept as outputPath. */
    String createOutputPath() {
        outputPath = MemeImageActivity.newFilePath("JOIN_");
        return outputPath;
    }

    /** The orientation and the ids of the joined memes, in order: the same for the same join. */
    String buildJoinedName() {
        final StringBuilder name = new StringBuilder(orientation);
        for (Object meme : memesToJoin) {
            name.append(' ').append(((UserMeme) meme).getId());
        }
        return name.toString();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.join_memes, menu);
        // A saved meme shown on its own is already recorded: it is only shared.
        menu.findItem(R.id.action_save).setVisible(type.equals("LISTA"));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                runOnUiThread(new SaveJoinedMemeTask(this));
                return true;
            case R.id.action_share:
                runOnUiThread(new ShareJoinedMemeTask(this));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
