/*
 * Hands out one static XLogConfig shared by every instance, so each caller of init reads and
 * changes the same settings.
 */
package com.syvinor.widget.log;

final class LoggerPrinter implements Printer {


    private static final XLogConfig config = new XLogConfig();

    public static String LINE_SEPARATOR = System.getProperty("line.separator");

    private StringBuilder logStr = new StringBuilder();


    @Override
    public XLogConfig init() {

        return config;
    }



}
