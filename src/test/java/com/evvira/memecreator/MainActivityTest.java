/*
 * Drives the catalogue screen under Robolectric. It launches the screen from the manifest's
 * launcher intent, clicks drawer entries, grid cells, the star, search, menu items and dialog
 * buttons, and checks the grid's adapter, the database and files on external storage. Work the
 * activity posts runs only when the main looper is idled, so each action is followed by settle or
 * a helper that calls it. The static helpers here are shared with DatabaseTest and MemeEditorTest.
 */
package com.evvira.memecreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvira.memecreator.database.MemeDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the launcher activity of the manifest, as the launcher does. */
    static MainActivity launch() throws Exception {
        // Resolving the launcher through the package manager ties the test to the manifest. The
        // cast to MainActivity throws if the launcher is another activity.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.evvira.memecreator");
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup takes the activity through create, start, post-create, resume and visible. settle
        // then runs what those steps posted.
        MainActivity activity = (MainActivity) Robolectric.buildActivity(launcher, intent).setup().get();
        settle();
        return activity;
    }

    /** Lets the main looper run what is posted, layout passes included. */
    static void settle() {
        // Runs tasks already queued and delayed ones due within 100 ms of looper time. Anything
        // scheduled later stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Idles the main looper until the image view holds a bitmap, as Picasso delivers late. */
    static void awaitImage(ImageView view) throws InterruptedException {
        // Up to 250 rounds, each sleeping 20 ms of real time for the loader's background thread
        // and then running 250 ms of looper time. That is about 5 s of real waiting before the
        // assert fails.
        for (int i = 0; i < 250 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void startShowsTheCatalogueWithThumbnails() throws Exception {
        MainActivity activity = launch();
        GridView grid = activity.albumGrid;
        // 15 memes is the full shipped catalogue, and Angry Dog is the first cell.
        assertEquals(15, grid.getAdapter().getCount());
        View cell = grid.getChildAt(0);
        assertNotNull(cell);
        assertEquals("Angry Dog", ((TextView) cell.findViewById(R.id.tvMeme)).getText().toString());
        awaitImage((ImageView) cell.findViewById(R.id.ivMeme));
        assertEquals(3, grid.getNumColumns());
    }

    static File favouritesFile() {
        // Export and import both use Pictures/Meme Creator/FAV.TXT under external storage.
        return new File(Environment.getExternalStorageDirectory() + "/Pictures/Meme Creator/FAV.TXT");
    }

    /** The favourites stored in the database, as meme ids in name order. */
    static String storedFavourites() {
        // Opened with create=false, unlike the upgrade checks in DatabaseTest, which pass true.
        MemeDao dao = new MemeDao(RuntimeEnvironment.getApplication(), false);
        dao.open();
        StringBuilder ids = new StringBuilder();
        for (Object meme : dao.getFavoriteMemes()) {
            ids.append(((Meme) meme).getId()).append(' ');
        }
        dao.close();
        // Ids are joined by single spaces and the trailing one is trimmed, so no favourites gives
        // an empty string.
        return ids.toString().trim();
    }

    static List shownMemes(MainActivity activity) {
        // Reads the adapter's memes list, which holds what the grid currently shows after category
        // and search filtering.
        return ((MemeGridAdapter) activity.albumGrid.getAdapter()).memes;
    }

    static void clickDrawer(MainActivity activity, int position) {
        ListView drawer = (ListView) activity.findViewById(R.id.drawer_list);
        // getChildAt(position) is the row at that adapter position only while the list is scrolled
        // to its top.
        drawer.performItemClick(drawer.getChildAt(position), position, position);
        settle();
    }

    /** Clicks a button of the latest dialog and lets what it posts run. */
    static AlertDialog answerDialog(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        settle();
        return dialog;
    }

    @Test
    public void drawerEntriesShowTheirCategoryAndOpenMyMemes() throws Exception {
        MainActivity activity = launch();
        ListView drawer = (ListView) activity.findViewById(R.id.drawer_list);
        // Nine drawer entries. Entry 1 is category E, entry 4 a category of three memes, 6 the
        // favourites, 7 the new memes and 8 the user's saved memes.
        assertEquals(9, drawer.getAdapter().getCount());
        TextView name = (TextView) drawer.getChildAt(1).findViewById(R.id.name);
        assertEquals("Type E", name.getText().toString());
        assertNotNull(((ImageView) drawer.getChildAt(1).findViewById(R.id.icon)).getDrawable());

        clickDrawer(activity, 1);
        assertEquals(3, shownMemes(activity).size());
        assertEquals('E', ((Meme) shownMemes(activity).get(0)).getType());
        assertEquals("Type E", activity.getSupportActionBar().getTitle().toString());
        // Entry 6 shows the two shipped favourites, and entry 7 shows three memes, the first of
        // them new.
        clickDrawer(activity, 6);
        assertEquals(2, shownMemes(activity).size());
        clickDrawer(activity, 7);
        assertEquals(3, shownMemes(activity).size());
        assertTrue(((Meme) shownMemes(activity).get(0)).isNew());
        clickDrawer(activity, 8);
        // Entry 8 starts ListUserMemesActivity instead of filtering the grid, and currentCategory
        // is 'N' afterwards.
        assertEquals(ListUserMemesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals('N', activity.currentCategory);
    }

    @Test
    public void starMarksAndUnmarksAFavourite() throws Exception {
        MainActivity activity = launch();
        clickDrawer(activity, 6);
        // Visiting the favourites and then entry 0 returns to the whole catalogue, so cell 0 is
        // Angry Dog, whose id 10 is then stored.
        clickDrawer(activity, 0);
        ImageView star = (ImageView) activity.albumGrid.getChildAt(0).findViewById(R.id.iv_favourite);
        star.performClick();
        settle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Angry Dog"));
        assertEquals(R.drawable.ic_favourite, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertEquals("10 2 7", storedFavourites());
        // The in-memory favourites grow from 2 to 3 while the grid still shows all 15 memes.
        assertEquals(3, activity.favoriteMemes.size());
        assertEquals(15, shownMemes(activity).size());

        star = (ImageView) activity.albumGrid.getChildAt(0).findViewById(R.id.iv_favourite);
        star.performClick();
        settle();
        assertEquals(R.drawable.ic_not_favourite, shadowOf(star.getDrawable()).getCreatedFromResId());
        // The second click removes 10 and leaves only the shipped favourites.
        assertEquals("2 7", storedFavourites());
    }

    @Test
    public void searchFiltersTheCategoryAndClosingShowsItAgain() throws Exception {
        MainActivity activity = launch();
        // Entry 4 holds three memes, and search filters only within them.
        clickDrawer(activity, 4);
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        search.setIconified(false);
        assertTrue(activity.searching);
        // "ON" finds "Crying Onion", so matching ignores case.
        search.setQuery("ON", false);
        assertEquals(1, shownMemes(activity).size());
        assertEquals("Crying Onion", ((Meme) shownMemes(activity).get(0)).getName());

        // Back while searching closes the search and restores the category instead of finishing
        // the activity.
        activity.onBackPressed();
        assertFalse(activity.searching);
        assertFalse(activity.isFinishing());
        assertEquals(3, shownMemes(activity).size());

        search.setIconified(false);
        search.setQuery("dog", false);
        assertEquals(1, shownMemes(activity).size());
        // Clearing the query and iconifying the view also ends the search and restores the three
        // memes.
        search.setQuery("", false);
        search.setIconified(true);
        assertFalse(activity.searching);
        assertEquals(3, shownMemes(activity).size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exportWritesOneFavouriteIdALine() throws Exception {
        MainActivity activity = launch();
        shadowOf(activity).clickMenuItem(R.id.action_export);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        // The two shipped favourites are written one id per line, each followed by a newline.
        assertEquals("2\n7\n", new String(Files.readAllBytes(favouritesFile().toPath()), StandardCharsets.UTF_8));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("exported"));

        favouritesFile().delete();
        shadowOf(activity).clickMenuItem(R.id.action_export);
        // The negative button writes no file.
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(favouritesFile().exists());
    }

    /** Opens the import dialog, sets its check box and confirms. */
    static void importFavourites(MainActivity activity, boolean clear) {
        shadowOf(activity).clickMenuItem(R.id.action_import);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The check box is the first child of the dialog's custom panel from the support library
        // layout.
        ViewGroup custom = (ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom);
        ((CheckBox) custom.getChildAt(0)).setChecked(clear);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void importAddsOrReplacesFavouritesAndReportsAMissingFile() throws Exception {
        MainActivity activity = launch();
        Files.write(favouritesFile().toPath(), "5\n".getBytes(StandardCharsets.UTF_8));
        importFavourites(activity, false);
        // With the box unchecked, 5 is added to the existing 2 and 7.
        assertEquals("5 2 7", storedFavourites());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("imported"));
        assertEquals(3, activity.favoriteMemes.size());

        Files.write(favouritesFile().toPath(), "12\n".getBytes(StandardCharsets.UTF_8));
        importFavourites(activity, true);
        // With the box checked, the old favourites are replaced and only 12 remains.
        assertEquals("12", storedFavourites());
        assertEquals(1, activity.favoriteMemes.size());

        // A blank line or one that holds no id is skipped.
        Files.write(favouritesFile().toPath(), "9\n\nnine\n".getBytes(StandardCharsets.UTF_8));
        importFavourites(activity, false);
        // Only 9 is added to 12, from a file of three lines.
        assertEquals("9 12", storedFavourites());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("imported"));

        favouritesFile().delete();
        // With no file, nothing is cleared even though the box is checked, so 9 and 12 remain.
        importFavourites(activity, true);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("There is no file to import at"));
        assertEquals("9 12", storedFavourites());
    }

    @Test
    public void welcomeShowsOnTheFirstStartOnly() throws Exception {
        launch();
        AlertDialog welcome = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(welcome.isShowing());
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        launch();
        // The second launch shows no new dialog, so the latest one is still the first welcome.
        assertSame(welcome, ShadowDialog.getLatestDialog());
    }

    @Test
    public void settingsKeepTheShareRecordOptionForTheEditor() throws Exception {
        MainActivity activity = launch();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        ((CheckBox) settings.get().findViewById(R.id.cb_shared_saved)).setChecked(true);
        settings.get().findViewById(R.id.button_close).performClick();
        assertTrue(settings.get().isFinishing());
        // The settings activity goes through pause, stop and destroy before the editor is opened.
        settings.pause().stop().destroy();

        activity.albumGrid.performItemClick(activity.albumGrid.getChildAt(0), 0, 0);
        MemeImageActivity editor = Robolectric.buildActivity(MemeImageActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        MemeEditorTest.awaitRender(editor);
        // The editor opened afterwards reads the option set on the settings screen.
        assertTrue(editor.sharedSaved);
    }

    @Test
    public void aMemeOfTheGridOpensInTheEditor() throws Exception {
        MainActivity activity = launch();
        activity.albumGrid.performItemClick(activity.albumGrid.getChildAt(1), 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemeImageActivity.class.getName(), intent.getComponent().getClassName());
        // The grid passes the chosen Meme as the parcelable extra "Meme", and position 1 is Brave
        // Mouse.
        assertEquals("Brave Mouse", ((Meme) intent.getParcelableExtra("Meme")).getName());
    }
}
