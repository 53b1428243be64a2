package com.evvira.memecreator;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;

/**
 * The editor: a meme's picture with its top and bottom texts, rendered off the UI thread, and
 * saved or shared as a JPEG.
 */
public class MemeImageActivity extends AppCompatActivity {

    Meme meme;
    TextConfig topText;
    TextConfig bottomText;
    /** While set, the texts are not read from the editors: nothing has been typed yet. */
    boolean textLocked = true;
    float scaledDensity;
    int screenWidth;
    int screenHeight;
    ProgressDialog progressDialog;
    ImageView memeImageView;
    Bitmap bitmapMeme;
    String outputPath;
    boolean fromShare = false;
    boolean sharedSaved;

    private EditText topEditor;
    private EditText bottomEditor;
    private int rotation = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meme_image);

        final Intent intent = getIntent();
        if (Intent.ACTION_SEND.equals(intent.getAction())) {
            // A picture another app shares in becomes a user-made meme.
            meme = new Meme(intent.getParcelableExtra(Intent.EXTRA_STREAM).toString());
            fromShare = true;
        } else {
            meme = intent.getParcelableExtra("Meme");
        }
        sharedSaved = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("sharedSaved", false);

        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        scaledDensity = metrics.scaledDensity;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // White text with a black outline in the font at index 8 of FontConfigActivity.fontFiles.
        topText = new TextConfig(TextConfig.TYPE_TOP, "", 40, Color.WHITE, Color.BLACK, 3, 8, "IMPACT.ttf");
        bottomText = new TextConfig(TextConfig.TYPE_BOTTOM, "", 40, Color.WHITE, Color.BLACK, 3, 8, "IMPACT.ttf");

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(meme.getName());
        toolbar.inflateMenu(R.menu.meme_image);
        toolbar.setOnMenuItemClickListener(new MenuItemListener(this));

        memeImageView = (ImageView) findViewById(R.id.iv_meme);
        topEditor = (EditText) findViewById(R.id.et_top_text);
        bottomEditor = (EditText) findViewById(R.id.et_bottom_text);
        topEditor.setOnFocusChangeListener(new TopTextFocusListener(this));
        bottomEditor.setOnFocusChangeListener(new BottomTextFocusListener(this));
        findViewById(R.id.button_top_font).setOnClickListener(new TopTextFontClickListener(this));
        findViewById(R.id.button_bottom_font).setOnClickListener(new BottomTextFontClickListener(this));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getText(R.string.rendering));
        loadMemeInBackground();
    }

    /** Shows the progress dialog and renders on another thread, which then closes it. */
    void loadMemeInBackground() {
        progressDialog.show();
        new Thread(new DismissProgressTask(this)).start();
    }

    void readTextFromEditors() {
        topText.text = topEditor.getText().toString();
        bottomText.text = bottomEditor.getText().toString();
    }

    void rotateImage(int degrees) {
        rotation = (rotation + degrees) % 360;
    }

    /**
     * Draws the meme's picture, turned by the rotation so far, with the top text at the top and
     * the bottom text at the bottom, into bitmapMeme.
     */
    void renderMeme() {
        if (!textLocked) {
            readTextFromEditors();
        }
        try {
            final InputStream in = meme.isUserMade()
                    ? getContentResolver().openInputStream(Uri.parse(meme.getImagePath()))
                    : getAssets().open("memes/" + meme.getThumbnailFileName());
            final Bitmap picture = BitmapFactory.decodeStream(in);
            in.close();
            final Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            final Bitmap bitmap = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(),
                    picture.getHeight(), matrix, true).copy(Bitmap.Config.ARGB_8888, true);
            final Canvas canvas = new Canvas(bitmap);
            drawText(canvas, topText, false);
            drawText(canvas, bottomText, true);
            bitmapMeme = bitmap;
        } catch (Exception e) {
            Log.e("MEME-CREATOR", "Error al pintar el meme: " + e.getMessage());
        }
    }

    /** Draws one text centred, its outline first and its fill on top. */
    private void drawText(Canvas canvas, TextConfig config, boolean bottom) {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + config.fontFile));
        paint.setTextSize(config.textSize * scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        final float y = bottom ? canvas.getHeight() - paint.descent() - config.strokeWidth
                : config.strokeWidth - paint.ascent();
        if (config.strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(config.strokeWidth * scaledDensity);
            paint.setColor(config.strokeColor);
            canvas.drawText(config.text, canvas.getWidth() / 2f, y, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(config.fillColor);
        canvas.drawText(config.text, canvas.getWidth() / 2f, y, paint);
    }

    void saveMeme() {
        runOnUiThread(new SaveMemeTask(this));
    }

    void shareMeme() {
        runOnUiThread(new ShareMemeTask(this));
    }

    /** A new .jpg path under Pictures/Meme Creator, which is created if missing. */
    String buildOutputPath(boolean save) {
        outputPath = newFilePath(save ? "MEME_" : "SHARED_");
        return outputPath;
    }

    /** A path under Pictures/Meme Creator that no file takes yet, of prefix and the time. */
    static String newFilePath(String prefix) {
        final File folder = new File(Environment.getExternalStorageDirectory() + "/Pictures/Meme Creator/");
        folder.mkdirs();
        File file;
        int i = 0;
        do {
            file = new File(folder, prefix + System.currentTimeMillis() + "_" + i++ + ".jpg");
        } while (file.exists());
        return file.getPath();
    }

    /** The style screen answers with request 2 for the top text and 3 for the bottom one. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            final TextConfig config = data.getParcelableExtra("text");
            if (requestCode == 2) {
                topText = config;
            } else if (requestCode == 3) {
                bottomText = config;
            }
            loadMemeInBackground();
        }
    }
}
