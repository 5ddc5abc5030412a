/*
 * Logging facade whose static initializer sets the tag "Music" on the orhanobut logger when the
 * class first loads. The Format variants build one string with String.format before forwarding it
 * to debug or info. A format string that does not match its arguments therefore throws there,
 * unlike CrashReporter's fallback.
 */
package com.lanlevan.box.util;

public final class Logger {
  static {
    com.orhanobut.logger.Logger.init("Music");
  }

  public static void debug(String tag, String message) {
  }

  public static void debugFormat(String tag, String formatMessage, Object... args) {
    debug(tag, String.format(formatMessage, args));
  }

  public static void info(String tag, String message) {
  }

  public static void info(String tag, Object... messages) {
  }

  public static void infoFormat(String tag, String formatMessage, Object... args) {
    info(tag, String.format(formatMessage, args));
  }

  public static void debugArgs(String tag, Object... args) {
  }

  public static void logError(final Throwable t) {
  }

  public static void logError(String tag, final Throwable t) {
  }

  public static void logErrorWithMessage(String tag, final Throwable t, final String message) {
  }
}
