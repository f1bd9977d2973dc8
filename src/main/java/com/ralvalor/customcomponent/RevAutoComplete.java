/*
 * A multi-token autocomplete field that implements TextEditorView by forwarding each interface
 * method to TextView calls or its own helpers. setupInput turns off suggestions and stops the soft
 * keyboard from opening on focus, so onTouchEvent opens it instead. onPreDraw picks a typeface
 * from the script detected in the text or hint. When LicenseChecker reports a license, it builds
 * its own context menu and handles select-all, copy, cut, paste and input-method switching.
 * Selection listeners hear only the first selection change after a touch, and only when that touch
 * moved the selection end.
 */
package com.ralvalor.customcomponent;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import com.ralvalor.util.FontLoader;
import com.ralvalor.license.LicenseChecker;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * custom auto complete text view
 *
 */
public class RevAutoComplete extends MultiAutoCompleteTextView implements TextEditorView {
	
	private boolean softInputHidden = false;
	private boolean singleLine = false;
	private boolean touched = false;
	/**
	 * Selection end captured in onTouchEvent before the touch is applied, compared against the new
	 * end in onSelectionChanged.
	 */
	private int lastSelectionEnd = 0;
	
	// index of the typeface used for this view
	private int typefaceIndex = -1;
	
	private MultiAutoCompleteTextView.Tokenizer tokenizer;
	
	private List selectionListeners;
	/**
	 * Created lazily by addTextChangedListener and stays null until a watcher is added there;
	 * setTextAndCursor checks for null.
	 */
	private ArrayList textWatchers;
	
	public RevAutoComplete(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		int count = attrs.getAttributeCount();
		
		for (int i=0;i<count;i++) {
			String attrName = attrs.getAttributeName(i);
			String attrVal = attrs.getAttributeValue(i);
			
			// Only singleLine is read; isSingleLine reports this field rather than TextView's own
			// line mode.
			if(attrName.equals("singleLine")) {
				singleLine = attrs.getAttributeBooleanValue(i, false);
			}
			
		}
		
		// Must exist before storeSelectionListener is called, since that method adds to it without
		// a null check.
		selectionListeners = new ArrayList();
		
		setupInput();
	}
	
	private void setupInput() {
		// OR keeps the class and variation set in XML and only adds the no-suggestions flag.
		setInputType(getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindowToken(), 0);

		// keep the soft input from showing on focus; it is shown on touch instead
		if (Build.VERSION.SDK_INT >= 13) {
			try {
				// Resolved by name at runtime, so any lookup or invoke failure falls into the
				// empty catch and the field still works.
				Method method = TextView.class.getMethod("setSoftInputShownOnFocus", new Class[] { boolean.class });
				
				method.invoke(this, false);				
			} catch (Exception e) {
				// the method is not available on this platform
			}
		}
	}
	
	@Override
	public int getInputMode() {
		return getInputType();
	}

	@Override
	public void setCursorPosition(int position) {
		setCursor(position);
	}

	@Override
	public void addSelectionListener(SelectionListener listener) {
		storeSelectionListener(listener);
	}

	@Override
	public void postTask(Runnable task) {
		post(task);
	}

	@Override
	public void setContent(String content) {
		setText(content);
	}
	
	@Override
	public void setTextAt(String text, int pos) {
		setTextAndCursor(text, pos);
	}
	
	public void addTextChangedListener(TextWatcher watcher) {
		if (textWatchers == null) {
			textWatchers = new ArrayList();
		}
		
		textWatchers.add(watcher);
		
		super.addTextChangedListener(watcher);
	}
	
	@Override
	public CharSequence getContent() {
		return getText();
	}
	
	public void storeSelectionListener(SelectionListener listener) {
		selectionListeners.add(listener);
	}
	
	public void setTextAndCursor(String text, int pos) {		
		setText(text);
		
		// Out-of-range positions are clamped to the end; for example pos -1 or 12 on the text
		// "hello" both place the caret at 5.
		if(pos < 0 || pos > getText().length()) {
			pos = getText().length();
		}
		
		setSelection(pos, pos);		
		// now call all the supplied text watchers
		Editable s = getText();
		if(textWatchers != null) {
			List li = textWatchers;
			int liCount = li.size();
			// Calls afterTextChanged again on each watcher added through this class, after the
			// callbacks setText already triggered, so watchers see the final cursor position.
			for (int i=0;i<liCount;i++) {
				((TextWatcher) li.get(i)).afterTextChanged(s);
			}
		}
	}
	
	@Override
	public int getCursor2() {
		return getCursor();
	}

	@Override
	public int getPrecedingChar() {
		return getCharBeforeCursor();
	}

	@Override
	public View getRootLayout() {
		return getRootView();
	}
	
