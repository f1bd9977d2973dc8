package com.j256.ormlite.g;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;

public abstract class BaseConnectionSource implements ConnectionSource {

  private ThreadLocal<NestedConnection> specialConnection = new ThreadLocal<NestedConnection>();

  /** Returns the value saved for the current thread, or null if none was saved. */
  protected DatabaseConnection getSavedConnection() {
    // Each thread reads only the holder that thread stored.
    NestedConnection holder = specialConnection.get();
    if (holder == null) {
      return null;
    } else {
      return holder.connection;
    }
  }

  private static class NestedConnection {
    public DatabaseConnection connection;
  }
}
