package com.evvira.memecreator;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.evvira.memecreator.database.MemeDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The catalogue: a grid of memes by category, chosen in the navigation drawer, with search,
 * favourites and their export and import.
 */
public class MainActivity extends AppCompatActivity {

    /** Drawer entries, icon and name, in the order NavigationSelectListener maps positions. */
    private static final int[][] DRAWER_ENTRIES = {
            {R.drawable.ic_all, R.string.category_all},
            {R.drawable.ic_type_e, R.string.category_e},
            {R.drawable.ic_type_c, R.string.category_c},
            {R.drawable.ic_type_d, R.string.category_d},
            {R.drawable.ic_type_r, R.string.category_r},
            {R.drawable.ic_type_o, R.string.category_o},
            {R.drawable.ic_favourite, R.string.category_favourites},
            {R.drawable.ic_new, R.string.category_new},
            {R.drawable.ic_my_memes, R.string.category_my_memes}};

    MemeGridAdapter memeAdapter;
    GridView albumGrid;
    int photoSize;
    int photoSpacing;
    CharSequence title;
    CharSequence defaultTitle;
    boolean searching = false;
    List allMemes, eMemes, cMemes, dMemes, rMemes, oMemes, favoriteMemes, newMemes;
    char currentCategory = 'A';

    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private DrawerToggle drawerToggle;
    private SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Every file of the app goes to this folder.
        new File(Environment.getExternalStorageDirectory() + "/Pictures/Meme Creator/").mkdirs();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        title = getTitle();
        defaultTitle = getText(R.string.category_all);
        getSupportActionBar().setTitle(defaultTitle);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerToggle = new DrawerToggle(this, this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);

        List items = new ArrayList();
        for (int[] entry : DRAWER_ENTRIES) {
            items.add(new DrawerItem(entry[0], entry[1]));
        }
        drawerList = (ListView) findViewById(R.id.drawer_list);
        drawerList.setAdapter(new NavigationDrawerAdapter(this, items));
        drawerList.setOnItemClickListener(new MemeClickListener(this));

        photoSize = getResources().getDimensionPixelSize(R.dimen.photo_size);
        photoSpacing = getResources().getDimensionPixelSize(R.dimen.photo_spacing);
        albumGrid = (GridView) findViewById(R.id.albumGrid);
        albumGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ColumnCountListener(this));

        // create=true installs the database on the first start and upgrades an old one.
        loadMemes(true);
        showMemes(allMemes, false);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (preferences.getBoolean("isFirstRun", true)) {
            new AlertDialog.Builder(this).setTitle(R.string.welcome_title)
                    .setMessage(R.string.welcome_message)
                    .setPositiveButton(android.R.string.ok, new FirstRunDialogListener(this, preferences))
                    .show();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    /**
     * Reads the catalogue and sorts it into the lists of each type, the favourites and the new
     * memes.
     */
    private void loadMemes(boolean create) {
        MemeDao dao = new MemeDao(this, create);
        dao.open();
        allMemes = dao.getAllMemes();
        dao.close();
        eMemes = new ArrayList();
        cMemes = new ArrayList();
        dMemes = new ArrayList();
        rMemes = new ArrayList();
        oMemes = new ArrayList();
        favoriteMemes = new ArrayList();
        newMemes = new ArrayList();
        for (Object o : allMemes) {
            Meme meme = (Meme) o;
            switch (meme.getType()) {
                case 'E':
                    eMemes.add(meme);
                    break;
                case 'C':
                    cMemes.add(meme);
                    break;
                case 'D':
                    dMemes.add(meme);
                    break;
                case 'R':
                    rMemes.add(meme);
                    break;
                case 'O':
                    oMemes.add(meme);
                    break;
                default:
                    break;
            }
            if (meme.getFavorite().equals("S")) {
                favoriteMemes.add(meme);
            }
            if (meme.isNew()) {
                newMemes.add(meme);
            }
        }
    }

    /** The memes of currentCategory. */
    List categoryMemes() {
        switch (currentCategory) {
            case 'E':
                return eMemes;
            case 'C':
                return cMemes;
            case 'D':
                return dMemes;
            case 'R':
                return rMemes;
            case 'O':
                return oMemes;
            case 'F':
                return favoriteMemes;
            case 'N':
                return newMemes;
            default:
                return allMemes;
        }
    }

    /** Shows memes in the grid; search tells whether they are the result of a search. */
    void showMemes(List memes, boolean search) {
        searching = search;
        memeAdapter = new MemeGridAdapter(this, memes);
        albumGrid.setAdapter(memeAdapter);
        albumGrid.setOnItemClickListener(new MemeOpenListener(this, memes));
    }

    void openUserMemes() {
        startActivity(new Intent(this, ListUserMemesActivity.class));
    }

    /** Shows the drawer entry at position, names it in the toolbar and closes the drawer. */
    void performDrawerAction(int position) {
        new NavigationSelectListener(this).onItemSelected(drawerList, null, position, position);
        if (position < 8) {
            defaultTitle = getText(DRAWER_ENTRIES[position][1]);
            getSupportActionBar().setTitle(defaultTitle);
        }
        drawerLayout.closeDrawer(drawerList);
    }

    /**
     * Stores the favourite flag of meme, or with null only reloads, then shows the current
     * category again from the database.
     */
    void updateMemeCategory(Meme meme) {
        if (meme != null) {
            MemeDao dao = new MemeDao(this, false);
            dao.open();
            dao.updateFavorite(meme.getId(), meme.getFavorite());
            dao.close();
        }
        loadMemes(false);
        showMemes(categoryMemes(), false);
    }

    @Override
    public void onBackPressed() {
        if (searching) {
            // Collapsing empties the query, so the category is shown after it.
            searchView.onActionViewCollapsed();
            showMemes(categoryMemes(), false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnSearchClickListener(new ClickFlagListener(this));
        searchView.setOnCloseListener(new SearchCloseListener(this));
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        switch (item.getItemId()) {
            case R.id.action_export:
                new AlertDialog.Builder(this).setMessage(R.string.export_question)
                        .setPositiveButton(android.R.string.ok, new ExportClickListener(this))
                        .setNegativeButton(android.R.string.cancel, new CancelListener(this))
                        .show();
                return true;
            case R.id.action_import:
                CheckBox checkBox = new CheckBox(this);
                checkBox.setText(R.string.import_reset);
                new AlertDialog.Builder(this).setMessage(R.string.import_question).setView(checkBox)
                        .setPositiveButton(android.R.string.ok, new ImportClickListener(this, checkBox))
                        .setNegativeButton(android.R.string.cancel, new CancelClickListener(this))
                        .show();
                return true;
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
