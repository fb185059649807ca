/*
 * Stand-in for the browser engine's WebChromeClient (com.tencent.smtt.sdk): the app sets a plain
 * one, so the stand-in WebView installs a plain android.webkit.WebChromeClient.
 */
package com.tencent.smtt.sdk;

/**
 * Declares no callbacks, unlike the engine's class.
 */
public class WebChromeClient {
}
