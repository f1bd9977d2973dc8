package com.j256.ormlite.g;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;

public abstract class a_2 implements ConnectionSource {

  private ThreadLocal<a_3> a = new ThreadLocal<a_3>();

  /** Returns the value saved for the current thread, or null if none was saved. */
  protected DatabaseConnection e() {
    // Each thread reads only the holder that thread stored.
    a_3 holder = a.get();
    if (holder == null) {
      return null;
    } else {
      return holder.a;
    }
  }

  private static class a_3 {
    public DatabaseConnection a;
  }
}
