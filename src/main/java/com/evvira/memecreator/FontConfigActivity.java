/*
 * Lets the user edit one meme caption's font, size, border width, fill color and border color,
 * with a live preview drawn to an off-screen canvas. onCreate reads a TextConfig, the screen
 * density and the screen size from the intent extras, then builds three tabs. It also wires each
 * control to a listener object that receives this activity and so can reach its package-visible
 * fields, such as textConfig, canvas, bitmap and the three preview ImageViews. drawTextPreview
 * renders the caption through drawOutlinedText, which then posts a FontPreviewUpdater to the UI
 * thread. The Up button ends with RESULT_CANCELED, and onDestroy recycles the bitmap and clears
 * the previews.
 */
package com.evvira.memecreator;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TabHost;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class FontConfigActivity extends AppCompatActivity {
	private SeekBar sizeSeekBar, borderSeekBar;
    TabHost tabHost;
    private Spinner fontSpinner;

    private Button okButton;
    private Button cancelButton;

    int textMargin;

	private float density;
	private int screenHeight;
	int screenWidth;
    TextConfig textConfig;

	private Paint paint;
	Bitmap bitmap;
	Canvas canvas;
	ImageView preview1, preview2, preview3;

	private Typeface typeface;
	private ColorPickerView textColorPicker, borderColorPicker;
	
	/**
	 * Hold the pixel size and baseline last computed by drawTextPreview.
	 */
	private float textSize;
	private float textY;
	
	/**
	 * Order matters, because the spinner position is stored as textConfig.fontIndex. Names must match
	 * the files under assets/fonts exactly, including case and spaces.
	 */
	String[] fontFiles = { "A-TEAM.TTF", "ANGRY_BIRDS.ttf", "ARIAL_BLACK.ttf","BLAZED.ttf", "CALL ME MAYBE.ttf", "COMIC SANS.ttf", "GODZILLA.ttf", "ICE_AGE.ttf", "IMPACT.ttf", "KARATE.ttf", 
			"MAD_SCIENCE.ttf", "SEGA.TTF", "SOUTH_PARTK.ttf","SPIDERMAN.ttf", "SUPER_MARIO.ttf", "TERMINATOR.ttf", "TRON.TTF", "WESTERN.TTF", "YAHOO.ttf" };

	/**
	 * Subtracted twice from the baseline in drawTextPreview, raising the text by 20 px.
	 */
	private float padding = 10f;
	boolean initialFontSelection = true;
	
	/**
	 * Any exception while finding the banner or building and sending the request is logged and
	 * swallowed, so a missing or failing ad does not stop onCreate.
	 */
	final void loadAd() {
		try {
			AdView mAdView = (AdView) findViewById(R.id.adView);
			AdRequest mAdRequest = new AdRequest.Builder().addTestDevice("221B75803CFC60E2585461CAE7B6CD38").addTestDevice("C4EC452D260E75500764DD64D32D4515").addTestDevice("88E6CCADB473AE4650F99BAD55A99130")
					.addTestDevice("8B6121432C687C07DA65113B1B4FFBCB").addTestDevice("84990A7726FB6384BF462693DA063B7B")
					.addTestDevice("5B83ABE72C1A9363F1CAC3FF5F4A8FB7").build();
			mAdView.loadAd(mAdRequest);

		} catch (Exception e) {
			Log.e("MEME-CREATOR", "Error al cargar el banner");
		}

	}

	/**
	 * For each step i, stamps the text in outlineColor at eight positions around the origin, each
	 * at distance base + i, where base comes from getOutlineWidth. For outlineWidth 3 at a 20 px
	 * paint size, base is 2, so rings at 2, 3 and 4 px are drawn. With outlineWidth 0, only the
	 * fill is drawn, and x is always 0 for the fill.
	 */
	private void drawOutlinedText(String text, float textY, int fillColor, int outlineColor, int outlineWidth) {
		int outlineOffset = getOutlineWidth();

		paint.setColor(outlineColor);
		for (int i = 0; i < outlineWidth; ++i) {
			canvas.drawText(text, 0.0f - outlineOffset - i, textY - outlineOffset - i, paint);
			canvas.drawText(text, 0.0f - outlineOffset - i, textY + outlineOffset + i, paint);
			canvas.drawText(text, 0.0f + outlineOffset + i, textY - outlineOffset - i, paint);
			canvas.drawText(text, 0.0f + outlineOffset + i, textY + outlineOffset + i, paint);

			canvas.drawText(text, 0.0f, textY - outlineOffset - i, paint);
			canvas.drawText(text, 0.0f, textY + outlineOffset + i, paint);
			canvas.drawText(text, 0.0f - outlineOffset - i, textY, paint);
			canvas.drawText(text, 0.0f + outlineOffset + i, textY, paint);
		}
		// The fill goes last so it covers the inner part of every outline pass.
		paint.setColor(fillColor);
		canvas.drawText(text, 0.0f, textY, paint);

		runOnUiThread(new FontPreviewUpdater(this));
	}

	/**
	 * Clears the preview to white and shows it, so an empty text still shows a blank strip.
	 */
	final void initPreview() {
		canvas.drawColor(0xFFFFFFFF);
		runOnUiThread(new FontPreviewUpdater(this));
	}

	/**
	 * Does nothing for an empty caption, leaving the canvas as it was. Otherwise it loads the
	 * typeface from assets/fonts using textConfig.fontFile on every call, clears the canvas to
	 * white and draws the caption with one space added on each side.
	 */
	final void drawTextPreview() {
        if (textConfig.text.length() != 0) {
            // Sizes in textConfig are in dp-like units and are multiplied by density to get
            // pixels.
            textSize = (textConfig.textSize + textConfig.strokeWidth) * density;
            typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/" + textConfig.fontFile);
            paint.setTypeface(typeface);
            paint.setTextSize(textSize);

            // tamaño correcto del texto
            textSize = textConfig.textSize * density;

            // The baseline is then textMargin/2 + textSize/2 - 20, with integer division on
            // textMargin. For a screen height of 800, textMargin is 80; with textConfig.textSize
            // 30 at density 2 (60 px), textY = 40 + 30 - 20 = 50.
            paint.setTextSize(textSize);

            // calcular posición del texto
            textY = (textMargin / 2) + (textSize / 2) - padding * 2;
            // Clearing first keeps the previous caption from showing through the new one.
            canvas.drawColor(0xFFFFFFFF);
            drawOutlinedText(" " + textConfig.text + " ", textY, textConfig.fillColor, textConfig.strokeColor, textConfig.strokeWidth);

        }
    }

	/**
	 * Returns the base outline offset: 1 px when the paint's text size is below 15 px, otherwise 2
	 * px.
	 */
	private int getOutlineWidth() {
		float textSize = paint.getTextSize();
		if (textSize < 15) {
			return 1;
		}
		return 2;
	}

	/**
	 * Resets every tab to the not-selected color, then colors only the current tab, so the tab
	 * widget must have at least one child.
	 */
	public void highlightSelectedTab(TabHost tabs) {
		for (int i = 0; i < tabs.getTabWidget().getChildCount(); i++) {
			tabs.getTabWidget().getChildAt(i).setBackgroundColor(getResources().getColor(R.color.tab_not_selected)); // Non-selected tabs
		}
		tabs.getTabWidget().getChildAt(tabs.getCurrentTab()).setBackgroundColor(getResources().getColor(R.color.tab_selected)); // selected tab
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Define el interfaz de usuario según la definición de activity_tabs_font_config.xml
        setContentView(R.layout.activity_tabs_font_config);

        // Getting instance of TabHost from R.id.tabHost of the layout
        tabHost = (TabHost) findViewById(R.id.tabHost);
        
        // Calling setup() to prepare for adding tabs
        tabHost.setup();
        
        // Creating tab menu.
        String intro = getText(R.string.tab_dialog_text).toString();
        // The localized title serves as both the tab tag and its visible indicator.
        TabHost.TabSpec tab1 = tabHost.newTabSpec(intro).setIndicator(intro);

        // Setting the content of the tab
        tab1.setContent(R.id.tab1);
        tabHost.addTab(tab1);

        // Creating tab menu.
        intro = getText(R.string.tab_dialog_text_color).toString();
        TabHost.TabSpec tab2 = tabHost.newTabSpec(intro).setIndicator(intro);

        // Setting the content of the tab
        tab2.setContent(R.id.tab2);
        tabHost.addTab(tab2);

        // Creating tab menu.
        intro = getText(R.string.tab_dialog_border_color).toString();
        TabHost.TabSpec tab3 = tabHost.newTabSpec(intro).setIndicator(intro);

        // Setting the content of the tab
        tab3.setContent(R.id.tab3);
        tabHost.addTab(tab3);
        
        // Setting first tab as the default
        tabHost.setCurrentTab(0);

        // Highlight the selected tab, first by default
        highlightSelectedTab(tabHost);
        
        // On Change tab, we will have to highlight the clicked tab
        final TabHost.OnTabChangeListener tabListener = new FontTabChangeListener(this);
        
        // Set Tab listener
        tabHost.setOnTabChangedListener(tabListener);

        // Obtener los argumentos de los parametros que se recibieron
        Bundle extras = getIntent().getExtras();

        // Se reciben los argumentos necesarios para continuar el proceso
        textConfig = extras.getParcelable("Text");
        // Density converts textConfig sizes to pixels, and height and width size the margin and
        // the color-picker layouts.
        density = extras.getFloat("density");
        screenHeight = extras.getInt("height");
        screenWidth = extras.getInt("width");

        // Ten percent of screen height, truncated; for example, 854 gives 85.
        textMargin = (int) (screenHeight * 0.10);


		paint = new Paint();

		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		// The canvas starts with no bitmap attached.
		canvas = new Canvas();

        Toolbar tools = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar title depends on whether this is the top or the bottom caption.
        tools.setTitle(textConfig.type == TextConfig.TYPE_TOP ? R.string.edit_text_top_text : R.string.edit_text_bottom_text);
        setSupportActionBar(tools);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		sizeSeekBar = (SeekBar) findViewById(R.id.seekBar);

		// Maps text size to slider steps of 5 starting at 10: 40 gives (40 - 10) / 5 = 6, and 42
		// also gives 6 because integer division truncates.
		int progress = (textConfig.textSize - 10) / 5;

		sizeSeekBar.setProgress(progress);
		// setMax runs after setProgress, and SeekBar clamps the current progress to the new max.
		// Any size above 65 therefore shows as step 11.
		sizeSeekBar.setMax(11);
		sizeSeekBar.setOnSeekBarChangeListener(new FontSizeSeekListener(this));

		// -------------------------------------------------------------------------
		borderSeekBar = (SeekBar) findViewById(R.id.seekBarBorder);

		// Border width is used directly as the slider position, from 0 to 12.
		progress = textConfig.strokeWidth;
		borderSeekBar.setProgress(progress);
		borderSeekBar.setMax(12);

		borderSeekBar.setOnSeekBarChangeListener(new FontParamSeekListener(this));
		// -------------------------------------------------------------------------

		fontSpinner = (Spinner) findViewById(R.id.sp_fonts);
		// Application of the Array to the Spinner
		FontListAdapter spinnerArrayAdapter = new FontListAdapter(getApplicationContext(), R.layout.spinner_fonts_row, fontFiles);

		fontSpinner.setAdapter(spinnerArrayAdapter);
		// fontIndex is used as an index into fontFiles, so it must be between 0 and 18.
		fontSpinner.setSelection(textConfig.fontIndex);
		fontSpinner.setOnItemSelectedListener(new FontSpinnerListener(this));

		// The color tabs take 35% of screen height, or 45% above 320 px. For example, 300 gives
		// 105 and 800 gives 360.
		double heightLinear = screenHeight * 0.35;
		// Define el alto del layout según la resolución
		if (screenHeight > 320) {
			// Si la resolución es muy alta
			heightLinear = screenHeight * 0.45;
		}

		// Pintando los elementos
		LinearLayout linearLayout1 = (LinearLayout) findViewById(R.id.tabTextColor);
		// Both color tabs get the full screen width and the same height.
		LinearLayout.LayoutParams newParam1 = new LinearLayout.LayoutParams(screenWidth, (int) heightLinear);
		linearLayout1.setLayoutParams(newParam1);

		// -------------------------------------------------------------------------
		LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.tabTextColorBorder);
		LinearLayout.LayoutParams newParam2 = new LinearLayout.LayoutParams(screenWidth, (int) heightLinear);
		linearLayout2.setLayoutParams(newParam2);
		// -------------------------------------------------------------------------

		textColorPicker = (ColorPickerView) findViewById(R.id.colorPicker);
		// Both pickers start at the stored colors, so an untouched picker keeps them.
		textColorPicker.setColor(textConfig.fillColor);
		textColorPicker.setOnColorChangedListener(new TextColorCallback(this));

        borderColorPicker = (ColorPickerView) findViewById(R.id.colorPickerBorder);
        borderColorPicker.setColor(textConfig.strokeColor);
        borderColorPicker.setOnColorChangedListener(new BorderColorCallback(this));

        okButton = (Button) findViewById(R.id.button_ok);
        okButton.setOnClickListener(new FontConfirmClickListener(this));

        cancelButton = (Button) findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(new FontCancelClickListener(this));

        preview1 = (ImageView) findViewById(R.id.ImageViewTexto1);
        preview2 = (ImageView) findViewById(R.id.ImageViewTexto2);
        preview3 = (ImageView) findViewById(R.id.ImageViewTexto3);

        loadAd();

        // onCreate runs on the UI thread, so runOnUiThread runs FontBitmapCreator immediately,
        // after every view and listener above is in place.
        runOnUiThread(new FontBitmapCreator(this));
    }


	@Override
	protected void onDestroy() {
		// Recycling frees the pixel memory, and the preview ImageViews are detached from it
		// further down.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}

		if (canvas != null) {
			canvas = null;
		}

		if (paint != null) {
			paint = null;
		}

        if (tabHost != null) {
            tabHost.removeAllViewsInLayout();
            tabHost = null;
        }

        if (preview1 != null) {
            preview1.setImageBitmap(null);
        }

        if (preview2 != null) {
            preview2.setImageBitmap(null);
        }

        if (preview3 != null) {
            preview3.setImageBitmap(null);
        }

		super.onDestroy();
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: /* Respond to the action bar's Up/Home button */
                // Up returns RESULT_CANCELED with an empty intent, so the caller receives no
                // edited TextConfig.
                setResult(RESULT_CANCELED, new Intent());
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
	
}
