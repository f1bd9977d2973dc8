/*
 * Checked exception base for this package, with no members of its own.
 */
package com.belverex;

public class SyncException extends Exception{
	
}
