package com.calvotro.ibetter;

import android.util.Log;

import java.util.logging.Level;

/**
 * This interface is used to abstract the logging infrastructure.
 */
public interface Logger {

  /**
   * This method is called to send a log event.
   *
   * @param message log message.
   */
  void log(Level level, String message);


  /**
   * This method is called to send a log event.
   *
   * @param message log message.
   * @param throwable exception associated with this log.
   */
  void log(Level level, String message, Throwable throwable);

  /**
   * A logger that prints to stdout for all log level.
   */
  class ConsoleLogger implements Logger {
    @Override
    public void log(Level level, String message) {
      System.out.println("[" + level + "] " + message);
    }

    @Override
    public void log(Level level, String message, Throwable throwable) {
      // throwable must be non-null; its stack trace is printed after the message.
      System.out.println("[" + level + "] " + message);
      throwable.printStackTrace(System.out);
    }
  }

  /**
   * A logger that prints to Android logcat, skipping {@link Level#OFF}.
   */
  class AndroidLogger implements Logger {
    /**
     * True whenever android.util.Log can be loaded. Class.forName never returns null; it throws
     * instead, which leaves the flag false.
     */
    public static final boolean ANDROID_AVAILABLE;
      static {
        boolean isAndroidAvailable = false;
        try {
          isAndroidAvailable = Class.forName("android.util.Log") != null;
        } catch (ClassNotFoundException e) {
          // Log is not available; keep false.
        }
        ANDROID_AVAILABLE = isAndroidAvailable;
      }

    public final String tag;

    public AndroidLogger(String tag) {
      this.tag = tag;
    }

      /**
       * Indicate whether the {@link android.util.Log} API is present on this system.
       *
       * @return {@code true} if {@link android.util.Log} is present, {@code false} otherwise.
       */
      public static boolean isAndroidAvailable() {
          return ANDROID_AVAILABLE;
      }

      /**
       * Convert a {@link Level} to the equivalent Android log priority.
       *
       * @param level the level of the log message
       * @return the integer Android log level (Log.VERBOSE, Log.DEBUG, etc)
       */
      public int toAndroidPriority(Level level) {
          // Bands by JDK level value: below FINE (500) is VERBOSE, FINE and CONFIG (700) are
          // DEBUG, INFO (800) is INFO, WARNING (900) is WARN, and SEVERE (1000) or above is ERROR.
          // E.g. FINER (400) gives VERBOSE.
          int level2 = level.intValue();
          if (level2 < Level.INFO.intValue()) {
              if (level2 < Level.FINE.intValue()) {
                  return Log.VERBOSE;
              } else {
                  return Log.DEBUG;
              }
          } else if (level2 < Level.WARNING.intValue()) {
              return Log.INFO;
          } else if (level2 < Level.SEVERE.intValue()) {
              return Log.WARN;
          } else {
              return Log.ERROR;
          }
      }

    @Override
    public void log(Level level, String message) {
      // OFF has a value above SEVERE, so without this check it would be logged as ERROR.
      if (level != Level.OFF) {
        Log.println(toAndroidPriority(level), tag, message);
      }
    }

    @Override
    public void log(Level level, String message, Throwable throwable) {
      if (level != Level.OFF) {
        Log.println(toAndroidPriority(level), tag,
          message + '\n' + Log.getStackTraceString(throwable));
      }
    }
  }
}
