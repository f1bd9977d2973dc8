/*
 * Draws a horizontally scrolling row of string items as cells separated by white lines. onDraw
 * both measures and paints. With the null canvas that setItems passes, it only fills itemOffsets,
 * itemWidths and contentWidth, using text width plus 20. With a real canvas it sizes cells to the
 * full width, half or a third, and highlights the cell under selectedPosition. It also steps the
 * scroll toward targetScrollX. The scroll listener writes targetScrollX and scrolling, and hit
 * results are left in selectedIndex and hitSelected.
 */
package com.ralvalor.indic;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.View;

import com.ralvalor.util.FontLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * horizontally scrolling strip of text items
 */
final class TabStrip extends View {

	/**
	 * setItems stores its own copy here, and onDraw casts each element to String.
	 */
	public List items;

	ArrayList extraItems = new ArrayList();

	/**
	 * Sum of cell widths from the last onDraw pass, also used as the scroll range.
	 */
	public int contentWidth;
	boolean scrolling;
	int selectedIndex;
	/**
	 * Touch x in view coordinates, or -1 for none; onDraw adds the scroll offset to find the cell.
	 */
	int selectedPosition = -1;
	int targetScrollX;

	private static final List EMPTY_LIST = new ArrayList();

	/**
	 * Width and left edge of each cell from the last onDraw pass, with room for 32 items.
	 */
	private int[] itemWidths = new int[32];
	private int[] itemOffsets = new int[32];

	public boolean hitSelected = false;
	public boolean touchEnabled = false;
	private int textSize = 20;
	private Rect textPadding = new Rect();
	private Rect backgroundPadding;
	private Drawable highlightDrawable;
	private int textColor;
	private int selectedColor;
	private int otherColor;
	private int dividerColor;
	private int verticalPadding;
	private boolean firstHighlighted;

	private Paint textPaint;
	public GestureDetector gestureDetector;

