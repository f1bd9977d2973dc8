/*
 * A text view whose typeface follows the script FontLoader detects in its text, or in its hint
 * when the text is empty. The attribute constructor registers the view as its own TextWatcher, so
 * onTextChanged re-detects on every edit. onPreDraw re-checks before each draw. The Context-only
 * constructor skips that registration, so views built in code update only on draw.
 */
package com.ralvalor.customcomponent;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralvalor.util.FontLoader;

/**
 * custom text view
 *
 */
public class RevTextView extends TextView implements TextWatcher {
	
	/**
	 * Holds the last applied index. Because it starts at 20, a detected index of 20 keeps the
	 * default typeface until the script changes.
	 */
	private int fontIndex = 20;
	
	public RevTextView (Context context, AttributeSet attrs) {
		super(context, attrs);
		
		int count = attrs.getAttributeCount();
		
		for (int i=0;i<count;i++) {
			String attrName = attrs.getAttributeName(i);
			String attrVal = attrs.getAttributeValue(i);
			
			// Writes each XML attribute name and value to standard output.
			System.out.println("NAME:: " + attrName + "   VALUE:: " + attrVal);
			
			if(attrName.equalsIgnoreCase("localize")) {
				boolean localize = Boolean.valueOf(attrVal).booleanValue();
			}			
		}
		
		this.addTextChangedListener(this);
	}
	
	public RevTextView(Context context) {
		super(context);
	}
	
	private void updateTypeface () {
		String evalText = getText().toString();
		
		// if the field is empty then resort to the hint value for identifying the right font
		if (evalText.length() <= 0 && getHint() != null) {
			evalText = getHint().toString();
		}
		
		int typeface = FontLoader.detectTextScript(evalText);
		
		// setTypeface runs only when the index changes, so repeated draws with the same script do
		// no font work.
		if (typeface != fontIndex) {
			fontIndex = typeface;
			
			Typeface tf = FontLoader.getTypeface(typeface, getContext());
			
			setTypeface(tf);			
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	
	protected void onDraw (Canvas canvas) {
		super.onDraw(canvas);
	}
	
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	public boolean onPreDraw() {
		updateTypeface();
		
		return super.onPreDraw();
	}
	
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Updates the font as soon as the text changes, instead of waiting for the next draw.
		updateTypeface();
	}
	
	public void setTextSize (float size) {
		super.setTextSize(size);
	}
}
