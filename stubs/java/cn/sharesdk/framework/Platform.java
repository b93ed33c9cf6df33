package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's Platform (cn.sharesdk, not served; sharing is not rebuilt here): a
 * share target. No platform exists here, so callbacks get null.
 */
public abstract class Platform {
}
