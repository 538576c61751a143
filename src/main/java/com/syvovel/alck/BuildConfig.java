package com.syvovel.alck;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
