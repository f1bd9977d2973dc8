package com.j256.ormlite.g;

public abstract class a_2 implements c_2 {

  private ThreadLocal<a_3> a;

  /** Returns the value saved for the current thread, or null if none was saved. */
  protected d_2 e() {
    // Each thread reads only the holder that thread stored.
    a_3 holder = a.get();
    if (holder == null) {
      return null;
    } else {
      return holder.a;
    }
  }

  private static class a_3 {
    public d_2 a;
  }
}
