package com.dravitia;

/**
 * A calendar sync step that could not be done. Unchecked: the local store's calls may raise it
 * without declaring it.
 */
public class SyncException extends RuntimeException {
}
