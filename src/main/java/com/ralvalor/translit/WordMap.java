package com.ralvalor.translit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps Roman syllables to the internal codes of a script, as a trie of SyllableNode keyed by
 * lowercase Latin letters. Each syllable carries the forms used at the start of a word, in its
 * middle and at its end.
 * <p>
 * File format (UTF-8 text), one syllable a line: the syllable, then a tab and its forms separated
 * by spaces; optionally a second and third tab-separated list for the middle and end forms, which
 * else are the same as the start forms. Forms are written in the script's letters; each letter at
 * or above U+0900 stands for its offset in its Unicode block (its low seven bits), any other
 * character for itself.
 */
final class WordMap {

	private final SyllableNode root = new SyllableNode ( ' ' );

	/** Reads a map; a null stream leaves it empty. */
	final void loadRaw ( InputStream in ) {
		if ( in == null )
			return;
		try {
			BufferedReader reader = new BufferedReader ( new InputStreamReader ( in, StandardCharsets.UTF_8 ) );
			for ( String line; ( line = reader.readLine () ) != null; ) {
				String[] fields = line.split ( "\t" );
				if ( fields.length >= 2 )
					insert ( fields[0], codes ( fields[1] ), codes ( fields[fields.length > 2 ? 2 : 1] ), codes ( fields[fields.length > 3 ? 3 : 1] ) );
			}
		} catch ( IOException e ) {
			e.printStackTrace ();
		}
	}

	/** Reads a map in the same format as loadRaw. */
	final void load ( InputStream in ) {
		loadRaw ( in );
	}

	private static String[] codes ( String field ) {
		List<String> forms = new ArrayList<String> ();
		for ( String form : field.trim ().split ( " +" ) ) {
			StringBuilder code = new StringBuilder ();
			for ( int i = 0; i < form.length (); i++ )
				code.append ( form.charAt ( i ) >= 0x900 ? (char) ( form.charAt ( i ) & 0x7f ) : form.charAt ( i ) );
			if ( code.length () > 0 )
				forms.add ( code.toString () );
		}
		return forms.toArray ( new String[0] );
	}

	private void insert ( String syllable, String[] forms, String[] altForms, String[] extraForms ) {
		SyllableNode node = root;
		for ( int i = 0; i < syllable.length (); i++ ) {
			SyllableNode child = node.findChild ( syllable.charAt ( i ) );
			if ( child == null ) {
				if ( node.children == null )
					node.initChildren ();
				else if ( node.childCount == node.childCapacity )
					node.growChildren ();
				child = new SyllableNode ( syllable.charAt ( i ) );
				node.children[node.childCount++] = child;
			}
			node = child;
		}
		node.terminal = true;
		node.initForms ( (byte) forms.length );
		node.fillForms ( forms );
		node.initAltForms ( (byte) altForms.length );
		node.fillAltForms ( altForms );
		node.initExtraForms ( (byte) extraForms.length );
		node.fillExtraForms ( extraForms );
	}

	/**
	 * The longest syllable of token from start; position is the number of letters it takes. With
	 * none, the root (which has no forms) and position 0.
	 */
	final NodeMatch match ( String token, int start ) {
		SyllableNode node = root;
		NodeMatch best = new NodeMatch ( root, 0 );
		for ( int i = start; i < token.length () && ( node = node.findChild ( token.charAt ( i ) ) ) != null; i++ )
			if ( node.terminal )
				best = new NodeMatch ( node, i - start + 1 );
		return best;
	}

	/** The syllable token[start, end) itself, or the root and position 0 when there is none. */
	final NodeMatch matchRange ( String token, int start, int end ) {
		SyllableNode node = root;
		for ( int i = start; i < end && i < token.length () && node != null; i++ )
			node = node.findChild ( token.charAt ( i ) );
		return node == null || node == root || !node.terminal ? new NodeMatch ( root, 0 ) : new NodeMatch ( node, end - start );
	}
}
