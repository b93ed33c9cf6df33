/*
 * Static entry point that forwards init to one LoggerPrinter and returns its shared config.
 */
package com.syvinor.widget.log;

/**
 * @desc 打印日志的起始类,全局的log日志,用此替代
 */
public final class XLog {

    private static final Printer printer = new LoggerPrinter();

    public  static XLogConfig init(){

        return printer.init();
    }






}
