/*
 * Builds an on-screen keyboard for Indian scripts and English inside a static PopupWindow. A top
 * bar holds a suggestion strip and a mode button, and rows of RevKey buttons sit below it. The
 * constructor sizes keys and text from display density and screen size, creates the TranslitEngine
 * and starts a BackgroundLoadTask. attachInput reads the editor's input type; showKeyboard then
 * calls createKeyboardView, which loads TypingEngine tables and lays out rows through buildKeys.
 * onClick gets key text from TypingEngine, writes it into the TextEditorView and refreshes
 * candidates; onTouch runs backspace repeat and strip taps, and onLongClick opens alternates.
 * Language, mode and layout type are static, persisted in default SharedPreferences under "mode"
 * and "indiclang", and attachInput must run before showKeyboard because building and showing read
 * the attached editor.
 */
package com.ralvalor.indic;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.ralvalor.customcomponent.RevKey;
import com.ralvalor.customcomponent.RevTextView;
import com.ralvalor.customcomponent.TextEditorView;
import com.ralvalor.translit.TranslitEngine;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * On-screen keyboard for Indian languages shown in a popup window, with a
 * suggestion strip and a mode key on top.
 * 
 * Language codes: 0 Hindi, 1 Gujarati, 2 Punjabi, 3 Malayalam, 4 Tamil,
 * 5 Telugu, 6 Kannada, 7 Odia, 8 Bangla, 9 Assamese, 10 Marathi, 20 English.
 * Modes: 0 English, 1 Indic, 2 transliteration.
 */
