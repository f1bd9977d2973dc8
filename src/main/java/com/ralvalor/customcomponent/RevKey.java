package com.ralvalor.customcomponent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.Button;

import com.ralvalor.util.FontLoader;

/**
 * A button that can carry alternate characters and a bitmap drawn over its normal content.
 */
public class RevKey extends Button {
	
	private char[] altText;
	private Bitmap drawable = null;

	/*
	 * constructor to be used when RevKey is programmatically created
	 */
	public RevKey(Context context, int typefaceIndex) {
		super(context);
		
		setTypeface(FontLoader.getTypeface(typefaceIndex, context));
	}
	
	public RevKey(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * gets the alternate characters of this key
	 * 
	 * @return characters set as the alternate text
	 */
	public char[] getAltText() {
		// Returns the stored array itself, so changes to it change this key's alternates.
		return altText;
	}
	
	public CharSequence getText() {
        return super.getText();
    }
	
	protected void onDraw (Canvas canvas) {
		super.onDraw(canvas);
		
		if (drawable != null) {
			int height = getHeight();
			int width = getWidth();
			int drawableHeight = drawable.getHeight();
			int drawableWidth = drawable.getWidth();
			
			// A bitmap larger than the key is replaced by its top-left part. For example, 120x80
			// on a 100x100 key becomes 100x80. The stored bitmap stays cropped even if the key
			// later grows.
			if(height < drawableHeight || width < drawableWidth) {
				// the entire drawable will not fit in. so crop it to the key's size
				int croppedHeight = height >= drawableHeight ? drawableHeight : height;
				int croppedWidth = width >= drawableWidth ? drawableWidth : width;
				
				drawable = Bitmap.createBitmap(drawable, 0, 0, croppedWidth, croppedHeight);
			}
			
			Rect dim = new Rect();
			canvas.getClipBounds(dim);
			
			// Centres the bitmap. A key 100 wide with a bitmap 60 wide gives an x offset of 20
			// past the clip's left edge.
			canvas.drawBitmap(drawable, dim.left + (width - drawable.getWidth())/2, (height - drawable.getHeight())/2, null);
		}
	}
	
	protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	/**
	 * sets the alternate characters of this key
	 * 
	 * @param altText characters to set as the alternate text
	 */
	public void setAltText(char[] altText) {
		this.altText = altText;
	}
	
	/**
	 * sets the drawable of this key
	 * 
	 * @param drawableId id of the drawable resource
	 */
	public void setDrawable (int drawableId) {
		// BitmapFactory returns null when it cannot decode the resource, and then nothing extra is
		// drawn.
		Bitmap bm = BitmapFactory.decodeResource(getResources(), drawableId);
		
		drawable = bm;
	}
	
	/**
	 * sets the drawable of this key
	 * 
	 * @param bm bitmap of this key
	 */
	public void setDrawable (Bitmap bm) {		
		drawable = bm;
	}
	
	/**
	 * sets the text on this key
	 * 
	 * @param text text to set
	 */
	public void setText(String text) {
		super.setText(text);
	}
}
