/*
 * Robolectric tests for the saved-memes list and the join screen it opens, run with native
 * graphics so real JPEGs are written and decoded. saveMeme writes a picture to external storage
 * and records it through UserMemeDao, and openList reaches ListUserMemesActivity through the
 * launcher's drawer. check ticks rows by adapter position, and join follows a menu click into
 * JoinMemesActivity and waits for its progress dialog to close. Tests must save their memes before
 * openList, since the list is filled when the activity is set up.
 */
package com.evvira.memecreator;

import static com.evvira.memecreator.MainActivityTest.awaitImage;
import static com.evvira.memecreator.MainActivityTest.clickDrawer;
import static com.evvira.memecreator.MainActivityTest.launch;
import static com.evvira.memecreator.MainActivityTest.settle;
import static com.evvira.memecreator.MemeEditorTest.awaitClosed;
import static com.evvira.memecreator.MemeEditorTest.savedMemes;
import static com.evvira.memecreator.MemeEditorTest.startedChooserTarget;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvira.memecreator.database.UserMemeDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserMemesTest {

    /** Records a saved meme whose picture is a JPEG of the given size. */
    static void saveMeme(String top, int width, int height) throws Exception {
        // The file is named after the top text, so each meme in one test needs distinct top text
        // or an earlier picture is overwritten.
        File file = new File(Environment.getExternalStorageDirectory(), top + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        UserMemeDao dao = new UserMemeDao(RuntimeEnvironment.getApplication(), false);
        dao.open();
        // The meme's name is the picture's path, which later tests delete and compare with the
        // shared stream.
        dao.insertUserMeme(new UserMeme(
                new TextConfig(TextConfig.TYPE_TOP, top, 40, Color.WHITE, Color.BLACK, 3, 8, "IMPACT.ttf"),
                new TextConfig(TextConfig.TYPE_BOTTOM, "under " + top, 40, Color.WHITE, Color.BLACK, 3, 8, "IMPACT.ttf"),
                1L, file.getPath(), "N", "N", 0L, ""));
        dao.close();
    }

    /** Opens the saved memes from the drawer of the launcher activity. */
    static ListUserMemesActivity openList() throws Exception {
        MainActivity main = launch();
        // Drawer entry 8 is the one that starts ListUserMemesActivity; the started intent is then
        // built into a real activity.
        clickDrawer(main, 8);
        ListUserMemesActivity list = Robolectric.buildActivity(ListUserMemesActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        return list;
    }

    static ListView listView(ListUserMemesActivity list) {
        return (ListView) list.findViewById(R.id.list_user_memes);
    }

    static void check(ListUserMemesActivity list, int position, boolean checked) {
        ListView view = listView(list);
        ((CheckBox) view.getChildAt(position - view.getFirstVisiblePosition())
                .findViewById(R.id.checkbox_select_usermeme)).setChecked(checked);
    }

    /** Joins the checked memes as the list's menu does and waits for the result. */
    static JoinMemesActivity join(ListUserMemesActivity list, int menuItem) throws Exception {
        // The menu click only records the started intent; building an activity from it is what
        // runs the join.
        shadowOf(list).clickMenuItem(menuItem);
        JoinMemesActivity join = Robolectric.buildActivity(JoinMemesActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Waiting for the dialog to close means the background join has finished and its bitmap is
        // set.
        awaitClosed(join.progressDialog);
        settle();
        return join;
    }

    @Test
    public void savedMemesListKeepsTheirChecksWhileRowsAreRecycled() throws Exception {
        launch();
        for (int i = 0; i < 12; i++) {
            saveMeme("meme" + i, 50, 50);
        }
        ListUserMemesActivity list = openList();
        ListView view = listView(list);
        // The list shows the newest meme first, so child 0 is meme11 and position 1 is meme10.
        assertEquals(12, view.getAdapter().getCount());
        View first = view.getChildAt(0);
        assertEquals("meme11", ((TextView) first.findViewById(R.id.tv_top_text_user_meme)).getText().toString());
        assertEquals("under meme11", ((TextView) first.findViewById(R.id.tv_bottom_text_user_meme)).getText().toString());
        awaitImage((ImageView) first.findViewById(R.id.ImageViewUserMeme));
        // Fewer children than items proves rows are recycled while scrolling.
        assertTrue(view.getChildCount() < 12);

        // The check is placed on meme10, then the list scrolls to the end and back so that row's
        // view is reused.
        check(list, 1, true);
        view.setSelection(11);
        settle();
        assertEquals(11, view.getLastVisiblePosition());
        view.setSelection(0);
        settle();
        for (int i = 0; i < view.getChildCount(); i++) {
            CheckBox box = (CheckBox) view.getChildAt(i).findViewById(R.id.checkbox_select_usermeme);
            // Only the row at position 1 may come back checked, and selectedMemes holds just
            // meme10.
            assertEquals(i == 1, box.isChecked());
        }
        assertEquals(1, list.selectedMemes.size());
        assertEquals("meme10", ((UserMeme) list.selectedMemes.get(0)).getTopConfig().getText());
    }

    @Test
    public void aSavedMemeOpensOnItsOwnAndIsShared() throws Exception {
        launch();
        saveMeme("alone", 160, 90);
        ListUserMemesActivity list = openList();
        listView(list).performItemClick(listView(list).getChildAt(0), 0, 0);
        JoinMemesActivity shown = Robolectric.buildActivity(JoinMemesActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        awaitClosed(shown.progressDialog);
        settle();
        // A single meme opens unjoined, keeping its 160×90 size.
        assertEquals(160, shown.bitmap.getWidth());
        assertEquals(90, shown.bitmap.getHeight());
        assertEquals(View.VISIBLE, shown.joinImageView.getVisibility());

        shadowOf(shown).clickMenuItem(R.id.action_share);
        Uri stream = startedChooserTarget(shown).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(shown.savedMeme.getName(), stream.getPath());
        // Sharing an already recorded meme streams its own file and adds no new record.
        assertEquals(1, savedMemes(true).size());
    }

    @Test
    public void checkedMemesJoinSideBySideOrStackedAndAreSavedOnce() throws Exception {
        launch();
        saveMeme("wide", 200, 100);
        saveMeme("square", 100, 100);
        ListUserMemesActivity list = openList();
        shadowOf(list).clickMenuItem(R.id.action_join_vertical);
        // With nothing checked the menu starts no activity and only shows the toast.
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals("Check the memes to join first", ShadowToast.getTextOfLatestToast());
        check(list, 0, true);
        check(list, 1, true);

        // Stacking scales to the wider width: the 100×100 square grows to 200×200, giving 200 by
        // 100+200=300.
        JoinMemesActivity joined = join(list, R.id.action_join_vertical);
        assertEquals(200, joined.bitmap.getWidth());
        assertEquals(300, joined.bitmap.getHeight());
        // Side by side scales to the taller height: 200×100 plus 100×100 gives 300 by 100.
        joined = join(list, R.id.action_join_horizontal);
        assertEquals(300, joined.bitmap.getWidth());
        assertEquals(100, joined.bitmap.getHeight());

        shadowOf(joined).clickMenuItem(R.id.action_save);
        Bitmap written = BitmapFactory.decodeFile(joined.outputPath);
        assertEquals(300, written.getWidth());
        // Two originals plus the one joined picture make three records.
        assertEquals(3, savedMemes(false).size());
        String savedPath = joined.outputPath;
        shadowOf(joined).clickMenuItem(R.id.action_save);
        // A second save of the same join is refused and the count stays at three.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Already saved"));
        assertEquals(3, savedMemes(true).size());

        shadowOf(joined).clickMenuItem(R.id.action_share);
        Uri stream = startedChooserTarget(joined).getParcelableExtra(Intent.EXTRA_STREAM);
        // Share reuses the file already saved rather than writing another.
        assertEquals(savedPath, stream.getPath());
        assertEquals(3, savedMemes(true).size());
    }

    @Test
    public void aSideBySideJoinOfUnreadablePicturesStillClosesItsProgress() throws Exception {
        launch();
        saveMeme("gone1", 100, 100);
        saveMeme("gone2", 100, 100);
        ListUserMemesActivity list = openList();
        check(list, 0, true);
        check(list, 1, true);
        // The pictures are deleted after checking, so the join must fail to read both files.
        for (Object meme : list.selectedMemes) {
            new File(((UserMeme) meme).getName()).delete();
        }
        // The test passes as long as join returns, meaning the progress dialog still closes.
        join(list, R.id.action_join_horizontal);
    }

    @Test
    public void joinsLongerThan3379PixelsAreScaledDown() throws Exception {
        launch();
        saveMeme("wide1", 2000, 1000);
        saveMeme("wide2", 2000, 1000);
        saveMeme("tall1", 1000, 2000);
        saveMeme("tall2", 1000, 2000);
        ListUserMemesActivity list = openList();
        // Newest first puts tall2, tall1, wide2, wide1 at positions 0 to 3, so positions 2 and 3
        // are the two 2000×1000 pictures.
        check(list, 2, true);
        check(list, 3, true);
        JoinMemesActivity joined = join(list, R.id.action_join_horizontal);
        // Side by side they would be 4000×1000; the expected 3376×844 keeps that 4:1 ratio at a
        // factor of 0.844.
        assertEquals(3376, joined.bitmap.getWidth());
        assertEquals(844, joined.bitmap.getHeight());
        check(list, 2, false);
        check(list, 3, false);
        check(list, 0, true);
        check(list, 1, true);
        // The two 1000×2000 pictures stack to 1000×4000 and are expected at 844×3376, the same
        // factor.
        joined = join(list, R.id.action_join_vertical);
        assertEquals(844, joined.bitmap.getWidth());
        assertEquals(3376, joined.bitmap.getHeight());
    }
}
