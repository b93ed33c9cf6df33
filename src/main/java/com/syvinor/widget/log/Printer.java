/*
 * Contract a logger implements to hand out its configuration object.
 */
package com.syvinor.widget.log;

public interface Printer {

    XLogConfig init();


}
