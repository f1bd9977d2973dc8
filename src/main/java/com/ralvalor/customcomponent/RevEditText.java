package com.ralvalor.customcomponent;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import android.widget.EditText;
import android.widget.TextView;

import com.ralvalor.util.FontLoader;
import com.ralvalor.license.LicenseChecker;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * custom (multi language supporting) edit text
 * 
 *
 */
public class RevEditText extends EditText implements TextWatcher, TextEditorView {
	
	/**
	 * When true, a touch hides the soft input instead of showing it, and the context menu leaves
	 * out the "Input Methods" item.
	 */
	private boolean softInputHidden = false;
	private boolean singleLine = false;
	/**
	 * Set on every handled touch and cleared only when text is deleted or replaced. While it is
	 * set, every selection change reaches the listeners.
	 */
	private boolean touched = false;
	
	private List selectionListeners;
	
	// index of the typeface used for this edittext
	private int typefaceIndex = -1;
	
	// class part of the input type
	private int inputClass;
	
	/**
	 * -1 means XML gave no inputType. Only then is the text variation left out of the single-line
	 * decision.
	 */
	private int inputTypeAttr = -1;

	/**
	 * called when this view is created using a constructor
	 * @param context android activity context
	 */
	public RevEditText(Context context) {
		// No attributes are read here, so singleLine stays false. This view is not registered as
		// its own watcher. The typeface is first set in onPreDraw.
		super(context);

		setupInput();
	}

	public RevEditText (Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// In the layout editor preview, setupInput is skipped and selectionListeners stays null.
		// onSelectionChanged checks for null.
		if(isInEditMode()) return;
		
		// now find if this textview is supposed to be singleline.
		// single line is determined by the singleLine attribute first, then by the input type
		int count = attrs.getAttributeCount();
		
		for (int i=0;i<count;i++) {
			String attrName = attrs.getAttributeName(i);
			
			if(attrName.equals("singleLine")) {
				singleLine = attrs.getAttributeBooleanValue(i, false);
			}
			
			if(attrName.equals("inputType")) {
				inputTypeAttr = attrs.getAttributeIntValue(i, -1);
			}
		}
		
		// This is read after the superclass constructor has applied the XML. singleLine="false"
		// does not stop a number, date/time or phone class, or a listed text variation, from
		// turning it on.
		inputClass = (getInputType() & InputType.TYPE_MASK_CLASS);
		
		// singleLine attribute takes precedence
		if(!singleLine) {
			// not yet determined if single line is supposed to be true
			if(inputClass == InputType.TYPE_CLASS_NUMBER
				|| inputClass == InputType.TYPE_CLASS_DATETIME
				|| inputClass == InputType.TYPE_CLASS_PHONE) {
				
				// number, date/time and phone inputs are treated as single line
				singleLine = true;
				
			} else if(inputClass == InputType.TYPE_CLASS_TEXT && inputTypeAttr != -1) {
				// check if the variation prohibits from multi lines
				int inputVariation = getInputType() & InputType.TYPE_MASK_VARIATION;
				// Only the variation bits are tested, so flags such as TYPE_TEXT_FLAG_MULTI_LINE
				// do not change the result. NORMAL is 0, so inputType="text" counts as single
				// line, while a long-message variation does not.
				switch (inputVariation) {
					case InputType.TYPE_TEXT_VARIATION_NORMAL:
					case InputType.TYPE_TEXT_VARIATION_URI:
					case InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS:
					case InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE:
					case InputType.TYPE_TEXT_VARIATION_PERSON_NAME:
					case InputType.TYPE_TEXT_VARIATION_PASSWORD:
					case InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD:
					case InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT:
					case InputType.TYPE_TEXT_VARIATION_FILTER:
					case InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS:
					case InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD:
						
						singleLine = true;
						break;
				}
			}
		}
		
		// With this registration, this view receives its own TextWatcher callbacks. onTextChanged
		// uses them to reset touched.
		this.addTextChangedListener(this);
		
		// update the typeface variable
		updateTypeface();
		
		setupInput();
	}
	
	/**
	 * sets up the input type and the soft input behaviour of this view
	 * 
	 */
	private void setupInput() {
		// Created here so that both constructors end up with a list.
		selectionListeners = new ArrayList();

		// keep the soft input from showing on focus; it is shown on touch instead
		setInputType(getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindowToken(), 0);

		if (Build.VERSION.SDK_INT >= 13) {
			try {
				Method method = TextView.class.getMethod("setSoftInputShownOnFocus", new Class[] { boolean.class });				
				method.invoke(this, false);				
			} catch (Exception e) {
				// the method is not available on this platform
			}
		}
	}
	
