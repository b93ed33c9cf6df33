/*
 * Holds log settings; the debug flag and tag start from XFrame's static values as read when each
 * instance is created.
 */
package com.syvinor.widget.log;

import com.syvinor.widget.XFrame;

public class XLogConfig {

    /**
     * true 展示日志时是否显示线程信息
     */
    private boolean showThreadInfo = true;

    private boolean debug = XFrame.isDebug; // 默认使用组件的debug类型

    private String tag = XFrame.tag; // 默认使用组件的log标签




}
