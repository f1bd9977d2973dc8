package com.ralvalor.customcomponent;

import android.view.View;

/**
 * Enables other classes to access common functionalities provided by all text editing
 * custom views
 *
 */
public interface TextEditorView {
	
	/**
	 * gets current input mode as a constant in InputType form
	 * 
	 * @return input mode
	 */
	public int getInputMode ();
	
	/**
	 * Sets the cursor to the specified position of the edittext
	 * @param position position to set cursor at
	 */
	public void setCursorPosition (int position);

	/**
	 * adds a listener for selection changed events
	 * @param listener listener that receives the selection changed event
	 */
	public void addSelectionListener (SelectionListener listener);
	
	/**
	 * posts a runnable task to the view's thread
	 * @param task runnable task
	 */
	public void postTask (Runnable task);
	
	/**
	 * sets the complete text as the one provided
	 * @param content text to set
	 */
	public void setContent (String content);
	
	/**
	 * sets the given text and places the cursor at the supplied position
	 * @param text text to set
	 * @param pos position of cursor
	 */
	public void setTextAt (String text, int pos);
	
	/**
	 * gets the current text
	 * @return text
	 */
	public CharSequence getContent ();
	
	/**
	 * gets the current cursor position
	 * @return position
	 */
	public int getCursor2 ();
	
	/**
	 * gets the character preceding the cursor
	 * @return character
	 */
	public int getPrecedingChar ();
	
	/**
	 * gets the root layout of this custom view
	 * @return root layout
	 */
	public View getRootLayout ();
	
	/**
	 * checks if the view has focus
	 * @return boolean
	 */
	public boolean isInFocus ();
	
	/**
	 * checks if this view accommodates only single line texts
	 * @return boolean
	 */
	public boolean hasSingleLine ();
	
	/**
	 * gets the start position of the selection
	 * @return start position of selection
	 */
	public int getSelectionBegin();
	
	/**
	 * gets the end position of the selection
	 * @return end position of selection
	 */
	public int getSelectionFinish();
}
