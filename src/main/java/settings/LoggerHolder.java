/*
 * Creates one LogSink through LogSinks.create when the class loads and shares it statically.
 */
package settings;

import logging.LogSink;
import logging.LogSinks;

public abstract class LoggerHolder {
   public static final LogSink logger;

   static {
      LogSink sink = LogSinks.create();
      logger = sink;
   }
}