	public TabStrip(Context context) {
		super(context);

		int drawableID = context.getApplicationContext().getResources()
				.getIdentifier("btn", "drawable", context.getPackageName());
		highlightDrawable = context.getResources().getDrawable(drawableID);
		highlightDrawable.setState(new int[] {
				android.R.attr.state_enabled, android.R.attr.state_focused,
				android.R.attr.state_window_focused,
				android.R.attr.state_pressed });

		Resources r = context.getResources();
		setBackgroundColor(0xff25213d);
		textColor = (r
				.getColor(android.R.color.background_light));
		selectedColor = (r.getColor(android.R.color.background_light));
		otherColor = (r.getColor(android.R.color.background_light));
		dividerColor = (r.getColor(android.R.color.darker_gray));
		verticalPadding = (5);

		textPaint = new Paint();
		textPaint.setColor(textColor);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(textSize);
		textPaint.setStrokeWidth(0);

		gestureDetector = new GestureDetector(new TabStripScrollListener(this));

		setHorizontalFadingEdgeEnabled(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
	}

	public final void setTextSize(int size) {
		// The stored size is two less than the size requested.
		textSize = size - 2;
	}

	public final void setItems(List list) {
		// The strip is emptied and the selection cleared first, so a null list leaves the strip
		// empty.
		items = EMPTY_LIST;
		selectedIndex = -1;
		selectedPosition = -1;
		invalidate();
		if (list != null)
			items = new ArrayList(list);
		int count = items.size();
		int width = getWidth();
		firstHighlighted = true;
		scrollTo(0, 0);
		targetScrollX = 0;
		// A canvas-less pass computes offsets and content width at once, before layout runs.
		onDraw(null);
		invalidate();
		requestLayout();
	}

	@Override
	public final int computeHorizontalScrollRange() {
		return contentWidth;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		if (canvas != null)
			super.onDraw(canvas);
		contentWidth = 0;
		if (items == null)
			return;
		Rect background;
		background = backgroundPadding;
		if (background == null) {
			backgroundPadding = (background = new Rect(0, 0, 0, 0));
			if (getBackground() != null)
				getBackground().getPadding(background);
		}

		int totalH;
		totalH = getHeight();

		Rect bgPadding = background;
		Paint paint = textPaint;
		paint.setTextSize(textSize);

		paint.setTypeface(FontLoader.getTypeface(IndicKeyboard.language,
				getContext().getApplicationContext()));

		Paint.FontMetrics fm = new Paint.FontMetrics();
		paint.getFontMetrics(fm);
		float fontAscent = fm.ascent;
		float top = fm.top;
		// Example: with height 60, size 18, ascent -17 and top -19, the baseline is (60 - 18) / 2
		// + 17 = 38.
		int textY = (int) ((totalH - paint.getTextSize()) / 2 - Math.max(
				fontAscent, top));
		int maxWidth = 0;
		int x = 0;

		for (int i = 0; i < items.size(); i++) {
			String text = (String) items.get(i);

			float textWidth = paint.measureText(text);
			int strWidth = (int) textWidth;
			int padding = 20;
			int w = strWidth + padding;

			// items share the strip width equally unless the text needs more room
			if (canvas != null) {
				int cellW;
				if (items.size() == 1)
					cellW = getWidth();
				else if (items.size() == 2)
					cellW = getWidth() / 2;
				else
					cellW = getWidth() / 3;

				// Example: a width of 300 with four items gives 100 px cells, but 110 px of text
				// plus 20 padding needs 130, so that cell grows to 130.
				if (textWidth + padding > cellW)
					cellW = w;
				w = cellW;
			}

			itemOffsets[i] = x;
			itemWidths[i] = w;

			paint.setColor(textColor);
			paint.setAntiAlias(true);

			// A hit is recorded when selectedPosition plus the scroll x falls in [x, x + w), even
			// without a canvas.
			if (selectedPosition + getScrollX() >= x
					&& selectedPosition + getScrollX() < (x + w)
					&& (scrolling == false) && touchEnabled == true) {

				if (canvas != null) {
					canvas.translate(x, 0);

					highlightDrawable.setBounds(0, bgPadding.top, w, totalH);
					highlightDrawable.draw(canvas);
					canvas.translate(-x, 0);

				}
				selectedIndex = i;
				hitSelected = true;
			}

			float textX;
			if (canvas != null) {

				paint.setFakeBoldText(false);

				if ((i == 1 && !firstHighlighted)
						|| (i == 0 && firstHighlighted)) {
					paint.setColor(selectedColor);
				} else if (i != 0) {
					paint.setColor(otherColor);
				}

				// Item 1 always gets the accent color, overriding the firstHighlighted choice
				// above.
				if ((i == 1))
					paint.setColor(0xff32da7b);
				textX = x + w / 2 - textWidth / 2;
				canvas.drawText(text, textX, textY, paint);

				paint.setColor(dividerColor);

				paint.setColor(Color.WHITE);
				if (i < items.size() - 1) {
					// Each divider sits half a pixel past the cell's right edge, inset 10 px top
					// and bottom; none follows the last item.
					float sx = x + w + 0.5f;
					canvas.drawLine(sx, bgPadding.top + 10, sx, totalH - 10,
							paint);
				}
			}
			x += w;
			maxWidth = getWidth();

		}

		contentWidth = x;

		if (targetScrollX != getScrollX()) {
			// step the scroll position towards targetScrollX
			final int frameTime = 20;
			int delta = frameTime;
			int currentX = getScrollX();
			// Example: scroll 0 and target 50 give 20, then 40, then a clamp to 50 with a layout
			// request; invalidate triggers each next step.
			if (targetScrollX > currentX) {
				currentX += delta;
				if (currentX >= targetScrollX) {
					currentX = targetScrollX;
					requestLayout();
				}
			} else {
				currentX -= delta;
				if (currentX <= targetScrollX) {
					currentX = targetScrollX;
					requestLayout();
				}
			}
			scrollTo(currentX, getScrollY());
			invalidate();
		}

	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int x;
		int y;
		// Asks for 50 px of width and a height of text size plus 5 px padding plus the text
		// padding; the parent's spec can override both.
		x = 50;
		y = (int) textPaint.getTextSize() + verticalPadding + textPadding.top
				+ textPadding.bottom;
		setMeasuredDimension(resolveSize(x, widthMeasureSpec),
				resolveSize(y, heightMeasureSpec));
	}

}
