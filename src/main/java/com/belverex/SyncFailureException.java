/*
 * Checked subtype of SyncException, adding no fields or methods.
 */
package com.belverex;

public class SyncFailureException extends SyncException {
	
}
