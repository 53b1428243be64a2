/*
 * Tests the meme editor and the style screen with Robolectric's native graphics, so bitmaps are
 * really drawn and their pixels can be counted. Each test opens the editor from the catalogue grid
 * or from a share intent. It then waits until the editor's background render has closed its
 * progress dialog, and only then reads bitmapMeme, the saved JPEG, the started intents or the
 * user-meme table. RealTabHost and its Spec are installed as shadows for the style screen's tabs.
 */
package com.evvira.memecreator;

import static com.evvira.memecreator.MainActivityTest.launch;
import static com.evvira.memecreator.MainActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TabHost;

import com.evvira.memecreator.database.UserMemeDao;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * NATIVE graphics make Canvas draw real pixels, which whitePixels relies on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class MemeEditorTest {

    /** Opens the meme at position of the catalogue's grid in the editor. */
    static MemeImageActivity openEditor(int position) throws Exception {
        MainActivity main = launch();
        main.albumGrid.performItemClick(main.albumGrid.getChildAt(position), position, position);
        // The intent the grid click started is turned into a running editor activity.
        MemeImageActivity editor = Robolectric.buildActivity(MemeImageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        awaitRender(editor);
        return editor;
    }

    /** Waits until the render thread has closed the progress dialog and its result shows. */
    static void awaitRender(MemeImageActivity editor) throws InterruptedException {
        awaitClosed(editor.progressDialog);
    }

    /** Waits until a task on another thread has closed its progress dialog. */
    static void awaitClosed(Dialog progress) throws InterruptedException {
        // At most 1000 rounds of a 10 ms sleep plus a settle, about 10 s, before the assert fails.
        // If the dialog is not showing, the loop ends at once.
        for (int i = 0; i < 1000 && progress.isShowing(); i++) {
            Thread.sleep(10);
            settle();
        }
        assertFalse(progress.isShowing());
    }

    static void menu(MemeImageActivity editor, int item) throws InterruptedException {
        ((Toolbar) editor.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
        // If the menu action shows no progress dialog, the wait returns immediately.
        awaitRender(editor);
    }

    /** How many pixels of the rows from top to bottom are white. */
    static int whitePixels(Bitmap bitmap, int top, int bottom) {
        int count = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Only exact opaque white counts, so blended edge pixels of the text are left out.
                count += bitmap.getPixel(x, y) == Color.WHITE ? 1 : 0;
            }
        }
        return count;
    }

    static List savedMemes(boolean includingDeleted) {
        UserMemeDao dao = new UserMemeDao(RuntimeEnvironment.getApplication(), false);
        dao.open();
        // The including-deleted query also returns rows whose DELETED flag is set.
        List memes = includingDeleted ? dao.getAllUserMemesIncludingDeleted() : dao.getAllUserMemes();
        dao.close();
        return memes;
    }

    static Intent startedChooserTarget(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void editedTextsAreDrawnOnThePicture() throws Exception {
        MemeImageActivity editor = openEditor(0);
        Bitmap blank = editor.bitmapMeme;
        // Meme 0 is a 400 by 300 picture with no pure-white pixels, so any white found later comes
        // from drawn text.
        assertEquals(400, blank.getWidth());
        assertEquals(300, blank.getHeight());
        assertSame(blank, ((BitmapDrawable) editor.memeImageView.getDrawable()).getBitmap());
        assertEquals(0, whitePixels(blank, 0, 300));

        EditText bottom = (EditText) editor.findViewById(R.id.et_bottom_text);
        ((EditText) editor.findViewById(R.id.et_top_text)).setText("HELLO");
        bottom.requestFocus();
        awaitRender(editor);
        // Rows 0 to 100 and 200 to 300 are the top and bottom thirds of the 300-pixel-high
        // picture.
        assertTrue(whitePixels(editor.bitmapMeme, 0, 100) > 200);
        assertEquals(0, whitePixels(editor.bitmapMeme, 200, 300));

        bottom.setText("WORLD");
        // The update action draws the pending bottom text and stores it in bottomText.
        menu(editor, R.id.action_update);
        assertTrue(whitePixels(editor.bitmapMeme, 200, 300) > 200);
        assertEquals("WORLD", editor.bottomText.getText());
    }

    @Test
    public void rotatingTurnsThePictureByAQuarter() throws Exception {
        MemeImageActivity editor = openEditor(0);
        // Turning right, then left twice, goes 400x300, then 300x400, then 400x300, then 300x400,
        // so the width ends at 300.
        menu(editor, R.id.action_rotate_right);
        assertEquals(300, editor.bitmapMeme.getWidth());
        assertEquals(400, editor.bitmapMeme.getHeight());
        menu(editor, R.id.action_rotate_left);
        menu(editor, R.id.action_rotate_left);
        assertEquals(300, editor.bitmapMeme.getWidth());
    }

    @Test
    public void savingWritesAJpegAndRecordsTheMemeOnce() throws Exception {
        MemeImageActivity editor = openEditor(0);
        menu(editor, R.id.action_save);
        File saved = new File(editor.outputPath);
        assertTrue(saved.getParent().endsWith("Pictures/Meme Creator"));
        Bitmap written = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(400, written.getWidth());
        assertEquals(300, written.getHeight());
        List memes = savedMemes(false);
        assertEquals(1, memes.size());
        // One row is recorded, with catalogue id 10 and the JPEG's path as its name.
        assertEquals(10, ((UserMeme) memes.get(0)).getMemeId());
        assertEquals(saved.getPath(), ((UserMeme) memes.get(0)).getName());

        // A second save with unchanged content finds the existing record through UserMeme.equals.
        // It shows a toast and keeps the same path without adding a row.
        menu(editor, R.id.action_save);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Already saved"));
        assertEquals(saved.getPath(), editor.outputPath);
        assertEquals(1, savedMemes(true).size());

        // Once the file is gone, saving writes a new one and adds a row. The old row then counts
        // only among the deleted ones, so there is 1 kept row and 2 rows in all.
        assertTrue(saved.delete());
        menu(editor, R.id.action_save);
        assertTrue(new File(editor.outputPath).exists());
        assertEquals(1, savedMemes(false).size());
        assertEquals(2, savedMemes(true).size());
    }

    @Test
    public void sharingSendsTheJpegAndRecordsItOnlyWhenTheOptionIsOn() throws Exception {
        MemeImageActivity editor = openEditor(0);
        menu(editor, R.id.action_share);
        Intent send = startedChooserTarget(editor);
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(editor.outputPath, stream.getPath());
        assertTrue(new File(stream.getPath()).length() > 0);
        // With the option off by default, sharing records nothing.
        assertEquals(0, savedMemes(true).size());

        // The option is the "sharedSaved" key of the default preferences, read by the next editor
        // that opens.
        PreferenceManager.getDefaultSharedPreferences(editor).edit().putBoolean("sharedSaved", true).commit();
        editor = openEditor(1);
        menu(editor, R.id.action_share);
        assertEquals(editor.outputPath, ((Uri) startedChooserTarget(editor).getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(1, savedMemes(false).size());
    }

    @Test
    public void aPictureSharedInBecomesAUserMadeMeme() throws Exception {
        File picture = new File(Environment.getExternalStorageDirectory(), "photo.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture));
        // The manifest must route an image/png send to the editor, or the handler check fails.
        String handler = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(send, 0).get(0).activityInfo.name;
        assertEquals(MemeImageActivity.class.getName(), handler);

        MemeImageActivity editor = Robolectric.buildActivity(MemeImageActivity.class, send).setup().get();
        awaitRender(editor);
        // The shared picture is used as is, 120 pixels wide, instead of a catalogue meme.
        assertTrue(editor.fromShare);
        assertEquals(120, editor.bitmapMeme.getWidth());
        menu(editor, R.id.action_save);
        UserMeme saved = (UserMeme) savedMemes(false).get(0);
        // A meme made from a shared picture is saved with CUSTOM "S" and the picture's URI string
        // as its custom file.
        assertEquals("S", saved.getCustom());
        assertEquals(Uri.fromFile(picture).toString(), saved.getCustomFile());
    }

    /** Opens the style screen from a font button, as the editor starts it for request. */
    static FontConfigActivity openStyle(MemeImageActivity editor, int button, int request) {
        editor.findViewById(button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        // The bottom font button starts the style screen with request 3, and the top one with
        // request 2.
        assertEquals(request, started.requestCode);
        return Robolectric.buildActivity(FontConfigActivity.class, started.intent).setup().get();
    }

    @Test
    public void theStyleChosenOnTheStyleScreenIsApplied() throws Exception {
        MemeImageActivity editor = openEditor(0);
        ((EditText) editor.findViewById(R.id.et_bottom_text)).setText("BYE");
        FontConfigActivity style = openStyle(editor, R.id.button_bottom_font, 3);
        settle();
        Bitmap preview = style.bitmap;
        // The preview has drawn text on it, so not every pixel is white.
        assertTrue(whitePixels(preview, 0, preview.getHeight()) < preview.getWidth() * preview.getHeight());
        assertSame(preview, ((BitmapDrawable) style.preview3.getDrawable()).getBitmap());
        assertTrue(style.findViewById(R.id.adView) instanceof AdView);

        TabHost tabs = style.tabHost;
        assertEquals(3, tabs.getTabWidget().getTabCount());
        tabs.setCurrentTab(1);
        settle();
        // The selected tab takes the tab_selected colour and the others tab_not_selected.
        assertEquals(style.getResources().getColor(R.color.tab_selected),
                ((ColorDrawable) tabs.getTabWidget().getChildAt(1).getBackground()).getColor());
        assertEquals(style.getResources().getColor(R.color.tab_not_selected),
                ((ColorDrawable) tabs.getTabWidget().getChildAt(0).getBackground()).getColor());

        ((SeekBar) style.findViewById(R.id.seekBar)).setProgress(2);
        ((SeekBar) style.findViewById(R.id.seekBarBorder)).setProgress(5);
        ((Spinner) style.findViewById(R.id.sp_fonts)).setSelection(3);
        // Size progress 2 comes back as text size 20, border progress 5 as stroke width 5, and
        // spinner position 3 as the font BLAZED.ttf.
        settle();
        ColorPickerView picker = (ColorPickerView) style.findViewById(R.id.colorPicker);
        long now = SystemClock.uptimeMillis();
        // A touch at the left edge, halfway down the picker, chooses the fill that comes back as
        // Color.RED.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, picker.getHeight() / 2f, 0));
        style.findViewById(R.id.button_ok).performClick();
        assertTrue(style.isFinishing());

        Intent result = shadowOf(style).getResultIntent();
        // The chosen style comes back under the "text" extra and keeps the editor's bottom text.
        TextConfig chosen = result.getParcelableExtra("text");
        assertEquals(20, chosen.getTextSize());
        assertEquals(5, chosen.getStrokeWidth());
        assertEquals(3, chosen.getFontIndex());
        assertEquals("BLAZED.ttf", chosen.getFontFile());
        assertEquals(Color.RED, chosen.getFillColor());
        assertEquals("BYE", chosen.getText());
        shadowOf(editor).receiveResult(style.getIntent(), Activity.RESULT_OK, result);
        awaitRender(editor);
        // TextConfig.equals compares every field, so the editor holds a style equal to the chosen
        // one.
        assertEquals(chosen, editor.bottomText);
    }

    @Test
    public void cancelAndUpOnTheStyleScreenReturnNothing() throws Exception {
        MemeImageActivity editor = openEditor(0);
        TextConfig before = editor.topText;
        FontConfigActivity style = openStyle(editor, R.id.button_top_font, 2);
        ((SeekBar) style.findViewById(R.id.seekBar)).setProgress(7);
        // Cancel returns RESULT_CANCELED with no intent, even after the size bar was moved.
        style.findViewById(R.id.button_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(style).getResultCode());
        assertNull(shadowOf(style).getResultIntent());

        style = openStyle(editor, R.id.button_top_font, 2);
        // The up button also finishes the screen with RESULT_CANCELED.
        shadowOf(style).clickMenuItem(android.R.id.home);
        assertTrue(style.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(style).getResultCode());
        shadowOf(editor).receiveResult(style.getIntent(), Activity.RESULT_CANCELED, shadowOf(style).getResultIntent());
        // A cancelled result leaves the same TextConfig object in place and starts no render.
        assertSame(before, editor.topText);
        assertFalse(editor.progressDialog.isShowing());
    }

    @Test
    public void memesAndStylesSurviveTheParcelOfAnIntent() {
        TextConfig style = new TextConfig(TextConfig.TYPE_BOTTOM, "low", 25, Color.RED, Color.BLUE, 4, 3, "BLAZED.ttf");
        UserMeme saved = new UserMeme(style, style, 7L, "/a.jpg", "N", "S", 12L, "content://x");
        // Per the asserts below, the five-value Meme comes back as id 5, name Five, favourite S,
        // type C, new and not user made.
        Intent intent = new Intent().putExtra("Meme", new Meme(5, "Five", "S", 'C', 'S'))
                .putExtra("Shared", new Meme("content://y")).putExtra("SAVED", saved);
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The parcel is rewound to its start before the intent is read back from it.
        parcel.setDataPosition(0);
        Intent read = Intent.CREATOR.createFromParcel(parcel);
        // The extras need the app's class loader to find the CREATORs of Meme and UserMeme.
        read.setExtrasClassLoader(Meme.class.getClassLoader());

        Meme meme = read.getParcelableExtra("Meme");
        assertEquals("5 Five S C true false", meme.getId() + " " + meme.getName() + " " + meme.getFavorite()
                + " " + meme.getType() + " " + meme.isNew() + " " + meme.isUserMade());
        assertEquals("content://y", ((Meme) read.getParcelableExtra("Shared")).getImagePath());
        UserMeme back = read.getParcelableExtra("SAVED");
        // equals ignores the name, deleted flag and row id, so the next line checks those
        // separately.
        assertEquals(saved, back);
        assertEquals(style, back.getBottomConfig());
        assertEquals("/a.jpg N 12", back.getName() + " " + back.getDeleted() + " " + back.getId());
    }
}