	public boolean enoughToFilter () {
		Editable text = getText();
		int end = getSelectionEnd(); 
        // getSelectionEnd returns -1 when there is no cursor, and filtering is refused.
        if (end < 0) {
            return false;
        } 

        // The tokenizer is known only if it was set through this class's setTokenizer; otherwise
        // the result is always false. Example: threshold 2, cursor 7, token start 5 gives 2 ≥ 2,
        // so filtering starts.
        if (tokenizer != null) { 
            int start = tokenizer.findTokenStart(text, end); 

            if (end - start >= getThreshold()) {
                return true; 
            }
        }

        return false;
	}

	@Override
	public boolean isInFocus() {
		return isFocused();
	}

	@Override
	public boolean hasSingleLine() {
		return isSingleLine();
	}
	
	public int getCharBeforeCursor() {
        int curPosition = getCursor();
        
        // The cursor is the selection end, so with a selection this is the character just before
        // the selection end; 65535 comes back when the cursor is 0 or -1.
        if (curPosition > 0) {
            return getText().toString().charAt(curPosition - 1);
        }
        
        return 65535;
    }

    public int getCursor() {
        return getSelectionEnd();
    }
    
    public CharSequence getHint () {
    	return super.getHint();
    }
    
    public Editable getText() {
        return super.getText();
    }
    
    public int getSelectionBegin() {
        return getSelectionStart();
    }

    public int getSelectionFinish() {
        return getSelectionEnd();
    }
    
    public boolean isSingleLine() {
    	return singleLine;
    }
    
    protected void onCreateContextMenu(ContextMenu menu) {
    	if (!LicenseChecker.isLicensed()) {
			super.onCreateContextMenu(menu);
			
			return;
		}
    	
    	// Menu items use framework ids in group 1, the same ids onTextContextMenuItem switches on.
    	AutoCompleteMenuHandler menuHandler = new AutoCompleteMenuHandler(this);
    	
    	// check if there is text and a selection
        boolean hasSelection = false;        
		if (getText().length()>0 && getSelectionStart() >= 0) {
			hasSelection = true;		
		}
		
		// add select all option
		if (hasSelection) {			
			menu.add(1, android.R.id.selectAll, 0, "Select All").setOnMenuItemClickListener(menuHandler);
		}
		
		if (hasSelection) {
			boolean selectionNotEmpty = false;			
			if (getText().length()>0 && getSelectionStart() >= 0) {
				selectionNotEmpty = true;		
			}
			
	        if (selectionNotEmpty) {
	        	// only add the copy and cut items if there is text in the view
	        	menu.add(1, android.R.id.copy, 0, "Copy").setOnMenuItemClickListener(menuHandler);
	        	menu.add(1, android.R.id.cut, 0, "Cut").setOnMenuItemClickListener(menuHandler);        	
	        }			
		}
		
		// check if the clipboard has a clip first
		boolean clipHasText = false;
		
		// hasPrimaryClip is true for any clip, so Paste can appear when the clip holds no text;
		// the paste case then does nothing.
		if(getSelectionStart() >= 0 && getSelectionEnd() >= 0) {
			ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);			
			
			if(clipboard.hasPrimaryClip()) {
				clipHasText = true;				
			}
		}
		
		// add paste menu item only if there is something to paste in the clipboard
		if (clipHasText) {		
			menu.add(1, android.R.id.paste, 0, "Paste").setOnMenuItemClickListener(menuHandler);	
		}
		
		// The input-method picker item is offered only while softInputHidden is false.
		if(!softInputHidden) menu.add(1, android.R.id.switchInputMethod, 0, "Input Methods").setOnMenuItemClickListener(menuHandler);