	/**
	 * A typeface is loaded only when the detected index differs from the stored one. The stored
	 * index starts at -1.
	 */
	private void updateTypeface () {
		String evalText = getText().toString();
		
		// if the field is empty then resort to the hint value for identifying the right font
		if (evalText.length() <= 0 && getHint() != null) {
			evalText = getHint().toString();
		}
		
		int typeface = FontLoader.detectTextScript(evalText);
		
		if (typeface != typefaceIndex) {
			typefaceIndex = typeface;
			
			Typeface tf = FontLoader.getTypeface(typeface, getContext());
			
			setTypeface(tf);			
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

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public CharSequence getContent() {
		return getText();
	}
	
	public void storeSelectionListener(SelectionListener listener) {
		selectionListeners.add(listener);
	}
	
	/**
	 * An out-of-range position moves the cursor to the end. With text "abc", both 7 and -1 become
	 * 3.
	 */
	public void setTextAndCursor(String text, int cur) {
		setText(text);
		
		if(cur < 0 || cur > getText().length()) {
			cur = getText().length();
		}
		
		setSelection(cur, cur);
		
		// Clearing composing text after the new text is set ends any composing span the input
		// method had open. Unlike RevAutoComplete, watchers are not called a second time.
		clearComposingText();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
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

	@Override
	public boolean isInFocus() {
		return isFocused();
	}

	@Override
	public boolean hasSingleLine() {
		return isSingleLine();
	}
	
	/**
	 * Returns 65535 (the largest char value) when the cursor is at 0 or there is no selection.
	 * Otherwise the result is the char code before the cursor.
	 */
	public int getCharBeforeCursor() {
        int curPosition = getCursor();
        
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
    
    public int getSelectionBegin() {
        return getSelectionStart();
    }

    public int getSelectionFinish() {
        return getSelectionEnd();
    }
    
    public boolean isSingleLine() {
    	return singleLine;
    }
    
    /**
     * Without a license the default menu is used. Each item id is one of the android.R.id values
     * that onTextContextMenuItem handles.
     */
    protected void onCreateContextMenu(ContextMenu menu) {
    	if (!LicenseChecker.isLicensed()) {
			super.onCreateContextMenu(menu);
			
			return;
		}
    	
    	EditTextMenuHandler menuHandler = new EditTextMenuHandler(this);
    	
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
		
		// hasPrimaryClip does not check for text. The paste case skips clips that have none.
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
		
		if(!softInputHidden) menu.add(1, android.R.id.switchInputMethod, 0, "Input Methods").setOnMenuItemClickListener(menuHandler);

		menu.setHeaderTitle("Select");
    }
    
    protected void onDetachedFromWindow() {
    	super.onDetachedFromWindow();
    }
    
	public boolean onPreDraw() {
		updateTypeface();
		
		return super.onPreDraw();
	}
	
	/**
	 * Unlike RevAutoComplete, touched is not cleared here, so every change after a touch is
	 * reported.
	 */
	protected void onSelectionChanged(int selStart, int selEnd) {
    	super.onSelectionChanged(selStart, selEnd);
		
		if(selectionListeners != null) {
    		if (touched == true) {
    			List li = this.selectionListeners;
				int liCount = li.size();
				for (int i=0;i<liCount;i++) {
					((SelectionListener) li.get(i)).onSelectionChanged(selStart, selEnd);
				}
    		}
		}
    }

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only deletions and replacements (before > 0) clear touched. Pure insertions leave it
		// set.
		if(before > 0) {
			touched = false;
		}
	}
	
	public boolean onTextContextMenuItem(int id) {
		if (!LicenseChecker.isLicensed()) {
			return false;
		}

		int selStart = getSelectionStart();
		int selEnd = getSelectionEnd();

		if (!isFocused()) {
			// when not focused, act on the whole text
			selStart = 0;
			selEnd = getText().length();
		}

		// Ordered because a backward selection has start > end. -1 (no selection) becomes 0.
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

					if (item != null && item.getText() != null) {
						clipText = item.getText().toString();
					}

				}

				// Replaces [start, end) with the first clip item's text. Without text nothing
				// changes, and the method still returns true.
				if (clipText != null) {
					// paste any text only if the clipboard contains some text
					Selection.setSelection(getEditableText(), end);
					getEditableText().replace(start, end, clipText);
				}

				return true;
			}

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

			// With no selection the whole text is cut. On empty text the method returns early and
			// the clipboard is left as it was.
			case android.R.id.cut: {
				int cutStart = 0;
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

				// The cursor is placed at end first, so after the removal it sits at cutStart.
				Selection.setSelection(getEditableText(), end);
				getEditableText().replace(cutStart, end, "", 0, 0);

				return true;
			}

			case android.R.id.copy: {
				int copyStart = 0;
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

		return false;
	}

	/**
	 * touched is set before super.onTouchEvent because that call fires onSelectionChanged. While
	 * the view is enabled and focusable, the event is always consumed.
	 */
	public boolean onTouchEvent (MotionEvent event) {
		if (!LicenseChecker.isLicensed()) {
			return super.onTouchEvent(event);
		}
		
		if (isEnabled() && isFocusable()) {
			touched = true;
			getSelectionEnd();
			
	    	requestFocus();
	    	super.onTouchEvent(event);
	    	
	    	InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	    	
	    	if (softInputHidden) {
	    		imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
			} else {
				imm.showSoftInput(this, 0);
			}
	    	
	    	return true;
		} else {
			return super.onTouchEvent(event);
		}    	
	}
	
	/**
	 * Positions outside 0..length are ignored rather than clamped.
	 */
	public void setCursor (int cursor) {
		if(cursor >= 0 && cursor <= getText().length()) Selection.setSelection(getEditableText(), cursor, cursor);
	}
}