public class IndicKeyboard implements View.OnClickListener, View.OnLongClickListener,
		View.OnTouchListener {

	/**
	 * The drawable ids below are resolved by name in the constructor through
	 * Resources.getIdentifier. They are static, so the most recently constructed keyboard's values
	 * apply to every instance.
	 */
	static int selectedDrawable;
	static int popupBackgroundRes;
	private static int keyBackgroundRes;
	private static int spaceBackgroundRes;
	private static int modeBackgroundRes;
	private static int backspaceDrawable;
	private static int enterDrawable;
	private static int capsOnDrawable;
	private static int capsDrawable;
	private static int capsLockDrawable;
	/**
	 * The three popups are static. mainPopup holds the keyboard, altPopup is created anew in
	 * onLongClick for alternates, and extraPopup is only checked and dismissed in this class.
	 */
	public static PopupWindow mainPopup;
	public static PopupWindow altPopup;
	public static PopupWindow extraPopup;
	
	/**
	 * These three are static selection state, shared by all instances and read by the static label
	 * and conjunct getters. language is the Indic code, languageMode picks English (0), Indic (1)
	 * or transliteration (2), and layoutType is the layout code handed to TypingEngine.
	 */
	public static int language;
	public static int languageMode;
	public static int layoutType;

	/* UI variables */
	public static char[][][] layoutKeys;
	/**
	 * Alternate characters for each key, per row. A row here may be shorter than its layout row
	 * and the whole table may be null, so buildKeys checks both before using it.
	 */
	public static char[][][] altTexts;
	/**
	 * Screen size as passed by the caller. Key widths are screenWidth / 10, and key heights are
	 * screenHeight / (rowScale * 4) plus extraOffset.
	 */
	int screenWidth;
	private int screenHeight;
	/**
	 * Height in pixels of the top bar that holds the strip and the mode button, scaled by
	 * scaledDensity in the constructor.
	 */
	int keyboardHeight;
	private LinearLayout altKeyLayout; // Layout for popup keys.
	private RelativeLayout rootLayout;
	/**
	 * One single-row TableLayout per layout row, with the row index as its view id so each row can
	 * be placed above the next. It is null after removeKeyRows.
	 */
	private TableLayout[] rowLayouts;
	private RevKey[][] keys;
	private TabStrip suggestionView;
	RevTextView modeButton;

	/* Input and suggestion variables */
	private int wordStart; // Start of word
	/**
	 * cursor and wordStart bound the word before the cursor that updateSuggestions and the
	 * transliteration space handling in onClick look up. Each use overwrites them.
	 */
	private int cursor = 0; // position of cursor
	/**
	 * selStart, selEnd and buffer form a scratch copy of the editor text that onTouch refills on
	 * every touch. selStart is the cursor index and selEnd the text length; the shift helpers move
	 * characters between them.
	 */
	private int selStart = 0; // cursor position in buffer
	private int selEnd = 0; // length of text in buffer
	private char[] buffer = new char[500];
	/* Check if keyboard needs to be refreshed */
	private boolean needsRefresh = true;

	/* Keyboard Variables */
	private boolean suggestionsEnabled = true; // true for suggestions enable
	/**
	 * attachInput sets this for phone and number input types. createKeyboardView then loads
	 * keyboard type 50, buildKeys disables most keys, and onClick inserts single characters.
	 */
	private boolean numericField = false; // true => numeric keyboard is enabled

	/**
	 * A password input type also switches suggestions off, and setSuggestionsEnabled keeps them
	 * off while this flag is set.
	 */
	private boolean passwordField = false; // true => password keyboard is
											// enabled
	private int capsMode = 0; // caps status (0-OFF,1-allcaps,2-word caps, 3 -
								// sentence case)
	
	boolean shifted = false; // true => use shifted symbol page
	/**
	 * A long press opens the language dialog only while this is true.
	 */
	private boolean languageMenuEnabled = false; // true => keyboard mode selector

	/* Key specific variables */
	int extraOffset = 0; // additional layout dependant offset to keyboard
							// height
	private boolean suppressAutoCaps = false; // true => keep caps state while rebuilding
	/**
	 * Display height last written to the default preferences under orientationPrefKey. When the
	 * current height differs from it, showKeyboard and setLanguage treat that as a rotation.
	 */
	private int savedHeight = -1; // Display height in last orientation

	/**
	 * onRepeatTick sets this and the backspace key-up in onTouch clears it. When set, the release
	 * deletes nothing more, because the repeat already deleted.
	 */
	boolean backspaceSkipped = false; // backspace key click is skipped due
										// to repeat action

	private DelayedRefreshHandler repeatHandler = new DelayedRefreshHandler(this);

	/* Suggestions engine */
	TranslitEngine suggestionEngine;
	/**
	 * Candidate listeners that notifySuggestions walks, casting each element to CandidateListener.
	 * A null list skips notification.
	 */
	private ArrayList listeners;
	/**
	 * Receives onAction(404) when key 38 in Indic mode, or key 32 in other modes, is clicked in a
	 * single-line editor; when null, nothing is reported.
	 */
	private ActionListener errorListener;

	/**
	 * The mode button is enabled only when this is true and keyboardState is above 2. When this is
	 * false the button is built but not added to the top bar.
	 */
	private boolean showModeKey = true; // display the mode button on top bar

	/* Textview */

	TextEditorView textInput;
	
	/**
	 * The TypingEngine singleton, set up again by createKeyboardView. It supplies key tables,
	 * popup tables, key text and shift state.
	 */
	TypingEngine layout; // Current Keyboard Layout Data
	CommitListener callback;
	/* Main dialog for language selection */
	ListDialog languageDialog;

	/**
	 * Changing this string orphans the height already stored under it, so the next call treats the
	 * height as unsaved.
	 */
	private String orientationPrefKey = "orientaion"; // key of stored display height
	/**
	 * The constructor switches this to landscape when the display rotation is 1 or 3
	 * (Surface.ROTATION_90 or ROTATION_270).
	 */
	private int orientation = Configuration.ORIENTATION_PORTRAIT; /* orientation of keyboard */
	/**
	 * createKeyboardView enables the mode button only while this is above 2; it starts at 4.
	 */
	int keyboardState = 4; /* State of keyboard */
	private int keyTextSize; /* Text size used in popup and minikeyboard */
	private int tabletLayout; /* Layout for tablets */
	boolean[] rowEnabled = new boolean[3]; /* Status of each row */
	private int suggestionHeight; /* Size used by the suggestion strip */
	/**
	 * The key area is screenHeight / rowScale tall. Each density sets this value, and it becomes 2
	 * whenever the screen is wider than tall.
	 */
	private float rowScale; /* Divisor of screen height for keyboard height */
	private int baseTextSize; /* Base size of character Font */
	Activity activity;
	/**
	 * Cleared when dismissPopups closes a showing main popup; isPopupDismissed reports it.
	 */
	boolean popupDismissed;

	/**
	 * Default constructor for initializing the layout data
	 * 
	 */
	public IndicKeyboard(Activity act, int type, int width, int height) {

		for (int i = 0; i < rowEnabled.length; i++) {
				rowEnabled[i] = true;
		}

		// setLanguage reads and writes the default preferences through activity, so activity must
		// be set first. needsRefresh being true makes setLanguage apply the type even when it
		// equals the current layoutType.
		this.activity = act; 
		this.needsRefresh = true;
		setLanguage(type);

		screenWidth = width;
		screenHeight = height;
		// createKeyboardView replaces this layout with a new one before any keys are added.
		rootLayout = new RelativeLayout(activity);
		rootLayout.setBackgroundColor(0xFFFFFFFF);
		WindowManager mWindowMgr = activity.getWindowManager();
		Display display;
		display = mWindowMgr.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);

		// Rotation 1 or 3 (Surface.ROTATION_90 or ROTATION_270) means the device is turned
		// sideways, so orientation is marked landscape.
		int rotation = display.getRotation(); // getting display rotation
		
		if (rotation == 1 || rotation == 3) {
			orientation = Configuration.ORIENTATION_LANDSCAPE;
		}

		// Each density branch sets keyTextSize and tabletLayout, and picks rowScale and
		// baseTextSize by screen size. The two heights set here are reassigned after the branches,
		// and rowScale becomes 2 in landscape.
		int densityDpi = metrics.densityDpi;
		if (densityDpi == DisplayMetrics.DENSITY_TV) {
			keyTextSize = 24;
			tabletLayout = 1;
			// Large-screen test where each clause holds in either orientation. For 1920x1080 all
			// four clauses hold, so baseTextSize is 28. For 1280x720 the third clause fails
			// (neither 1280 >= 1300 nor 720 >= 1000), so it stays 24.
			if ((screenHeight >= 1280 || screenWidth >= 700)
					&& (screenHeight >= 700 || screenWidth >= 1280)
					&& (screenHeight >= 1300 || screenWidth >= 1000)
					&& (screenHeight >= 1000 || screenWidth >= 1300)) {
				keyboardHeight = 60;
				suggestionHeight = 32;
				rowScale = 3;
				baseTextSize = 28;
			} else {
				keyboardHeight = 60;
				suggestionHeight = 32;
				rowScale = 3;
				baseTextSize = 24;
			}
		} else if (densityDpi == DisplayMetrics.DENSITY_XXHIGH
				|| densityDpi == DisplayMetrics.DENSITY_XXXHIGH) {
			keyTextSize = 24;
			tabletLayout = 1;
			// Small-screen test for the two highest densities: any size under a threshold pair, in
			// either orientation, gives 24. A 1920x1080 screen fails every clause and also the
			// next test (neither 1920 >= 2000 nor 1080 >= 1300), so it gets 20. A 2560x1440 screen
			// passes the next test and gets 28.
			if ((screenHeight < 1280 && screenWidth < 700)
					|| (screenHeight < 700 && screenWidth < 1280)
					|| (screenHeight < 1300 && screenWidth < 1000)
					|| (screenHeight < 1000 && screenWidth < 1300)) {
				keyboardHeight = 60;
				suggestionHeight = 32;
				rowScale = 3;
				baseTextSize = 24;
			} else if ((screenHeight >= 2000 || screenWidth >= 1300)
					&& (screenHeight >= 1300 || screenWidth >= 2000)) {
				keyboardHeight = 60;
				suggestionHeight = 32;
				rowScale = 3;
				baseTextSize = 28;
			} else {
				keyboardHeight = 60;
				suggestionHeight = 32;
				rowScale = 3;
				baseTextSize = 20;
			}
		} else if (densityDpi == DisplayMetrics.DENSITY_XHIGH) {
			keyTextSize = 24;
			tabletLayout = 1;
			// Same large-screen test as the TV branch, but smaller screens get 20 instead of 24.
			if ((screenHeight >= 1280 || screenWidth >= 700)
					&& (screenHeight >= 700 || screenWidth >= 1280)
					&& (screenHeight >= 1300 || screenWidth >= 1000)
					&& (screenHeight >= 1000 || screenWidth >= 1300)) {
				keyboardHeight = 60;
				suggestionHeight = 32;
				rowScale = 3;
				baseTextSize = 28;
			} else {
				keyboardHeight = 60;
				suggestionHeight = 32;
				rowScale = 3;
				baseTextSize = 20;
			}
		} else if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
			keyTextSize = 18;
			tabletLayout = 1;
			// An 800x480 screen matches a clause in either orientation (for example 800 < 900 and
			// 480 < 500), so baseTextSize is 16; larger screens get 20.
			if ((screenHeight < 500 && screenWidth < 700)
					|| (screenHeight < 700 && screenWidth < 500)
					|| (screenHeight < 500 && screenWidth < 900)
					|| (screenHeight < 900 && screenWidth < 500)) {
				keyboardHeight = 40;
				suggestionHeight = 28;
				rowScale = 3;
				baseTextSize = 16;
			} else {
				keyboardHeight = 40;
				suggestionHeight = 28;
				rowScale = 3;
				baseTextSize = 20;
			}
			keyboardHeight = 60;
		} else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
			keyTextSize = 18;
			tabletLayout = 0;
			if ((screenHeight < 300 && screenWidth < 450)
					|| (screenHeight < 450 && screenWidth < 300)) {
				keyboardHeight = 30;
				suggestionHeight = 20;
				rowScale = 2.5f;
				baseTextSize = 16;
			}

			// At medium density this test sets the final values, replacing any set by the
			// small-screen test just above. 1024x600 passes and gets rowScale 3 and baseTextSize
			// 18; 480x320 fails and gets 2.5 and 16.
			if ((screenHeight >= 350 || screenWidth >= 500)
					&& (screenHeight >= 500 || screenWidth >= 350)) {
				keyboardHeight = 30;
				suggestionHeight = 20;
				rowScale = 3;
				baseTextSize = 18;
			} else {
				keyboardHeight = 30;
				suggestionHeight = 20;
				rowScale = 2.5f;
				baseTextSize = 16;
			}
		} else if (densityDpi == DisplayMetrics.DENSITY_LOW) {
			keyTextSize = 18;
			tabletLayout = 0;
			keyboardHeight = 30;
			suggestionHeight = 18;
			rowScale = 2.5f;
			baseTextSize = 16;
		} else {
			keyTextSize = 18;
			tabletLayout = 1;
			keyboardHeight = 40;
			suggestionHeight = 28;
			rowScale = 3;
			baseTextSize = 16;
		}

		// Top bar height and suggestion size are fixed before scaling
		keyboardHeight = 28;
		suggestionHeight = 20;
		// Heights are given in density-independent units and scaled by scaledDensity. At 2.0 the
		// bar is 56 px and the strip size 40; a portrait screen then adds 12, giving a 68 px bar.
		keyboardHeight = (int) (keyboardHeight * metrics.scaledDensity);
		suggestionHeight = (int) (suggestionHeight * metrics.scaledDensity);
		if(screenHeight>screenWidth)
			keyboardHeight +=12;
		// Indic mode for language 6 or 5 adds 6 to the base text size, and everything else adds 4.
		// languageMode here is the value setLanguage chose in this constructor.
		if(languageMode==1 && (language==6||language==5))
			baseTextSize +=6;
		else
			baseTextSize += 4;
		// Landscape gives half the screen height to the keys (rowScale 2) and no extra offset.
		// Portrait keeps the density's rowScale and adds 6 px per key row, except at medium and
		// low density.
		if (screenHeight < screenWidth)
		{
			rowScale = 2f;
			extraOffset = 0;
		}
		else
		{
			if(metrics.densityDpi!=DisplayMetrics.DENSITY_MEDIUM && metrics.densityDpi!=DisplayMetrics.DENSITY_LOW)
				extraOffset=6;
			else
				extraOffset=0;
		}

		// mainPopup is static, so a newly constructed keyboard replaces any earlier instance's
		// popup reference.
		mainPopup = new PopupWindow(activity);
		suggestionEngine = new TranslitEngine(act);
		// The background task is started with this keyboard right after the engine is created.
		BackgroundLoadTask backgroundLoadTask = new BackgroundLoadTask(this);
		backgroundLoadTask.execute();
		
		// getting resources id for images
		Context ctx = act.getApplicationContext();
		Resources res = ctx.getResources();
		String package_name = act.getPackageName();

		// Resources.getIdentifier looks up each drawable by name in the app's package and returns
		// 0 when no resource has that name.
		selectedDrawable=res.getIdentifier("selected","drawable", package_name);
		res.getIdentifier("backg", "drawable", package_name);
		keyBackgroundRes = res.getIdentifier("btn", "drawable", package_name);
		spaceBackgroundRes = res.getIdentifier("btn_space", "drawable", package_name);

		modeBackgroundRes = res.getIdentifier("btn_mode", "drawable", package_name);
		popupBackgroundRes = res.getIdentifier("btn_pop", "drawable", package_name);

		backspaceDrawable = res.getIdentifier("backspace_new", "drawable", package_name);
		enterDrawable = res.getIdentifier("enter_new", "drawable", package_name);
		capsOnDrawable = res.getIdentifier("caps_on", "drawable", package_name);
		capsDrawable = res.getIdentifier("caps", "drawable", package_name);
		capsLockDrawable = res.getIdentifier("caps_on_lock", "drawable", package_name);
	}

	/**
	 * Splits a key's alternate-character array into popup labels, with zero chars as separators.
	 * On layouts other than 20 and 50 a run of non-zero chars forms one label; on those two, each
	 * char is its own label. For example {'a','b',0,'c'} gives "ab","c" on an Indic layout and
	 * "a","b","c" on layout 20. A one-char entry equal to a conjunct marker becomes that conjunct
	 * for the current language.
	 */
	private String[] tokenize(char[] str) {

		ArrayList result = new ArrayList();
		int len = str.length;
		// A run is at most len chars long, so a local array of that size holds any label. It
		// shadows the buffer field.
		char[] buffer = new char[len];
		for (int i = 0; i < len; i++) {
			if ((int) str[i] == 0)
				continue;
			buffer[0] = str[i];
			int index = 1;
			// Except for English and symbols, consecutive chars form one popup key
			if (layoutType != 20 && layoutType != 50) {
				while (i + 1 < len) {
					if ((int) str[i + 1] != 0) {
						buffer[index] = str[i + 1];
						index++;
						i++;
					} else
						break;
				}
			}
			String toAppend = null;
			if (index == 1 && buffer[0] == '\u00AD')
				toAppend = getTraConjunct();
			else if (index == 1 && buffer[0] == '\u00AC')
				toAppend = getGnyaConjunct();
			else if (index == 1 && buffer[0] == '\u00AA')
				toAppend = getKshaConjunct();
			else if (index == 1 && buffer[0] == '\u00AB')
				toAppend = getShraConjunct();
			else
				toAppend = new String(buffer, 0, index);

			result.add(toAppend);
		}

		String[] inner = new String[result.size()];
		for (int i = 0; i < inner.length; i++)
			inner[i] = (String) result.get(i);
		return inner;
	}

	/**
	 * This function updates the keyboard layout between Shift,Ctrl,Alt and
	 * Normal mode for the keys which show on pressed state when non default
	 * modifiers are pressed.
	 * 
	 * @param id
	 *            is of pressed key which resets the cycle count.
	 */
	final void updateLayout(int id) {
		// Needs attachInput first because textInput is read. On non-English layouts TypingEngine
		// sees the key id and the char before the cursor; if that changes the layout, the rows are
		// removed and built again.
		if (layout == null)
			return;
		if (layoutType != 20)
			layout.handleKey(id, textInput.getPrecedingChar());
		if (layout.isLayoutChanged()) {
			removeKeyRows();
			buildKeys();
		}
	}

	/**
	 * Codes 0 to 10 pass through; every other code, 20 included, becomes 0.
	 */
	static int normalizeLanguage(int languageCode) {
		int result = 0;
		// Callers pass both language codes and layout codes. For example 7 stays 7, while 20
		// becomes 0, the same value Hindi uses.
		switch (languageCode) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
			result = languageCode;
			break;
		default:
			result = 0;
			break;
		}
		return result;
	}

	/**
	 * Passes the current suggestions to the registered candidate listeners.
	 */
	private void notifySuggestions() {

		// Transliteration mode reports the target Indic language. Other modes report the layout
		// type, which is 20 for English and normalizes to 0.
		int language = languageMode == 2 ? IndicKeyboard.language
				: layoutType;

		language = normalizeLanguage(language);

		// Nothing is sent when there are no listeners or suggestions are off. Each listener
		// receives the strip's extraItems list itself.
		if (listeners == null || !suggestionsEnabled)
			return;
		/*** Iterate through the listeners and call their callbacks */
		for (int i = 0; i < listeners.size(); i++)
			((CandidateListener) listeners.get(i)).onCandidates(language,
					suggestionView.extraItems);
	}

	/** Maintains the consistency of caps-mode states and layout. */
		final void buildKeys() {

			// Auto-capitalization runs only for the English layout and only while suppressAutoCaps
			// is false. cycleCount 1 is drawn with capsDrawable and 2 with capsLockDrawable
			// further down.
			int langState = layout.language;
			if (capsMode > 0
					&& layoutType == 20) {

				String text = textInput.getContent().toString();
				int index = textInput.getCursor2();

				// capsMode 1 sets cycleCount 2 on every rebuild, so shift stays locked.
				if (capsMode == 1) {
					if (!suppressAutoCaps) {
						layout.setShift(true);
						TypingEngine.cycleCount = 2;
					}
				} else if (capsMode == 2) {
					if (!suppressAutoCaps) {

						if (index == 0) {
							layout.setShift(true);
							TypingEngine.cycleCount = 1;
						} else if (text.charAt(index - 1) == ' ') {
							layout.setShift(true);
							TypingEngine.cycleCount = 1;
						}
					}
				} else if (capsMode == 3) {
					if (!suppressAutoCaps) {
						if (index == 0) {
							layout.setShift(true);
							TypingEngine.cycleCount = 1;
						} else if (text.charAt(index - 1) == ' ') {
							int pos = index - 1;
							// pos stops on the first of the trailing spaces. The pos > 0 bound
							// keeps charAt from reading index -1.
							while (pos > 0 && text.charAt(pos - 1) == ' ')
								pos--; // To remove spaces

							// Text made only of spaces leaves pos at 0, which also counts as the
							// start of a sentence.
							final boolean onWordBreak = pos == 0 || (text.charAt(pos-1)=='.') ;

							if (onWordBreak) {
								layout.setShift(true);
								TypingEngine.cycleCount = 1;
							}
						}
					}
				}
			}
			else if (capsMode == 0
					&& layoutType == 20) {
				if (!suppressAutoCaps) {
					layout.setShift(false);
					TypingEngine.cycleCount = 0;
				}
			}
			// Both tables are read only after the shift updates above.
			layoutKeys = layout.getLayout();
			altTexts = layout.getPopupLayout();

			// Row-wise construction of keys
			int rows = layoutKeys.length;

			keys = new RevKey[rows][];
			rowLayouts = new TableLayout[rows];

			TableRow.LayoutParams params = new TableRow.LayoutParams(
					TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);

			// keyId counts every cell in row-major order, empty cells included, and becomes the
			// view id that onClick, onLongClick and onTouch dispatch on. Conjunct keys get ids 170
			// to 173 instead.
			int keyId = 0;
			for (int x = 0; x < rows; x++) {
				rowLayouts[x] = new TableLayout(activity);
				rowLayouts[x].setId(x);
				rowLayouts[x].setStretchAllColumns(true);
				TableRow nextRow = new TableRow(activity);

				int cols = layoutKeys[x].length;
				keys[x] = new RevKey[cols];
				for (int y = 0; y < cols; y++) {

					keys[x][y] = new RevKey(activity, language);
	
					keys[x][y].setGravity(Gravity.CENTER);
					keys[x][y].setSingleLine(true);
					// setting backgroundproperties of keys

					keys[x][y].setBackgroundResource(keyBackgroundRes);

					// some popup tables leave a language's rows empty
					if (altTexts != null && y < altTexts[x].length) {
						keys[x][y].setAltText(altTexts[x][y]);
					}

					// Empty cells get no listener, label or text size; they only take a place in
					// the row and a keyId step.
					if (layoutKeys[x][y].length != 0) {
					// setting listeners according to layout normal functions
					if (layout.language == 4) {
						if (keyId == 29 || keyId == 33) {
							if (keyId == 29) {
								keys[x][y].setOnTouchListener(this);
							}
							if (keyId == 33) {
								keys[x][y].setOnClickListener(this);
								keys[x][y].setOnLongClickListener(this);
							}
							keys[x][y].setTextColor(Color.WHITE);

						} else if (keyId != 20) {
							keys[x][y].setTextColor(Color.WHITE);
							keys[x][y].setOnClickListener(this);
						}
					} else if ((keyId == 29)&&layoutType!=20
							|| (keyId == 27)&&layoutType==20)// backspaces
					{
						keys[x][y].setOnTouchListener(this); // touch listener used to
													// implement backspace
													// repeat
						keys[x][y].setTextColor(Color.WHITE);

					}
					else if ((keyId == 30 && layoutType != 20)
							||(keyId == 28 && layoutType == 20)) 
					{
						keys[x][y].setOnClickListener(this);
						keys[x][y].setTextColor(Color.WHITE);
						
					} else {
						keys[x][y].setTextColor(Color.WHITE);
						keys[x][y].setOnClickListener(this);
						keys[x][y].setOnLongClickListener(this);
					}
					/* setting symbol keys specific functions */
					if (layoutKeys[x][y][0] == '\u0195') {
							keys[x][y].setText(layout.getLabelSet());
							keys[x][y].setTextColor(0xFF32DA7B);
					}
					
					/* setting symbol backspace specific functions */
					else if (layoutKeys[x][y][0] == '\u0193') {
						keys[x][y].setDrawable(backspaceDrawable);
					} 
					/* setting symbol enter specific functions */
					else if (layoutKeys[x][y][0] == '\u0194') {

						keys[x][y].setDrawable(enterDrawable);
					} 
					/* setting caps on/off drawable */
					else if (layoutKeys[x][y][0] == '\u0191') {

						// cycleCount picks the caps drawable: 0 gives capsOnDrawable, 1
						// capsDrawable and anything higher capsLockDrawable. Both mode branches
						// map it the same way, and layout language 4 always shows capsOnDrawable.
						if(layout.language!=4)
						{	
							if(languageMode!=1)
							{
								if (TypingEngine.cycleCount == 0)
									keys[x][y].setDrawable(capsOnDrawable);
								else if (TypingEngine.cycleCount == 1)
									keys[x][y].setDrawable(capsDrawable);
								else
									keys[x][y].setDrawable(capsLockDrawable);
		
							}
							else{
								if (TypingEngine.cycleCount == 0)
									keys[x][y].setDrawable(capsOnDrawable);
								else if (TypingEngine.cycleCount == 1)
									keys[x][y].setDrawable(capsDrawable);
								else
									keys[x][y].setDrawable(capsLockDrawable);
		
							}
						}
						else
						{
							keys[x][y].setDrawable(capsOnDrawable);
						}
					}
					/* space bar shows the current language */
					else if (layoutKeys[x][y][0] == '\u0192') {
						keys[x][y].setTextColor(Color.WHITE);
						// The space bar label depends on the mode: "English" in mode 0, the native
						// name for layoutType in mode 1 (empty for codes without a case), and
						// getModeHint in mode 2.
						String text = "";

						switch (languageMode)
						{
						case 0:
							text = "English";
							break;

						case 1:
							switch (layoutType) {
							case 0:
								text = "\u0939\u093f\u0902\u0926\u0940";
								break;
							case 1:
								text = "\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0";
								break;
							case 4:
								text = "\u0ba4\u0bae\u0bbf\u0bb4\u0bcd";
								break;
							case 2:
								text = "\u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40";
								break;
							case 3:
								text = "\u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d02";
								break;
							case 6:
								text = "\u0c95\u0ca8\u0ccd\u0ca8\u0ca1";
								break;
							case 5:
								text = "\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41";
								break;
							case 10:
								text = "\u092e\u0930\u093e\u0920\u0940";
								break;
							case 8:
								text = "\u09ac\u09be\u0982\u09b2\u09be";
								break;
							case 9:
								text = "\u0985\u09b8\u09ae\u09c0\u09df\u09be";
								break;
							case 7:
								text = "\u0b13\u0b21\u0b3c\u0b3f\u0b06";
								break;
							default:
								text = "";
								break;
							}
							break;

						case 2:
							text = getModeHint().toString();
							break;
						}

						keys[x][y].setText(text);
						keys[x][y].setBackgroundResource(spaceBackgroundRes);
					} else if (layoutKeys[x][y][0] == '\u00ac') {
						keys[x][y].setText(getGnyaConjunct());
						keys[x][y].setId(172);
					} else if (layoutKeys[x][y][0] == '\u00ab') {
						keys[x][y].setText(getShraConjunct());
						keys[x][y].setId(171);
					} else if (layoutKeys[x][y][0] == '\u00aa') {
						keys[x][y].setText(getKshaConjunct());
						keys[x][y].setId(170);
					} else if (layoutKeys[x][y][0] == '\u00ad') {
						keys[x][y].setText(getTraConjunct());
						keys[x][y].setId(173);
					} 
					
					/* setting key label */
					else if (layoutKeys[x][y].length > 0) {
						char c = layoutKeys[x][y][0];
						String labelText;
						// On layout type 4 with shift state 1, special characters get the char
						// that getViramaChar returns for language 4 appended to their label.
						if (layoutType == 4 && layout.getShiftState() == 1
								&& layout.isSpecialChar(c))
							labelText = new StringBuilder().append(layoutKeys[x][y][0])
									.append('\u0bcd').toString();
						else
							labelText = String.valueOf(layoutKeys[x][y][0]);

						keys[x][y].setText(labelText);
					}
					
					// The symbol key shrinks most: 12 on non-tablet layouts, base - 8 when it
					// reads "123", base - 14 on layout 3, else base - 12. The space bar uses base
					// - 10 in English mode, otherwise base - 6 (base - 8 on layout 3). Other keys
					// ask TypingEngine, and with base 24 an Indic space bar gets 18.
					float textSize;
					if (layoutKeys[x][y].length > 0
							&& layoutKeys[x][y][0] == '\u0195') {

						if (tabletLayout == 0)
							textSize = 12f;
						else if (keys[x][y].getText().equals("123"))
							textSize = baseTextSize-8;
						else if(layoutType == 3)
							textSize = baseTextSize-14;
						else
							textSize = baseTextSize-12;
					} else if (layoutKeys[x][y].length > 0
							&& layoutKeys[x][y][0] == '\u0192'
							&& languageMode== 0)
						textSize = baseTextSize-10;
					else if (layoutKeys[x][y].length > 0
							&& layoutKeys[x][y][0] != '\u0192')
						textSize = layout.adjustAdvance(layoutType,
								baseTextSize, x, y);
					else if (layoutType != 3)
						textSize = baseTextSize-6;
					else
						textSize = baseTextSize-8;

					keys[x][y].setTextSize(textSize);
					}

					// Conjunct keys keep their 170 to 173 ids. Both branches still advance keyId,
					// so later positions keep the same ids.
					if (layoutKeys[x][y].length > 0
							&& layoutKeys[x][y][0] != '\u00ac'
							&& layoutKeys[x][y][0] != '\u00ab'
							&& layoutKeys[x][y][0] != '\u00aa'
							&& layoutKeys[x][y][0] != '\u00ad') {
						keys[x][y].setId(keyId);
						keyId++;
					} else
						keyId++;
					// keyId was already incremented, so keyId - 1 is this key's position. Numeric
					// fields disable row 1 except key 17, all of row 3, and row 2 except key 29,
					// which also gets the repeat touch listener.
					if (numericField) {
						if (keyId - 1 == 29) // backspace key
						{
							keys[x][y].setOnTouchListener(this);
						}
						if((x==1 && keys[x][y].getId()!=17)||x==3)
							keys[x][y].setEnabled(false);
						if(x==2 && keys[x][y].getId()!=29)
							keys[x][y].setEnabled(false);
					
					}
					// On the shifted page, position 29 also gets the touch listener that onTouch
					// uses for backspace repeat.
					if (shifted) {
						if (keyId - 1 == 29) // backspace key
						{
							keys[x][y].setOnTouchListener(this);
						}

					}
					keys[x][y].setPadding(5, 0, 5, 0);
					
					// The space bar is two key widths wide. On a 1080x1920 portrait screen with
					// rowScale 3 and extraOffset 6, keys are 108 px wide (216 for space) and 1920
					// / 12 + 6 = 166 px tall.
					if (layoutKeys[x][y].length > 0
							&& layoutKeys[x][y][0] == '\u0192')
						nextRow.addView(keys[x][y], new TableRow.LayoutParams(
								((screenWidth) / 10) << 1, (int) (screenHeight / (rowScale * 4) + extraOffset)));
					else
						nextRow.addView(keys[x][y], new TableRow.LayoutParams(
								(screenWidth) / 10, (int) (screenHeight / (rowScale * 4) + extraOffset)));
				}
				rowLayouts[x].addView(nextRow, params);
			}
			
			// Rows are chained from the bottom up: each row sits above the next by its index id,
			// and the last row is pinned to the bottom. This relies on row ids being equal to
			// their indices.
			for (int i = 0; i < rows; i++) {
				RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

				if (i < rows - 1) {
					rowParams
							.addRule(RelativeLayout.ABOVE, rowLayouts[i + 1].getId());
				} else if (i == rows - 1) {
					rowParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				}
				rootLayout.addView(rowLayouts[i], rowParams);
			}
		}

		/**
		 * Function to discard the layout when user chooses another keyboard
		 * layout for same language , orientation or task.
		 */
		final void removeKeyRows() {
			// A null rowLayouts means nothing is built or the rows were already removed. Otherwise
			// every row must still be attached to a parent, since getParent is cast and used
			// directly.
			if (rowLayouts == null)
				return;
			int rows = rowLayouts.length;
			for (int i = 0; i < rows; i++) {
				((ViewGroup) rowLayouts[i].getParent())
						.removeView(rowLayouts[i]);
			}
			// Clearing the array makes a second call a no-op until buildKeys fills it again.
			rowLayouts = null;
		}

		/**
		 * Mode button label: "ABC" for English, getModeHint's label for transliteration, and a
		 * two-letter native label for Indic mode. An unlisted language or mode returns null.
		 */
		static CharSequence getModeLabel() {
			CharSequence labelText = null;

			switch (languageMode) {
			case 0:
				labelText = "ABC";
				break;

			case 2:
				switch (language) {
				case 0:
					labelText = "A\u2794\u0905";
					break;
				case 1:
					labelText = "A\u2794\u0a85";
					break;
				case 2:
					labelText = "A\u2794\u0a05";
					break;
				case 3:
					labelText = "A\u2794\u0d05";
					break;
				case 4:
					labelText = "A\u2794\u0b85";
					break;
				case 5:
					labelText = "A\u2794\u0c05";
					break;
				case 6:
					labelText = "A\u2794\u0c85";
					break;
				case 7:
					labelText = "A\u2794\u0b05";
					break;
				case 8:
					labelText = "A\u2794\u0985";
					break;
				case 9:
					labelText = "A\u2794\u0985";
					break;
				case 10:
					labelText = "A\u2794\u0905";
					break;
				default:
					labelText = null;
					break;
				}

				break;
			case 1:
				switch (language) {
				case 0:
					labelText = "\u0905\u0906";
					break;
				case 1:
					labelText = "\u0a85\u0a86";
					break;
				case 2:
					labelText = "\u0a05\u0a06";
					break;
				case 3:
					labelText = "\u0d05\u0d06";
					break;
				case 4:
					labelText = "\u0b85\u0b86";
					break;
				case 5:
					labelText = "\u0c05\u0c06";
					break;
				case 6:
					labelText = "\u0c85\u0c86";
					break;
				case 7:
					labelText = "\u0b05\u0b06";
					break;
				case 8:
					labelText = "\u0985\u0986";
					break;
				case 9:
					labelText = "\u0985\u0986";
					break;
				case 10:
					labelText = "\u0905\u0906";
					break;
				default:
					labelText = null;
					break;
				}
				break;
			}
			return labelText;
		}

		/**
		 * Collects the word before the cursor and fills the suggestion strip
		 * with candidates for it.
		 */
		final void updateSuggestions() {

			
			// If the strip does not exist yet while suggestions are on, it is created here.
			if (suggestionsEnabled) {

				if (suggestionView == null) {
					suggestionView = new TabStrip(activity);
					suggestionView.setId(99);
					suggestionView.setTextSize(suggestionHeight);
					suggestionView.setOnTouchListener(this);
					suggestionView.setItems(suggestionView.extraItems);
					suggestionView.invalidate();

				}

			}
			if (!suggestionsEnabled)
				return;

			// Layout language 4 gets no suggestions; the strip is emptied instead.
			if (layout.language == 4) {
				suggestionView.setItems(null);
				return;
			}
			// wordStart moves back from the cursor while the preceding char lies in the layout's
			// script block. The break at 0 keeps the next loop test from reading index -1. For
			// English "go hom" with the cursor at 6, wordStart stops at 3 and the word is "hom".
			cursor = textInput.getCursor2();
			wordStart = cursor;
			textInput.isInFocus();
			String s = textInput.getContent().toString();
			
			// A cursor at 0 has no word before it, so the strip is cleared.
			if (cursor == 0) {

				suggestionView.setItems(null);
				suggestionView.invalidate();
				return;
			}

			// Hindi also accepts U+200C (zero width non-joiner) inside a word, which onClick
			// inserts after a virama.
			if (layoutType == 0 && cursor > 0) {

				if ((s.charAt(cursor - 1) >= '\u0900' && s.charAt(cursor - 1) <= '\u097F')
						|| (s.charAt(cursor - 1) == '\u200C')) {

					while ((s.charAt(wordStart - 1) >= '\u0900' && s
							.charAt(wordStart - 1) <= '\u097F')
							|| (s.charAt(wordStart - 1) == '\u200C')) {
						wordStart--;

						if (wordStart == 0)
							break;
					}
				}

			} else if (layoutType == 1) {
				if (s.charAt(cursor - 1) >= '\u0A80'
						&& s.charAt(cursor - 1) <= '\u0AFF') {

					while (s.charAt(wordStart - 1) >= '\u0A80'
							&& s.charAt(wordStart - 1) <= '\u0AFF') {
						wordStart--;

						if (wordStart == 0)
							break;
					}
				}
			} else if (layoutType == 2) {
				if (s.charAt(cursor - 1) >= '\u0A00'
						&& s.charAt(cursor - 1) <= '\u0A7F') {

					while (s.charAt(wordStart - 1) >= '\u0A00'
							&& s.charAt(wordStart - 1) <= '\u0A7F') {
						wordStart--;
						if (wordStart == 0)
							break;
					}
				}
			} else if (layoutType == 4) {
				if (s.charAt(cursor - 1) >= '\u0B80'
						&& s.charAt(cursor - 1) <= '\u0BFF') {

					while (s.charAt(wordStart - 1) >= '\u0B80'
							&& s.charAt(wordStart - 1) <= '\u0BFF') {
						wordStart--;
						if (wordStart == 0)
							break;
					}
				}
			} else if (layoutType == 3) {
				if (s.charAt(cursor - 1) >= '\u0D00'
						&& s.charAt(cursor - 1) <= '\u0D7F') {

					while (s.charAt(wordStart - 1) >= '\u0D00'
							&& s.charAt(wordStart - 1) <= '\u0D7F') {
						wordStart--;
						if (wordStart == 0)
							break;
					}
				}
			} else if (layoutType == 6) {
				if (s.charAt(cursor - 1) >= '\u0C80'
						&& s.charAt(cursor - 1) <= '\u0CFF') {

					while (s.charAt(wordStart - 1) >= '\u0C80'
							&& s.charAt(wordStart - 1) <= '\u0CFF') {
						wordStart--;
						if (wordStart == 0)
							break;
					}
				}
			} else if (layoutType == 5) {
				if (s.charAt(cursor - 1) >= '\u0C00'
						&& s.charAt(cursor - 1) <= '\u0C7F') {

					while (s.charAt(wordStart - 1) >= '\u0C00'
							&& s.charAt(wordStart - 1) <= '\u0C7F') {
						wordStart--;
						if (wordStart == 0)
							break;
					}
				}
			} else if (layoutType == 10 && cursor > 0) {

				if (s.charAt(cursor - 1) >= '\u0900'
						&& s.charAt(cursor - 1) <= '\u097F') {

					while (s.charAt(wordStart - 1) >= '\u0900'
							&& s.charAt(wordStart - 1) <= '\u097F') {
						wordStart--;

						if (wordStart == 0)
							break;
					}
				}

			} else if (layoutType == 8 && cursor > 0) {

				if (s.charAt(cursor - 1) >= '\u0980'
						&& s.charAt(cursor - 1) <= '\u09FF') {

					while (s.charAt(wordStart - 1) >= '\u0980'
							&& s.charAt(wordStart - 1) <= '\u09FF') {
						wordStart--;

						if (wordStart == 0)
							break;
					}
				}

			} else if (layoutType == 9 && cursor > 0) {

				if (s.charAt(cursor - 1) >= '\u0980'
						&& s.charAt(cursor - 1) <= '\u09FF') {

					while (s.charAt(wordStart - 1) >= '\u0980'
							&& s.charAt(wordStart - 1) <= '\u09FF') {
						wordStart--;

						if (wordStart == 0)
							break;
					}
				}

			} else if (layoutType == 20 && cursor > 0) {

				if (s.charAt(cursor - 1) >= 'A'
						&& s.charAt(cursor - 1) <= 'Z'
						|| s.charAt(cursor - 1) >= 'a'
						&& s.charAt(cursor - 1) <= 'z') {

					while (s.charAt(wordStart - 1) >= 'A'
							&& s.charAt(wordStart - 1) <= 'Z'
							|| s.charAt(wordStart - 1) >= 'a'
							&& s.charAt(wordStart - 1) <= 'z') {
						wordStart--;

						if (wordStart == 0)
							break;
					}
				}

			} else {

				suggestionView.setItems(null);

				suggestionView.invalidate();
				return;
			}
			// When no word char precedes the cursor, wordStart stays at the cursor and the strip
			// is cleared.
			if (wordStart == cursor) {
				suggestionView.setItems(null);
				suggestionView.invalidate();
				return;

			}

			char[] word = new char[cursor - wordStart];
			for (int i = 0; i < cursor - wordStart; i++)
				word[i] = textInput.getContent().charAt(wordStart + i);

			// English layout in transliteration mode: the typed word comes first, then up to 10
			// transliterations into the target language, skipping null, empty and duplicate
			// entries. onClick's space handling takes item 1 as the candidate, so the raw word
			// must stay at index 0.
			if (layoutType == 20) {

				if (languageMode == 2) {

					final String[] suggetions = suggestionEngine
							.transliterateToWords(new String(word), normalizeLanguage(language), 1,
									0, 10);

					suggestionView.extraItems = new ArrayList();
					suggestionView.extraItems.add(new String(word));

					if (suggetions != null) {
						for (int i = 0; i < Math.min(suggetions.length, 10); i++) {
							if (suggetions[i] == null || suggetions[i].length() <= 0) {
								continue; // Reject
							}

							boolean found = false;

							for (int j = 0; j < suggestionView.extraItems.size(); j++) {
								if (((String) suggestionView.extraItems.get(j)).equals(suggetions[i])) {
									found = true;
									break;
								}
							}

							if (!found) {
								suggestionView.extraItems.add(suggetions[i]);
							}
						}

					}
				} else {
					suggestionEngine.clearStore();
					String[] suggetions = suggestionEngine.lookupWords(
							new String(word), 10);
					suggestionView.extraItems = new ArrayList();
					if (suggetions != null)
						for (int i = 0; i < Math.min(suggetions.length, 10); i++) {
							if (suggetions[i] == null)
								continue;
							if (TypingEngine.cycleCount == 2)// To present capital candidates also in case of capslock
								suggestionView.extraItems.add(suggetions[i]
										.toUpperCase());
							else
								suggestionView.extraItems.add(suggetions[i]);
						}
					else
						suggestionView.extraItems = null;
				}

			} else if (layoutType != 20) {
				suggestionEngine
						.setMode(normalizeLanguage(layoutType));
				final String[] suggetions = suggestionEngine.lookupWordsRange(
						new String(word), 10, layoutType);
				suggestionView.extraItems = new ArrayList();
				suggestionView.extraItems.add(new String(word));
				if (suggetions != null && suggetions.length > 0)
					for (int i = 0; i < Math.min(suggetions.length, 10); i++) {
						if (suggetions[i] == null)
							continue;
						suggestionView.extraItems.add(suggetions[i]);
					}
			} else {
				suggestionView.extraItems = null;
			}

			suggestionView.setItems(suggestionView.extraItems);
			suggestionView.invalidate();

			// Listeners are told only after the strip shows the new list.
			notifySuggestions();

		}

		/**
		 * Left shift of the buffer after the cursor, removing the char before
		 * the cursor.
		 */
		private void shiftBufferLeft() {
			// Needs selStart >= 1. For example, buffer "abcd" with selStart 2 and selEnd 4 becomes
			// "acd" with a zero at index 3; callers then decrement selStart and selEnd.
			int i;
			for (i = selStart; i < selEnd; i++) {
				buffer[i - 1] = buffer[i];

			}
			buffer[i - 1] = '\0';

		}

		/**
		 * Deletes the selection or the character before the cursor.
		 */

		final void deleteCharBeforeCursor() {

			// With a selection, the selected range is cut and the cursor moves back by its length:
			// "hello" with 1..3 selected and the cursor at 3 gives "hlo" and cursor 1. Without
			// one, the char before the cursor goes and the cursor steps back one. Empty text or
			// cursor 0 changes nothing.
			String s = textInput.getContent().toString();
			int cursorPosn = textInput.getCursor2();
			String result = null;
			boolean backSpaceDelete = false;
			int start = textInput.getSelectionBegin();
			int end = textInput.getSelectionFinish();
			if (start != end) {
				cursorPosn = cursorPosn - (end - start);
				result = s.substring(0, start) + s.substring(end);
			} else if (s.length() > 0 && cursorPosn > 0) {
				// The editor is emptied before setTextAt writes the new text and cursor, as the
				// inserts in onClick also do.
				textInput.setContent("");

				// Deleting at the end and in the middle both leave the cursor one step back.
				if (s.length() != cursorPosn) {
					result = s.substring(0, cursorPosn - 1)
							+ s.substring(cursorPosn);
					backSpaceDelete = true;
				} else {
					result = s.substring(0, s.length() - 1);
					cursorPosn--;
				}
				if (backSpaceDelete)
					cursorPosn--; // Cursor moves back as the character
									// before it is deleted

			} else {
				return;
			}
			textInput.setTextAt(result, cursorPosn);
		}

		/**
		 * Right shift of buffer for handling of some special clusters.
		 */
		private void shiftBufferRight() {
			// Opens a gap at selStart by moving selStart..selEnd-1 up one place; the caller writes
			// the gap and increments selEnd. The buffer needs room at index selEnd, which onTouch
			// provides first. "acd" with selStart 1 and selEnd 3 becomes "accd".
			for (int i = selEnd - 1; i >= selStart; i--) {
				buffer[i + 1] = buffer[i];
			}

		}

		/**
		 * Popping up the list dialogue for language selection
		 */
		private void showLanguageDialog() {

			/* Dialog list items */

			String[] items = {
					"\u0939\u093f\u0928\u094d\u0926\u0940(Hindi)",
					"\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0(Gujarati)",
					"\u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40(Punjabi)",
					"\u0b13\u0b21\u0b3c\u0b3f\u0b06(Odia)",
					"\u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d02(Malayalam)",
					"\u0ba4\u0bae\u0bbf\u0bb4\u0bcd(Tamil)",
					"\u0c95\u0ca8\u0ccd\u0ca8\u0ca1 (Kannada)",
					"\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41 (Telugu)",
					"\u092e\u0930\u093e\u0920\u0940 (Marathi)",
					"\u0985\u09b8\u09ae\u09c0\u09df\u09be(Assamese)",
					"\u09ac\u09be\u0982\u09b2\u09be(Bengali)",
					"English" };
			// data holds the language code for the item at the same index, so the two arrays must
			// stay in step. The dialog order differs from code order; the "(Odia)" item is fourth
			// and maps to 7.
			int[] data = new int[] { 0, 1, 2, 7, 3, 4, 6, 5, 10, 9, 8, 20};// language codes of the items

			ListView listView = new ListView(this.activity);
			listView.setAdapter(null);
			ListAdapter adapter= new ListAdapter(this,this.activity, items, data);
			listView.setAdapter(adapter);
			languageDialog = new ListDialog(this.activity,listView);
			
			
			listView.setOnItemClickListener(new ListItemClickListener(this,data,items));
			languageDialog.setTitle("Select Language");

			final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(languageDialog.getWindow().getAttributes());
			// Width ends as two thirds of the display in portrait and half in landscape. The
			// heights set in the branches are replaced by WRAP_CONTENT right after.
			lp.width = this.activity.getWindowManager().getDefaultDisplay()
					.getWidth() / 2;
			if(this.activity.getWindowManager().getDefaultDisplay().getHeight()>this.activity.getWindowManager().getDefaultDisplay().getWidth())
			{
				lp.height =this.activity.getWindowManager().getDefaultDisplay()
					.getHeight() / 4;
				lp.width=this.activity.getWindowManager().getDefaultDisplay().getWidth()*2/3;
			}
			else
			{
				lp.height =this.activity.getWindowManager().getDefaultDisplay()
						.getHeight() / 2;
				lp.width=this.activity.getWindowManager().getDefaultDisplay().getWidth()/2;
			}
			lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
			// FLAG_DIM_BEHIND with dimAmount 0.1 lightly dims the activity behind the dialog.
			lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			lp.dimAmount = 0.1f;
			languageDialog.getWindow().setAttributes(lp);
			languageDialog.show();
		}

		/**
		 * this function is used to get the proper tra conjunct for the
		 * text-areas of the supported indian languages
		 * 
		 * @return unicode string for tra conjunct of the current language
		 */
		private static String getTraConjunct() {
			// The choice depends on the static language. Codes without a case, such as 7, get an
			// empty string, and codes 8 and 9 differ only in their last char.
			String traText = ""; // String for tra has been declared.  
			int l1 = language;
			switch (l1) {
			case 0:
				traText = "\u0924\u094d\u0930";
				break;
			case 1:
				traText = "\u0aa4\u0acd\u0ab0";
				break;
			case 2:
				traText = "\u0a24\u0a4d\u0a30";
				break;
			case 3:
				traText = "\u0d24\u0d4d\u0d30";
				break;
			case 4:
				traText = "\u0ba4\u0bcd\u0bb0";
				break;
			case 5:
				traText = "\u0c24\u0c4d\u0c30";
				break;
			case 6:
				traText = "\u0ca4\u0ccd\u0cb0";
				break;
			case 8:
				traText = String.valueOf(new char[] { '\u09a4', '\u09cd', '\u09b0' });
				break;
			case 9:
				traText = String.valueOf(new char[] { '\u09a4', '\u09cd', '\u09f0' });
				break;
			case 10:
				traText = "\u0924\u094d\u0930";
				break;
	
			default:
				break;

			}
			return traText;
		}

		/**
		 * this function is used to get the proper gnya conjunct for the
		 * text-areas of the supported indian languages
		 * 
		 * @return unicode string for gnya conjunct of the current language
		 */
		private static String getGnyaConjunct() {
			// Codes 8 and 9 share one string; 7 and unknown codes get an empty string.
			String gnyaText = "";
			switch (language) {
			case 0:
				gnyaText = "\u091c\u094d\u091e";
				break;
			case 1:
				gnyaText = "\u0a9c\u0acd\u0a9e";
				break;
			case 2:
				gnyaText = "\u0a1c\u0a4d\u0a1e";
				break;
			case 3:
				gnyaText = "\u0d1c\u0d4d\u0d1e";
				break;
			case 4:
				gnyaText = "\u0b9c\u0bcd\u0b9e";
				break;
			case 5:
				gnyaText = "\u0c1c\u0c4d\u0c1e";
				break;
			case 6:
				gnyaText = "\u0c9c\u0ccd\u0c9e";
				break;
			case 8:
			case 9:
				gnyaText = String.valueOf(new char[] { '\u099c', '\u09cd', '\u099e' });
				break;
			case 10:
				gnyaText = "\u091c\u094d\u091e";
				break;

			}

			return gnyaText;
		}

		/**
		 * this function is used to get the proper shra conjunct for the
		 * text-areas of the supported indian languages
		 * 
		 * @return unicode string for shra conjunct of the current language
		 */
		private static String getShraConjunct() {
			// Codes 8 and 9 differ only in the last char; 7 and unknown codes get an empty string.
			String shraText = "";
			switch (language) {
			case 0:
				shraText = "\u0936\u094d\u0930";
				break;
			case 1:
				shraText = "\u0ab6\u0acd\u0ab0";
				break;
			case 2:
				shraText = "\u0a36\u0a4d\u0a30";
				break;
			case 3:
				shraText = "\u0d36\u0d4d\u0d30";
				break;
			case 4:
				shraText = "\u0bb6\u0bcd\u0bb0";
				break;
			case 5:
				shraText = "\u0c36\u0c4d\u0c30";
				break;
			case 6:
				shraText = "\u0cb6\u0ccd\u0cb0";
				break;
			case 8:
				shraText = String.valueOf(new char[] { '\u09b6', '\u09cd', '\u09b0' });
				break;
			case 9:
				shraText = String.valueOf(new char[] { '\u09b6', '\u09cd', '\u09f0' });
				break;
			case 10:
				shraText = "\u0936\u094d\u0930";
				break;
			}

			return shraText;
		}

		/**
		 * this function is used to get the virama of the current language
		 * 
		 * @return virama char of the current language
		 */
		private static char getViramaChar() {
			// Starts from the code 0 value, so 7, 10 and unknown codes return it.
			char viramaChar = '\u094d';
			switch (language) {
			case 0:
				viramaChar = '\u094d';
				break;
			case 1:
				viramaChar = '\u0acd';
				break;
			case 2:
				viramaChar = '\u0a4d';
				break;
			case 3:
				viramaChar = '\u0d4d';
				break;
			case 4:
				viramaChar = '\u0bcd';
				break;
			case 5:
				viramaChar = '\u0c4d';
				break;
			case 6:
				viramaChar = '\u0ccd';
				break;
			case 8:
			case 9:
				viramaChar = '\u09cd';
				break;
			}

			return viramaChar;
		}

		/**
		 * This method is used to obtain the transliteration hint label for the
		 * language key based on the current language.
		 * 
		 * @return A CharSequence containing the transliteration hint label.
		 */
		static CharSequence getModeHint() {
			// Same labels as getModeLabel gives in transliteration mode; codes outside 0 to 10,
			// such as 20, return null.
			String result = null;
			switch (language) {
			case 0:
				result = "A\u2794\u0905";
				break;
			case 1:
				result = "A\u2794\u0a85";
				break;
			case 2:
				result = "A\u2794\u0a05";
				break;
			case 3:
				result = "A\u2794\u0d05";
				break;
			case 4:
				result = "A\u2794\u0b85";
				break;
			case 5:
				result = "A\u2794\u0c05";
				break;
			case 6:
				result = "A\u2794\u0c85";
				break;
			case 7:
				result = "A\u2794\u0b05";
				break;
			case 8:
				result = "A\u2794\u0985";
				break;
			case 9:
				result = "A\u2794\u0985";
				break;
			case 10:
				result = "A\u2794\u0905";
				break;
			default:
				break;
			}
			return result;

		}

		/**
		 * Display the built keys in root layout
		 */
		public void showKeyboard() {
			// Any queued backspace repeat message is removed before the rebuild.
			if (repeatHandler != null) {
				if (repeatHandler.hasMessages(0)) {
					repeatHandler.removeMessages(0);
				}
			}
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(activity);
			// The current display height is saved when none is stored or it differs from the
			// stored one. Afterwards setLanguage sees a match and applies its argument instead of
			// restoring the saved mode.
			savedHeight = prefs.getInt(orientationPrefKey, -1);
			if (savedHeight == -1
					|| activity.getWindowManager().getDefaultDisplay()
							.getHeight() != savedHeight) {
				savedHeight = activity.getWindowManager().getDefaultDisplay()
						.getHeight();
				SharedPreferences.Editor se = PreferenceManager
						.getDefaultSharedPreferences(activity).edit();
				se.putInt(orientationPrefKey, savedHeight);
				se.commit();
			}
			this.mainPopup.setBackgroundDrawable(null);
			this.mainPopup.setContentView(createKeyboardView());
			this.mainPopup.setWidth(screenWidth);

			// Popup height is the key area plus, with suggestions, the top bar and four row
			// offsets: 1920 / 3 + 68 + (6 << 2) = 732 px. getPopupOffset gives the matching top
			// edge, 1920 - 732 = 1188.
			int keyboardheightAdjust1 = (int) (suggestionsEnabled ? ((float) screenHeight
					/ rowScale + keyboardHeight + (extraOffset<<2)) 
					: ((float) screenHeight / rowScale));
			this.mainPopup.setHeight(keyboardheightAdjust1);
			this.mainPopup.setAnimationStyle(android.R.style.Animation_InputMethod);

			// Showing is deferred through the editor's postTask with a PopupShowTask.
			this.textInput.postTask(new PopupShowTask(this));
		}

		/**
		 * Switches the keyboard to the given layout and stores mode and
		 * language in the preferences.
		 */
		public void setLanguage(int lang) {
			// Acts only after attaching a new editor (needsRefresh) or when asked for a different
			// layout code.
			if (needsRefresh || lang != layoutType) {

				if (repeatHandler != null) {
					if (repeatHandler.hasMessages(0)) {
						repeatHandler.removeMessages(0);
					}
				}

				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(activity);
				// If the stored height differs from the display, the new height is saved, mode and
				// language are restored from "mode" and "indiclang", and lang is ignored. That
				// path returns before anything else is written.
				savedHeight = prefs.getInt(orientationPrefKey, -1);
				if (savedHeight == -1) {
					savedHeight = activity.getWindowManager()
							.getDefaultDisplay().getHeight();
					SharedPreferences.Editor se = PreferenceManager
							.getDefaultSharedPreferences(activity).edit();
					se.putInt(orientationPrefKey, savedHeight);
					se.commit();
				} else {
					if (activity.getWindowManager().getDefaultDisplay()
							.getHeight() != savedHeight) {
						savedHeight = activity.getWindowManager()
								.getDefaultDisplay().getHeight();
						SharedPreferences.Editor se = PreferenceManager
								.getDefaultSharedPreferences(activity).edit();
						se.putInt(orientationPrefKey, savedHeight);
						se.commit();

						int ind_lang  = PreferenceManager.getDefaultSharedPreferences(activity)                             
								.getInt("indiclang", 20);  
						languageMode = PreferenceManager
								.getDefaultSharedPreferences(activity).getInt(
										"mode", 0);
						// Modes other than Indic keep the English layout, with the stored language
						// as the transliteration target. Indic mode loads the stored language's
						// layout and clears shift.
						if (languageMode != 1) {

							layoutType = 20;
							language = ind_lang;
						} 
						else {

							languageMode = 1;
							language = ind_lang;
							layoutType = ind_lang;
							TypingEngine.cycleCount=0;
							if (layout != null) {
								layout.setShift(false);
							}
						}
						return;
					}
				}

				if (layoutType != lang) {
					layoutType = lang;
				}
				// 20 selects English mode without touching language, so the last Indic language
				// stays stored. Codes 0 to 10 select Indic mode and clear shift, and any other
				// code falls back to English layout 20.
				switch (lang) {
				case 20:
					languageMode = 0;
					break;
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
					languageMode = 1;
					language = lang;
					TypingEngine.cycleCount=0;
					if (layout != null) {
						layout.setShift(false);
					}
					break;
				default:
					layoutType = 20;
					languageMode = 0;
					break;

				}
	
				// Both values are written on every applied change; commit writes them
				// synchronously.
				SharedPreferences prefs2 = PreferenceManager
						.getDefaultSharedPreferences(activity);
				SharedPreferences.Editor with2 = prefs2.edit();
				with2.putInt("mode", languageMode);
				with2.commit();

				SharedPreferences prefs3 = PreferenceManager
						.getDefaultSharedPreferences(activity);
				SharedPreferences.Editor with3 = prefs3.edit();
				with3.putInt("indiclang", language);
				with3.commit();
			}
		}
 
		/**
		 * Associate a rich TextArea with this keyboard
		 * 
		 * @param textInput
		 *            text control to be used for typing.
		 */
		public void attachInput(TextEditorView textInput) {
		
			// Re-attaching the same view keeps needsRefresh false, so createKeyboardView can reuse
			// the showing content. A new view forces a rebuild and lets setLanguage apply its
			// argument.
			if(this.textInput!=null && this.textInput.equals(textInput))
				needsRefresh = false;
			else
				needsRefresh = true;
			this.textInput = textInput;
			 
			if (this.repeatHandler != null) {
				if (this.repeatHandler.hasMessages(0)) {
					this.repeatHandler.removeMessages(0);
				}
			}

			int inpMode = this.textInput.getInputMode();

			int textVariation;

			// The class and variation bits of the editor's input type decide the numeric and
			// password handling.
			int keyClass = inpMode & InputType.TYPE_MASK_CLASS;
			if (keyClass == InputType.TYPE_CLASS_PHONE
					|| keyClass == InputType.TYPE_CLASS_NUMBER) {
				this.numericField = true;
			} else {
				this.numericField = false;
			}
			textVariation = inpMode & InputType.TYPE_MASK_VARIATION;
			if (textVariation == InputType.TYPE_TEXT_VARIATION_PASSWORD
					|| textVariation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
					|| textVariation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
					|| textVariation == InputType.TYPE_NUMBER_VARIATION_PASSWORD) {
				// Suggestions are switched off here but not switched back on for a later
				// non-password field; setSuggestionsEnabled does that.
				this.passwordField = true;
				this.suggestionsEnabled = false;
			} else {
				this.passwordField = false;
			}

			// Caps flags are checked strongest first: characters, then words, then sentences. For
			// non-text classes capsMode keeps its previous value.
			if (keyClass == InputType.TYPE_CLASS_TEXT) {
				int capsVariation = inpMode & InputType.TYPE_MASK_FLAGS;

				if ((capsVariation & InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS) == InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS) {
					this.capsMode = 1;
				} else if ((capsVariation & InputType.TYPE_TEXT_FLAG_CAP_WORDS) == InputType.TYPE_TEXT_FLAG_CAP_WORDS) {
					this.capsMode = 2;
				} else if ((capsVariation & InputType.TYPE_TEXT_FLAG_CAP_SENTENCES) == InputType.TYPE_TEXT_FLAG_CAP_SENTENCES) {
					this.capsMode = 3;
				} else {
					this.capsMode = 0;
				}
			}

		
			// A new OwnerChangeListener is registered on the editor on each call.
			this.textInput.addSelectionListener(new OwnerChangeListener(this));
		
		}
		  
		/**
		 * Maintain suggestions states
		 * 
		 * @param flag
		 *            boolean to enable disable suggestion flag
		 */ 
		public void setSuggestionsEnabled(boolean flag) {
			// A password field overrides the flag, so suggestions stay off there.
			if (passwordField) {
				suggestionsEnabled = false;
			} else {
				suggestionsEnabled = flag;
			}
		}

		/**
		 * dismiss popups of keyboard during change of focus, language,
		 * orientation etc
		 */
		public void dismissPopups() {
			// Closes the extra, alternates and main popups in that order, then removes any queued
			// backspace repeat and closes the language dialog.
			if (extraPopup != null && extraPopup.isShowing()) {
				extraPopup.dismiss();
			}
			if (altPopup != null && altPopup.isShowing()) {
				altPopup.dismiss();
			}
			if (mainPopup != null && mainPopup.isShowing()) {
				mainPopup.dismiss();
				popupDismissed = false;
			}
			if (repeatHandler != null) {
				if (repeatHandler.hasMessages(0)) {
					repeatHandler.removeMessages(0);
				}
			}
			if (languageDialog != null) {
				if (languageDialog.isShowing()) {
					languageDialog.dismissDialog();
				}
			}
		}

		/** Before a mode switch: stops a backspace repeat and forgets its skipped key-up. */
		final void resetInputState() {
			repeatHandler.removeMessages(0);
			backspaceSkipped = false;
		}

		/** Lays out the rebuilt keys and strip again in the showing popup. */
		final void refreshKeyboard() {
			rootLayout.requestLayout();
			if (mainPopup != null && mainPopup.isShowing())
				mainPopup.update();
		}

		/** Suggestions for the word at the cursor, once the popup shows. */
		final void resuggestOnPopup() {
			updateSuggestions();
		}

		/** A repeated backspace deleted a char: the key-up must not delete another. */
		final void onRepeatTick() {
			backspaceSkipped = true;
		}

		public boolean isPopupDismissed() {
			return this.popupDismissed;
		}

		/**
		 * Get y-offset value of popup depending on current state
		 * */
		public int getPopupOffset() {
			// Top edge of the popup, equal to the screen height minus the height set in
			// showKeyboard. Without suggestions the top bar and offsets drop out: 1920 - 640 =
			// 1280.
			if (suggestionsEnabled) {
				return (int) (screenHeight - (float) screenHeight / rowScale
						- keyboardHeight - (extraOffset << 2));
			}
			return (int) (screenHeight - (float) screenHeight / rowScale);
		}

		/**
		 * Creates the keyboard view to be displayed as PopupWindow
		 */
		protected View createKeyboardView() {
			
			// A showing popup has its suggestions cleared. If needsRefresh is false its current
			// content is returned unchanged; otherwise the popup is dismissed and built again.
			if (mainPopup != null && mainPopup.isShowing()) {
				if (suggestionsEnabled) {

					this.suggestionView.extraItems = null;

					this.suggestionView
							.setItems(this.suggestionView.extraItems);

				}
				if (!needsRefresh) {
					return mainPopup.getContentView();
				} else {
					mainPopup.dismiss();
				}
			} 
			
			// Numeric fields load keyboard type 50 and start on the shifted page; other fields
			// load layoutType and start unshifted.
			if (numericField == false) {
				layout = TypingEngine.getInstance();
				layout.setKeyboardType(layoutType);
				shifted = false;
			} else {
				layout = TypingEngine.getInstance();
				layout.setKeyboardType(50);
				shifted = true;
			}
			if (layout.language == 4) {
				layout.language = 1;
			}

			// A fresh root must exist before buildKeys, which adds rows to whatever rootLayout
			// holds. removeKeyRows first detaches the old rows from their old parent.
			rootLayout = new RelativeLayout(activity);

			// layout creation
			boolean refresh = needsRefresh;

			{
				removeKeyRows();
				buildKeys();

				// After the build, updateLayout runs with id 0xFFFF and rebuilds the rows again if
				// TypingEngine reports a layout change.
				updateLayout(0xFFFF);

			}
			rootLayout.setBackgroundColor(0xFF2E344A);
			LinearLayout parentLayout = new LinearLayout(activity);

			parentLayout.setOrientation(LinearLayout.VERTICAL);
			// A new strip is created on every build and given id 99, which onTouch checks to route
			// strip gestures.
			if (suggestionsEnabled) {
				suggestionView = new TabStrip(activity);
				suggestionView.setId(99);
				suggestionView.setTextSize(suggestionHeight);
				suggestionView.setOnTouchListener(this);

				suggestionView.setItems(suggestionView.extraItems);

				suggestionView.invalidate();
			}
			RelativeLayout.LayoutParams sugLayoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, keyboardHeight);

			RelativeLayout keyboard = new RelativeLayout(activity);

			RelativeLayout.LayoutParams headerBarLayoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight);

			keyboard.setLayoutParams(headerBarLayoutParams);

			if (suggestionsEnabled) {
				/* Mode key creation and addition in top layout */

				modeButton = new RevTextView(activity);
				modeButton.setBackgroundResource(modeBackgroundRes);
				modeButton.setText(getModeLabel());
				modeButton.setTextColor(0xFF32DA7B);
				
				// The mode button takes id 1 so the strip can be placed LEFT_OF it. A click and a
				// long click on it go to their own listener classes.
				if (showModeKey && keyboardState > 2) {
					modeButton.setEnabled(true);
				} else {
					modeButton.setEnabled(false);
				}
				modeButton.setOnClickListener(new MainButtonClickListener(this));
				modeButton
						.setOnLongClickListener(new LanguageMenuLongClickListener(
								this));
				modeButton.setId(1);
				modeButton.setGravity(Gravity.CENTER);
				modeButton.setPadding(5, 0, 5, 0);
				sugLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				if (showModeKey)
					keyboard.addView(modeButton, sugLayoutParams);

				/* Mode key creation and addition in top layout ends here */
				RelativeLayout.LayoutParams lpsv = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight);
				lpsv.addRule(RelativeLayout.LEFT_OF, 1);
				keyboard.addView(suggestionView, lpsv);
			}
			// The top bar goes above the key area in a vertical LinearLayout; without suggestions
			// the bar is added empty.
			parentLayout.addView(keyboard);
			parentLayout.addView(rootLayout);

			return parentLayout;
		}

		public String getKshaConjunct() {
			// Code 2 and codes without a case, such as 7, get an empty string; 8 and 9 share one.
			String kshaText = "";

			switch (language) {
			case 0:
				kshaText = "\u0915\u094d\u0937";
				break;
			case 1:
				kshaText = "\u0a95\u0acd\u0ab7";
				break;
			case 2:
				kshaText = "";
				break;
			case 3:
				kshaText = "\u0d15\u0d4d\u0d37";
				break;
			case 4:
				kshaText = "\u0b95\u0bcd\u0bb7";
				break;
			case 5:
				kshaText = "\u0c15\u0c4d\u0c37";
				break;
			case 6:
				kshaText = "\u0c95\u0ccd\u0cb7";
				break;
			case 8:
			case 9:
				kshaText = String.valueOf(new char[] { '\u0995', '\u09cd', '\u09b7' });
				break;
			case 10:
				kshaText = "\u0915\u094d\u0937";
				break;
			default:
				break;
			}

			return kshaText;
		}

		protected CharSequence getLanguageLabel() {

			// Returns a native name with a two-letter label for each code 0 to 10 except 7; other
			// codes return null.
			switch (language) {
			case 0:
				return "\u0939\u093f\u0928\u094d\u0926\u0940 (\u0905\u0906)";
			case 1:
				return "\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0 (\u0a85\u0a86)";
			case 2:
				return "\u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40 (\u0a05\u0a06)";
			case 3:
				return "\u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d02 (\u0d05\u0d06)";
			case 4:
				return "\u0ba4\u0bae\u0bbf\u0bb4\u0bcd (\u0b85\u0b86)";
			case 5:
				return "\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41 (\u0c05\u0c06)";
			case 6:
				return "\u0c95\u0ca8\u0ccd\u0ca8\u0ca1 (\u0c85\u0c86)";
			case 8:
				return "\u09ac\u09be\u0982\u09b2\u09be (\u0985\u0986)";
			case 9:
				return "\u0985\u09b8\u09ae\u09c0\u09df\u09be (\u0985\u0986)";
			case 10:
				return "\u092e\u0930\u093e\u0920\u0940 (\u0905\u0906)";

			}
			return null;
		}

		// KeyListener (Handles keyboard input events)
		/**
		 * On click the specific functionality of keys is reflected through this
		 * function either to fill up the text box , the suggestion box or to
		 * change some keyboard or layout or language etc.
		 * 
		 */
		@Override
		public void onClick(View v) {

			// A click marks the editor as current, so a later createKeyboardView can reuse the
			// popup content. It also removes any queued backspace repeat.
			needsRefresh = false;
			if (repeatHandler != null) {
				if (repeatHandler.hasMessages(0)) {
					repeatHandler.removeMessages(0);
				}
			}
			// While the extra popup shows, a click only closes it.
			if ((extraPopup != null) && (extraPopup.isShowing())) {
				extraPopup.dismiss();
				return;
			}

			final int viewId = v.getId();

			RevKey key = (RevKey) v;

			textInput.getContent();

			// Keys whose label starts with U+200B (zero width space) do nothing.
			if (key.getText().length() > 0 && key.getText().charAt(0) == '\u200B')
				return; // Ignore

			// In numeric fields key 17 acts only when the cursor is at the start of the text.
			if (numericField) {
				if ((viewId == 17)
						&& (textInput.getCursor2() > 0)) {
					return;
				}
			}
			// In a single-line editor, key 38 in Indic mode or key 32 in other modes is refused
			// and reported to errorListener as 404.
			if (languageMode == 1
					&& viewId == 38
					&& textInput.hasSingleLine()) {
				if (errorListener != null)
					errorListener.onAction(404);
				return;
			} else if (languageMode != 1
					&& viewId == 32
					&& textInput.hasSingleLine()) {
				if (errorListener != null)
					errorListener.onAction(404);
				return;
			}
			// In numeric fields nothing is inserted at cursor 0 ahead of a leading '+', so the '+'
			// stays first.
			if (numericField
					&& textInput.getCursor2() == 0
					&& (textInput.getContent() != null && textInput.getContent()
							.length() > 0)
					&& textInput.getContent().charAt(0) == '+') {
				return;
			}

			if (layoutType != 20) {
				if (numericField == false) {

					if ((viewId == 38)
							&& textInput.hasSingleLine()) {
						return;
					}

				} else {
					if ((viewId == 38)
							&& textInput.hasSingleLine()) {
						return;
					}
				}
				// On non-English layouts key 30 toggles the shifted flag.
				if (viewId == 30&&shifted) {
					shifted =false;
					
				} else if (viewId == 30 && shifted == false) {
					shifted = true;
				}
			} else {
				if (numericField == false) {

					if ((viewId == 38)
							&& textInput.hasSingleLine()) {
						return;
					}

				} else {
					if ((viewId == 32)
							&& textInput.hasSingleLine()) {
						return;
					}
				}
				// On English, key 28 sets the shifted flag and key 30 clears it.
				if (viewId == 28) {
					shifted = true;
				}
				if (viewId == 30) {
					shifted = false;
				}
			}

			// The U+FFFF start value is replaced on every path below. The word-break branch at the
			// end runs only when the key text itself ends in U+FFFF. An empty key text gives '\0',
			// which inserts nothing but still takes the insert path.
			char firstChar = '\uffff'; // Last character of the typed text is
										// required to treat word delimiters
			if (numericField == false) {

				String sss = null;
				if (altPopup != null && altPopup.isShowing()) {
					altPopup.dismiss();
					// While the alt popup shows, only its keys (ids -1, -2, 150 to 153, 170 to
					// 173) insert; any other click only closes the popup. The last char of the
					// key's text is fed to processChar.
					if (v.getId() == -1
							|| v.getId() == -2
							|| v.getId() == 150
							|| v.getId() == 151
							|| v.getId() == 152
							|| v.getId() == 153
							|| v.getId() == 172
							|| v.getId() == 170
							|| v.getId() == 171
							|| v.getId() == 173) {

						layout.processChar(key.getText().charAt(key.getText().length() - 1));
						sss = key.getText().toString();
						firstChar = sss.length() > 0 ? sss.charAt(sss.length() - 1)
								: '\0';
					} else {
						return;
					}
				} else
				// For handling of special keys
				if (key.getText().length() > 0 && key.getText().charAt(0) == '\u2295') {
					char c = getViramaChar();
					sss = "" + c;
					layout.processChar(c);
					firstChar = c;
				} else {

					// / call the layout specific processing function
				
					sss = layout.getKeyText(viewId, textInput.getPrecedingChar());
					
					// Other keys get their text from TypingEngine with the key id and the
					// preceding char; an empty result gives '\0'.
					firstChar = sss.length() > 0 ? sss.charAt(sss.length() - 1) : '\0';
				}

				// / Put the text at cursor position

				if (viewId == 150
						|| viewId == 151
						|| viewId == 152
						|| viewId == 153
						|| viewId == 172
						|| viewId == 171
						|| viewId == 170
						|| viewId == 173) {

					// Conjunct ids and ids 150 to 153 insert the key's whole label at the cursor,
					// and the cursor moves past it.
					String result;
					String text = textInput.getContent().toString();
					int cursorPosn = textInput.getCursor2();
					textInput.setContent("");

					if (text.length() == 0 || text.length() == cursorPosn)
						result = text + key.getText();
					else
						result = text.substring(0, cursorPosn)
								+ key.getText()
								+ text.substring(cursorPosn, text.length());

					cursorPosn += key.getText().length();

					textInput.setTextAt(result, cursorPosn);

				} else if (firstChar != '\uffff') {

					String result;
					String text = textInput.getContent().toString();
					int cursorPosn = textInput.getCursor2();
					textInput.setContent("");
					// Inserting inside the text: after a virama a U+200C follows and the cursor
					// skips both. A space in transliteration mode swaps the English word before
					// the cursor for items[1], the first candidate after the raw word.
					if (text.length() != 0 && text.length() != cursorPosn) {
						// Zero width nonjoiner follows a virama typed
						// inside the text
						if (firstChar == getViramaChar() && viewId != 0) {
							result = text.substring(0, cursorPosn) + sss
									+ '\u200c'
									+ text.substring(cursorPosn, text.length());
							cursorPosn += sss.length() + 1;
						} else {
							String suggestion = "";
							int suggestionLength = 0;
							// Space in transliteration mode commits the
							// first suggestion for the word before the cursor
							if (firstChar == ' ' && languageMode == 2) {
								cursor = cursorPosn;
								wordStart = cursorPosn;
								if (layoutType == 20
										&& (cursor > 0)
										&& (text.charAt(cursor - 1) >= 'A'
												&& text.charAt(cursor - 1) <= 'Z' || text
												.charAt(cursor - 1) >= 'a'
												&& text.charAt(cursor - 1) <= 'z')) {

									while (text.charAt(wordStart - 1) >= 'A'
											&& text.charAt(wordStart - 1) <= 'Z'
											|| text.charAt(wordStart - 1) >= 'a'
											&& text.charAt(wordStart - 1) <= 'z') {
										wordStart--;
										if (wordStart == 0)
											break;
									}
								}
								// Needs a candidate besides the raw word at index 0.
								if (wordStart != cursor && suggestionView.items.size() > 1) {
									text = text.substring(0, wordStart)
											+ text.substring(cursorPosn,
													text.length());
									suggestion = (String) suggestionView.items
											.get(1);
									suggestionLength = suggestion.length();
									cursorPosn = wordStart;
								}
							}
							result = text.substring(0, cursorPosn) + suggestion
									+ sss + text.substring(cursorPosn, text.length());
							cursorPosn += sss.length() + suggestionLength;
						}
					} else {
						// At the end of the text: for "namaste" with candidate X at items[1], a
						// space gives X followed by " ", with the cursor after the space.
						if (firstChar == ' ' && languageMode == 2) {
							cursor = cursorPosn;
							wordStart = cursorPosn;
							if (layoutType == 20
									&& (cursor > 0)
									&& (text.charAt(cursor - 1) >= 'A'
											&& text.charAt(cursor - 1) <= 'Z' || text
											.charAt(cursor - 1) >= 'a'
											&& text.charAt(cursor - 1) <= 'z')) {

								while (text.charAt(wordStart - 1) >= 'A'
										&& text.charAt(wordStart - 1) <= 'Z'
										|| text.charAt(wordStart - 1) >= 'a'
										&& text.charAt(wordStart - 1) <= 'z') {
									wordStart--;
									if (wordStart == 0)
										break;
								}
							}
							if (wordStart != cursor && suggestionView.items.size() > 1) {
								text = text.substring(0, wordStart)
										+ (String) suggestionView.items.get(1);
								cursorPosn = text.length();
							}
						}
						result = text + sss;
						cursorPosn += sss.length();

						// Zero width nonjoiner is added after a virama
						if (firstChar == getViramaChar() && viewId != 0) {
							result = result + '\u200c';
							cursorPosn++;
						}
					}

					textInput.setTextAt(result, cursorPosn);

				} else {
					layout.isWordBreakKey(viewId);
				}
			}
			// /Numeric and symbol keyboard.
			else {
				// Symbol and numeric path: same popup and conjunct handling as above, but a plain
				// key inserts only the last char of its text.
				String sss = null;

				if (altPopup != null && altPopup.isShowing()) {
					altPopup.dismiss();
					if (v.getId() == -1
							|| v.getId() == -2
							|| v.getId() == 150
							|| v.getId() == 151
							|| v.getId() == 152
							|| v.getId() == 153
							|| v.getId() == 172
							|| v.getId() == 170
							|| v.getId() == 171
							|| v.getId() == 173) {

						layout.processChar(key.getText().charAt(key.getText().length() - 1));
						sss = key.getText().toString();
						firstChar = sss.length() > 0 ? sss.charAt(sss.length() - 1)
								: '\0';
					} else {
						return;
					}
				} else {

					// / call the layout specific processing function
					sss = layout.getKeyText(viewId, textInput.getPrecedingChar());
					
					firstChar = sss.length() > 0 ? sss.charAt(sss.length() - 1) : '\0';
				}

				// / Put the text at cursor position

				if (viewId == 150
						|| viewId == 151
						|| viewId == 152
						|| viewId == 153
						|| viewId == 172
						|| viewId == 171
						|| viewId == 170
						|| viewId == 173) {

					String result;
					String text = textInput.getContent().toString();
					int cursorPosn = textInput.getCursor2();
					textInput.setContent("");

					if (text.length() == 0 || text.length() == cursorPosn)
						result = text + key.getText();
					else
						result = text.substring(0, cursorPosn)
								+ key.getText()
								+ text.substring(cursorPosn, text.length());

					cursorPosn += key.getText().length();

					textInput.setTextAt(result, cursorPosn);

				} else if (firstChar != '\uffff') {
					String result;
					String text = textInput.getContent().toString();
					int cursorPosn = textInput.getCursor2();
					textInput.setContent("");
					if (text.length() == 0 || text.length() == cursorPosn)
						result = text + firstChar;
					else
						result = text.substring(0, cursorPosn) + firstChar
								+ text.substring(cursorPosn, text.length());
					cursorPosn++;
					textInput.setTextAt(result, cursorPosn);
				} else {
					layout.isWordBreakKey(viewId);
				}
			}

			// In Indic mode every key except 20 clears shift and resets cycleCount.
			if (languageMode == 1
					&& v.getId() != 20
					&& TypingEngine.cycleCount != 0) {
				layout.setShift(false);
				TypingEngine.cycleCount = 0;

			}

			// Suggestions are refreshed from the new cursor. If TypingEngine changed the layout,
			// rows are rebuilt with auto-caps suppressed unless a space was typed, so English
			// auto-caps is checked again only after a space.
			cursor = textInput.getCursor2();
			wordStart = cursor;
			updateSuggestions();
			if (layout.isLayoutChanged()) {
				suppressAutoCaps = true;
				if (firstChar == ' ')
					suppressAutoCaps = false;
				removeKeyRows();
				buildKeys();
				suppressAutoCaps = false;

			}

		}
		/* On long click alternate keys and language menu selection is implemented */
		@Override
		public boolean onLongClick(View v) {

			// A long press first closes open popups and removes any queued backspace repeat.
			if ((extraPopup != null) && (extraPopup.isShowing())) {
				extraPopup.dismiss();
			}

			if (repeatHandler != null) {
				if (repeatHandler.hasMessages(0)) {
					repeatHandler.removeMessages(0);
				}
			}

			if (altPopup != null && altPopup.isShowing()) {
				altPopup.dismiss();
			}

			final int viewId = v.getId();
			// On the shifted page only key 33 responds. Backspace positions (29 Indic, 27 English)
			// return false, reporting the press unhandled.
			if (shifted && viewId != 33) {
				return false;
			}
			if ((numericField) && ((v.getId() == 29)&&layoutType==20)) {
				return false;
			}
			if (v.getId() == 29&&layoutType!=20
					||(v.getId() == 27&&layoutType==20)){
				return false;
			}

			// for bringing up language menu
			if (layoutType == 20 && viewId == 30
					&& languageMenuEnabled) {
				showLanguageDialog();
				return true;
			}

			else if (viewId == 33 && languageMenuEnabled) {
				showLanguageDialog();
				return true;
			} // end language menu
			
			else if (layoutType==20) {

					return false;
				
			}

			// only consider long clicking on Indian layouts for now
			if (layout.getPopupLayout() == null) {
				return false; // no data handy
			}
			int keyLocation[] = new int[2];
			v.getLocationInWindow(keyLocation);
			int x = keyLocation[0];
			int y = keyLocation[1];

			altPopup = new PopupWindow(activity);

			RevKey previewButton = new RevKey(activity, layoutType);

			previewButton.setSelected(true);
			previewButton.setOnClickListener(this);
			altKeyLayout = new LinearLayout(activity);
			// Each alternate button is 1.5 key widths wide and one key high. With a 1080 px width
			// that is (1080 / 10 * 3) / 2 = 162 px.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, (int)( screenHeight / (rowScale*4)));
			params = new LinearLayout.LayoutParams((screenWidth/10*3)/2, 
						(int) (screenHeight / (this.rowScale*4)));
					altKeyLayout.setLayoutParams(params);
					
		boolean	 additionalKeysAvailable = false;
			if (v instanceof RevKey) {
				char[] keyChars = ((RevKey) v).getAltText();
				if (keyChars != null) {
					// tokenize splits the key's alt text. Conjunct markers become buttons with ids
					// 170 to 173, so onClick inserts the whole conjunct. Other buttons keep
					// View.NO_ID (-1), which onClick accepts while this popup shows.
					String[] elements = tokenize(keyChars);

					for (String ch : elements) {
						RevKey altButton = new RevKey(activity, layoutType);
						altButton.setTextColor(Color.WHITE);
						altButton.setGravity(Gravity.CENTER);
						altButton.setOnClickListener(this);
						altButton.setPadding(5, 5, 5, 5);
						altButton.setTextSize(keyTextSize);
						altButton.setBackgroundResource(popupBackgroundRes);
						if (ch.charAt(0) == '\u00ac') {
							altButton.setText(getGnyaConjunct());
							altButton.setId(172);
						} else if (ch.charAt(0) == '\u00aa') {
							altButton.setText(getKshaConjunct());
							altButton.setId(170);
						} else if (ch.charAt(0) == '\u00ab') {
							altButton.setText(getShraConjunct());
							altButton.setId(171);
						} else if (ch.charAt(0) == '\u00ad') {
							altButton.setText(getTraConjunct());
							altButton.setId(173);
						} else {
							altButton.setText(ch); // Normal chars
						}
						altKeyLayout.addView(altButton, params);
						additionalKeysAvailable = true;
					}
				}
			}

			if (!additionalKeysAvailable) {
				return false; // No popup layout for this key
			}

			altPopup.setContentView(altKeyLayout);

			Display display = activity.getWindowManager().getDefaultDisplay();
			int screenWidth0;
			int screenHeight0;
			// From API 13 the popup sizes itself through WRAP_CONTENT. Older systems measure the
			// row and set width and height explicitly, each 5 px larger.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
				Point size = new Point();
				display.getSize(size);
				screenWidth0 = size.x;
				screenHeight0 = size.y;
			} else {
				screenWidth0 = display.getWidth();
				screenHeight0 = display.getHeight();

				int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
						screenWidth0, View.MeasureSpec.UNSPECIFIED);
				int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
						screenHeight0, View.MeasureSpec.UNSPECIFIED);

				altKeyLayout.measure(widthMeasureSpec, heightMeasureSpec);

				altPopup.setBackgroundDrawable(null);

				altPopup.setWidth(altKeyLayout.getMeasuredWidth() + 5);
				altPopup.setHeight(altKeyLayout.getMeasuredHeight() + 5);
			}

			altPopup.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

	
			// y places the popup one key row above the pressed key. With 1920 px, rowScale 3, a 68
			// px bar and extraOffset 6, it is 1920 - 708 - 184 + y, which equals the popup top
			// 1188 + y - 160.
			if (suggestionsEnabled) {
				// A single alternate is placed 18 px further left.
				if (altKeyLayout.getChildCount() == 1) {
					altPopup.showAtLocation(
							textInput.getRootLayout(),
							Gravity.NO_GRAVITY,
							x - 18,
							(int) (screenHeight
									- (screenHeight / (this.rowScale) + this.keyboardHeight)
									- (screenHeight / (this.rowScale * 4) + (extraOffset << 2)) + y));
				} else {
					altPopup.showAtLocation(
							textInput.getRootLayout(),
							Gravity.NO_GRAVITY,
							x,
							(int) (screenHeight
									- (screenHeight / (this.rowScale) + this.keyboardHeight)
									- (screenHeight / (this.rowScale * 4) + (extraOffset << 2)) + y));
				}
			} else {
				altPopup.showAtLocation(
						textInput.getRootLayout(),
						Gravity.NO_GRAVITY,
						x,
						(int) (screenHeight
								- (screenHeight / (this.rowScale))
								- (screenHeight / (this.rowScale * 4) + (extraOffset << 2)) + y));
			}

			return true;

		}

		/** Over ridden ontouch function for getting the event */
		@Override
		public boolean onTouch(View v, MotionEvent me) {

			// Any touch closes the extra and alternates popups. It then copies the editor text
			// into buffer, whether or not the editor has focus, growing the buffer to length + 100
			// when it is full.
			if ((extraPopup != null) && (extraPopup.isShowing())) {
				extraPopup.dismiss();
			}

			if (altPopup != null && altPopup.isShowing()) {
				altPopup.dismiss();
			}

			if (this.textInput.isInFocus() == true) {
				this.selStart = this.textInput.getCursor2();
				this.selEnd = this.textInput.getContent().length();
				if (this.selEnd >= this.buffer.length) {
					this.buffer = new char[selEnd + 100];
				}
				for (int i = 0; i < selEnd; i++) {
					this.buffer[i] = this.textInput.getContent().charAt(i);
				}
			} else {
				this.selStart = this.textInput.getCursor2();
				this.selEnd = this.textInput.getContent().length();
				if (this.selEnd >= this.buffer.length) {
					this.buffer = new char[selEnd + 100];
				}
				for (int i = 0; i < selEnd; i++) {
					this.buffer[i] = this.textInput.getContent().charAt(i);
				}
			}
			int action = me.getAction();

			// gesture listener for Suggestion box
			// password fields have no strip
			if (this.suggestionView != null && this.suggestionView.hitSelected == true
					&& action == MotionEvent.ACTION_UP) {

				// A release on a strip item that was not a scroll replaces the word before the
				// cursor with that item plus a space.
				this.suggestionView.touchEnabled = false;
				this.suggestionView.hitSelected = false;
				if (this.suggestionView.scrolling == false
						&& this.suggestionView.selectedIndex >= 0) {

					// Remove the word before the cursor from the buffer
					if (layoutType == 20) {
						// Deletes backwards over the layout's script chars. With text after the
						// cursor the buffer shifts left; at the end the last char is zeroed.
						// selStart and selEnd drop together.
						while (buffer[selStart - 1] >= 'a'
								&& buffer[selStart - 1] <= 'z'
								|| (buffer[selStart - 1] >= 'A' && buffer[selStart - 1] <= 'Z')) {
							if (selStart != selEnd) {
								shiftBufferLeft();
							} else {
								buffer[selEnd - 1] = '\0';
							}
							selStart--;
							selEnd--;
							if (selStart == 0)
								break;
						}

					} else if (layoutType == 0) {
						while (buffer[selStart - 1] >= '\u0900'
								&& buffer[selStart - 1] <= '\u097F'
								|| (buffer[selStart - 1] == '\u200C')) {
							if (selStart != selEnd) {

								shiftBufferLeft();
							} else {
								buffer[selEnd - 1] = '\0';
							}
							selStart--;
							selEnd--;
							if (selStart == 0)
								break;
						}
					} else if (layoutType == 3) {
						while (buffer[selStart - 1] >= '\u0D00'
								&& buffer[selStart - 1] <= '\u0D7F') {
							if (selStart != selEnd) {

								shiftBufferLeft();
							} else {
								buffer[selEnd - 1] = '\0';
							}
							selStart--;
							selEnd--;
							if (selStart == 0)
								break;
						}
					} else if (layoutType == 1) {
						while (buffer[selStart - 1] >= '\u0A80'
								&& buffer[selStart - 1] <= '\u0AFF') {
							if (selStart != selEnd) {
								shiftBufferLeft();
							} else {
								buffer[selEnd - 1] = '\0';
							}
							selStart--;
							selEnd--;
							if (selStart == 0)
								break;
						}
					} else if (layoutType == 4) {
						while (buffer[selStart - 1] >= '\u0B80'
								&& buffer[selStart - 1] <= '\u0BFF') {
							if (selStart != selEnd) {

								shiftBufferLeft();
							} else {
								buffer[selEnd - 1] = '\0';
							}
							selStart--;
							selEnd--;
							if (selStart == 0)
								break;
						}
					} else if (layoutType == 2) {
						while (buffer[selStart - 1] >= '\u0A00'
								&& buffer[selStart - 1] <= '\u0A7F') {
							if (selStart != selEnd) {

								shiftBufferLeft();
							} else {
								buffer[selEnd - 1] = '\0';
							}
							selStart--;
							selEnd--;
							if (selStart == 0)
								break;
						}
					} else if (layoutType == 6) {
						while (buffer[selStart - 1] >= '\u0C80'
								&& buffer[selStart - 1] <= '\u0CFF') {
							if (selStart != selEnd) {

								shiftBufferLeft();
							} else {
								buffer[selEnd - 1] = '\0';
							}
							selStart--;
							selEnd--;
							if (selStart == 0)
								break;
						}
					} else if (layoutType == 5) {
						while (buffer[selStart - 1] >= '\u0C00'
								&& buffer[selStart - 1] <= '\u0C7F') {
							if (selStart != selEnd) {

								shiftBufferLeft();
							} else {
								buffer[selEnd - 1] = '\0';
							}
							selStart--;
							selEnd--;
							if (selStart == 0)
								break;
						}
					} else if (layoutType == 10) {
						while (buffer[selStart - 1] >= '\u0900'
								&& buffer[selStart - 1] <= '\u097F') {
							if (selStart != selEnd) {

								shiftBufferLeft();
							} else {
								buffer[selEnd - 1] = '\0';
							}
							selStart--;
							selEnd--;
							if (selStart == 0)
								break;
						}
					} else if (layoutType == 8) {
						while (buffer[selStart - 1] >= '\u0980'
								&& buffer[selStart - 1] <= '\u09FF') {
							if (selStart != selEnd) {

								shiftBufferLeft();
							} else {
								buffer[selEnd - 1] = '\0';
							}
							selStart--;
							selEnd--;
							if (selStart == 0)
								break;
						}
					} else if (layoutType == 9) {
						while (buffer[selStart - 1] >= '\u0980'
								&& buffer[selStart - 1] <= '\u09FF') {
							if (selStart != selEnd) {

								shiftBufferLeft();
							} else {
								buffer[selEnd - 1] = '\0';
							}
							selStart--;
							selEnd--;
							if (selStart == 0)
								break;
						}
					}

					// Insert the selected suggestion

					int sugLen = ((String) suggestionView.items.get(
							suggestionView.selectedIndex)).length();
					// Grows the buffer to fit the candidate and the trailing space. For "go hom"
					// with the cursor at 6 and "home" picked, removal leaves "go " with selStart
					// 3. Inserting gives "go home", then the space gives "go home " with the
					// cursor at 8.
					if (selEnd + sugLen + 1 > buffer.length) {
						buffer = Arrays.copyOf(buffer, selEnd + sugLen + 1);
					}

					for (int i = 0; i < sugLen; i++) {
						if (selStart != selEnd) {
							shiftBufferRight();

						}
						buffer[selStart++] = ((String) suggestionView.items.get(
								suggestionView.selectedIndex)).charAt(i);
						selEnd++;

					}
					shiftBufferRight();
					buffer[selStart++] = ' ';
					selEnd++;

					// startIn walks back from the new cursor while the preceding char is a script
					// char. The chars from startIn to selStart are looked up, and an empty range
					// clears the strip.
					int startIn = selStart;

					if (layoutType == 0) {
						while ((buffer[startIn - 1] >= '\u0900' && buffer[startIn - 1] <= '\u097F')
								|| (buffer[startIn - 1] == '\u200C')) {
							startIn--;
							if (startIn == 0)
								break;
						}
					} else if (layoutType == 4) {
						while (buffer[startIn - 1] >= '\u0B80'
								&& buffer[startIn - 1] <= '\u0BFF') {
							startIn--;
							if (startIn == 0)
								break;
						}
					} else if (layoutType == 1) {
						while (buffer[startIn - 1] >= '\u0A80'
								&& buffer[startIn - 1] <= '\u0AFF') {
							startIn--;
							if (startIn == 0)
								break;
						}
					} else if (layoutType == 3) {
						while (buffer[startIn - 1] >= '\u0D00'
								&& buffer[startIn - 1] <= '\u0D7F') {
							startIn--;
							if (startIn == 0)
								break;
						}
					} else if (layoutType == 6) {
						while (buffer[startIn - 1] >= '\u0C80'
								&& buffer[startIn - 1] <= '\u0CFF') {
							startIn--;
							if (startIn == 0)
								break;
						}
					} else if (layoutType == 5) {
						while (buffer[startIn - 1] >= '\u0C00'
								&& buffer[startIn - 1] <= '\u0C7F') {
							startIn--;
							if (startIn == 0)
								break;
						}
					} else if (layoutType == 2) {
						while (buffer[startIn - 1] >= '\u0A00'
								&& buffer[startIn - 1] <= '\u0A7F') {
							startIn--;
							if (startIn == 0)
								break;
						}
					} else if (layoutType == 10) {
						while (buffer[startIn - 1] >= '\u0900'
								&& buffer[startIn - 1] <= '\u097F') {
							startIn--;
							if (startIn == 0)
								break;
						}
					} else if (layoutType == 8) {
						while (buffer[startIn - 1] >= '\u0980'
								&& buffer[startIn - 1] <= '\u09FF') {
							startIn--;
							if (startIn == 0)
								break;
						}
					} else if (layoutType == 9) {
						while (buffer[startIn - 1] >= '\u0980'
								&& buffer[startIn - 1] <= '\u09FF') {
							startIn--;
							if (startIn == 0)
								break;
						}
					} else if (layoutType == 20) {
						while (buffer[startIn - 1] >= 'a'
								&& buffer[startIn - 1] <= 'z'
								|| buffer[startIn - 1] >= 'A'
								&& buffer[startIn - 1] <= 'Z') {
							startIn--;
							if (startIn == 0)
								break;
						}
					}

					if (layoutType != 20) {
						char[] str = new char[selStart - startIn];
						for (int i = 0; i < selStart - startIn; i++) {
							str[i] = buffer[i + startIn];
						}
						if (str.length > 0) {
							suggestionEngine
									.setMode(normalizeLanguage(layoutType));
							String[] suggestions = suggestionEngine
									.lookupWordsRange(new String(str), 10,
											layoutType);

							if (suggestions != null) {
								suggestionView.extraItems = new ArrayList();

								for (int i = 0; i < Math.min(
										suggestions.length, 10); i++) {
									if (suggestions[i] == null) {
										continue;
									}
									suggestionView.extraItems.add(new String(
											suggestions[i]));
								}
								suggestionView.setItems(suggestionView.extraItems);
							} else {
								suggestionView.setItems(null);
							}
						} else {
							suggestionView.setItems(null);
						}
					} else {
						char[] str = new char[selStart - startIn];
						for (int i = 0; i < selStart - startIn; i++) {
							str[i] = buffer[i + startIn];
						}
						String[] suggestions;
						if (str.length <= 0
								|| (suggestions = suggestionEngine.lookupWords(new String(str), 10)) == null
								|| suggestions.length <= 0) {
							suggestionView.setItems(null);
						} else {
							suggestionView.extraItems = new ArrayList();

							for (int i = 0; i < Math.min(
									suggestions.length, 10); i++) {
								if (suggestions[i] == null) {
									continue;
								}
								suggestionView.extraItems.add(new String(
										suggestions[i]));
							}
							suggestionView.setItems(suggestionView.extraItems);
						}
					}
					suggestionView.invalidate();

					// The editor gets the rebuilt text and cursor, and updateLayout lets
					// TypingEngine react to the new preceding char.
					textInput.setContent("");
					String s = new String(buffer, 0, selEnd);
					textInput.setContent(s);
					textInput.setCursorPosition(selStart);
					updateLayout(0xFFFF);

					// Returning false leaves the event unconsumed.
					return false;
				}
			}
			// Backspace on normal pages: a press schedules the repeat after 500 ms, and a release
			// deletes unless a repeat already did.
			if (numericField == false && shifted == false) {
				if (v.getId() == 29&&layoutType!=20
						||(v.getId() == 27&&layoutType==20)) {
					if (action == MotionEvent.ACTION_DOWN) {
						repeatHandler.scheduleRefresh(500);

					} else if (action == MotionEvent.ACTION_UP) {

						// In Indic mode a release with text before the cursor clears shift. At the
						// start of the text with shift on, the release only removes the repeat.
						if (languageMode == 1
								&& textInput.getCursor2() != 0) {
							TypingEngine.cycleCount = 0;
							layout.setShift(false);
						}

						if (textInput.getCursor2() == 0
								&& TypingEngine.cycleCount != 0) {
							repeatHandler.removeMessages(0);
							return false;
						}

						// A U+200C before the cursor is deleted first, then the char before it
						// unless the repeat already deleted.
						if (textInput.getPrecedingChar() == '\u200c') {
							deleteCharBeforeCursor();
						}
						if (backspaceSkipped) {
							backspaceSkipped = false;
							// Discard the key-up event as the
							// repeat already did the work
						} else {
							deleteCharBeforeCursor();
						}

						if (languageMode == 1) {
							updateLayout(v.getId());
						}

						// English word or sentence caps, but not caps lock, rebuild the keys so
						// auto-caps reflects the char now before the cursor.
						if (languageMode != 1
								&& (capsMode == 2 || capsMode == 3)
								&& TypingEngine.cycleCount != 2) {
							this.removeKeyRows();
							this.buildKeys();
						}
						repeatHandler.removeMessages(0);

						updateSuggestions();
						
					}
					return false;
				}
			} else if (v.getId() == 29) {
				if (action == MotionEvent.ACTION_DOWN) {
					repeatHandler.scheduleRefresh(500);

				} else if (action == MotionEvent.ACTION_UP) {

					deleteCharBeforeCursor();
					if (languageMode != 1) {
						updateLayout(v.getId());
					}

					updateSuggestions();
					repeatHandler.removeMessages(0);

				}

				return false;
			}

			// Touches on views other than the strip (id 99) are consumed here.
			if (v.getId() != 99) {
				return true; // silently consume this
			}
			// The strip's gesture detector sees the event first. On down the touch x becomes
			// selectedPosition and touch is enabled; a move redraws, and other actions are
			// consumed without a redraw.
			if (this.suggestionView.gestureDetector.onTouchEvent(me)) {
				return true;
			}

			int touchX = (int) me.getX();
			me.getY();

			if (action == MotionEvent.ACTION_DOWN) {
				this.suggestionView.scrolling = false;
				this.suggestionView.selectedPosition = touchX;
				this.suggestionView.touchEnabled = true;
			} else if (action != MotionEvent.ACTION_MOVE) {
				return true;
			}
			this.suggestionView.invalidate();
			return true;
		}
	}