		menu.setHeaderTitle("Select");
    }
    
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    }
    
    protected void onFocusChanged (boolean focused, int direction, Rect previouslyFocusedRect) {
    	super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }
    
    protected void onLayout (boolean changed, int left, int top, int right, int bottom) {
    	super.onLayout(changed, left, top, right, bottom);
    }
    
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    public boolean onPreDraw() {
		String evalText = getText().toString();
		
		// if the field is empty then resort to the hint value for identifying the right font
		if (evalText.length() <= 0 && getHint() != null) {
			evalText = getHint().toString();
		}
		
		int typeface = FontLoader.detectTextScript(evalText);
		
		// Caching the index means setTypeface, which can relayout the view, runs only when the
		// detected script changes.
		if (typeface != typefaceIndex) {
			typefaceIndex = typeface;
			
			Typeface tf = FontLoader.getTypeface(typeface, getContext());
			
			setTypeface(tf);			
		}
		
		return super.onPreDraw();
	}

    protected void onSelectionChanged(int selStart, int selEnd) {
    	super.onSelectionChanged(selStart, selEnd);
    	
    	// The null check covers calls made before the constructor assigns the list.
    	if(selectionListeners != null) {
    		// Example: a tap with the cursor at 4 that leaves it at 4 notifies nobody; a tap that
    		// moves it to 9 sends (9, 9).
    		if (touched == true && selEnd != lastSelectionEnd) {
	    		List li = this.selectionListeners;
				int liCount = li.size();
				for (int i=0;i<liCount;i++) {
					((SelectionListener) li.get(i)).onSelectionChanged(selStart, selEnd);
				}
    		}
		}
    	
    	// Reset on every call, so later programmatic selection changes are not reported until the
    	// next touch.
    	touched = false;
    }
    
	public boolean onTextContextMenuItem(int id) {
		if (!LicenseChecker.isLicensed()) {
			return false;
		}

		int selStart = getSelectionStart();
		int selEnd = getSelectionEnd();

		// Without focus, the action applies to the whole text.
		if (!isFocused()) {
			// when not focused, act on the whole text
			selStart = 0;
			selEnd = getText().length();
		}

		// Ordering handles backward selections, e.g. start 5 and end 2 become the range 2..5;
		// negative values, meaning no selection, are then clamped to 0.
		int start = Math.min(selStart, selEnd);
		int end = Math.max(selStart, selEnd);

		if (start < 0)
			start = 0;
		if (end < 0)
			end = 0;

		ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);

		switch (id) {
			case android.R.id.paste: {
				ClipData clip = clipboard.getPrimaryClip();

				String clipText = null;
				if (clip != null) {
					ClipData.Item item = null;

					if (clip.getItemCount() > 0) {
						item = clip.getItemAt(0);
					}

					// Only the first clip item's text is used; the text replaces start..end, or is
					// inserted at the caret when start equals end.
					if (item != null && item.getText() != null) {
						clipText = item.getText().toString();
					}

				}

				if (clipText != null) {
					// paste any text only if the clipboard contains some text
					Selection.setSelection(getEditableText(), end);
					getEditableText().replace(start, end, clipText);
					
					// clear the clipboard after pasting
					clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
				}

				return true;
			}

			// Consumed without doing anything, so the default selection mode is not entered.
			case android.R.id.startSelectingText: {
				return true;
			}

			case android.R.id.switchInputMethod: {
				InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (im != null) {
					im.showInputMethodPicker();
				}
				return true;
			}

			case android.R.id.selectAll: {
				Selection.setSelection(getEditableText(), 0, getText().length());

				return true;
			}

			case android.R.id.cut: {
				int cutStart = 0;
				// With no selection the whole text is cut: caret at 3 in a 10-character text cuts
				// 0..10. An empty text gives 0 == 0 and returns without touching the clipboard.
				if (start == end) {
					// nothing selected: cut the whole text
					end = getText().length();
				} else {
					cutStart = start;
				}

				if (cutStart == end) {
					return true;
				}

				clipboard.setPrimaryClip(ClipData.newPlainText("text", getText().subSequence(cutStart, end)));

				Selection.setSelection(getEditableText(), end);
				// Replacing with zero characters of "" deletes the cut range.
				getEditableText().replace(cutStart, end, "", 0, 0);

				return true;
			}

			case android.R.id.copy: {
				int copyStart = 0;
				// Uses the same whole-text rule as cut, but leaves the text unchanged.
				if (start == end) {
					// nothing selected: copy the whole text
					end = getText().length();
				} else {
					copyStart = start;
				}

				if (copyStart == end) {
					return true;
				}

				clipboard.setPrimaryClip(ClipData.newPlainText("text", getText().subSequence(copyStart, end)));
				
				// move the cursor to the end of the copied text
				Selection.setSelection(getEditableText(), end);    			

				return true;
			}

		}

		// Other ids return false without reaching super, so no default menu action runs for them.
		return false;
	}

	public boolean onTouchEvent (MotionEvent event) {
		if (!LicenseChecker.isLicensed()) {
			return super.onTouchEvent(event);
		}
		
		if (isEnabled() && isFocusable()) {
			touched = true;
			// Recorded before super.onTouchEvent moves the cursor, giving onSelectionChanged the
			// old position to compare against.
			lastSelectionEnd = getSelectionEnd();
	    	requestFocus();
	    	super.onTouchEvent(event);
	    	
	    	InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	    	
	    	if (softInputHidden) {
	    		imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
			} else {
				imm.showSoftInput(this, 0);
			}
	    	
	    	// The event is consumed whether or not super handled it.
	    	return true;
		} else {
			// Disabled or unfocusable fields get the default touch handling without opening the
			// keyboard.
			return super.onTouchEvent(event);
		}    	
	}
	
	public void setCursor (int cursor) {
		// Out-of-range values are ignored rather than clamped: on "hello", 5 puts the caret at the
		// end while 6 changes nothing.
		if(cursor >= 0 && cursor <= getText().length()) setSelection(cursor, cursor);
	}
    
    public void setTokenizer(MultiAutoCompleteTextView.Tokenizer t) {
    	// A copy is kept because enoughToFilter needs the tokenizer to find where the current
    	// token starts.
    	tokenizer = t;
    	
    	super.setTokenizer(t);
    }
}
