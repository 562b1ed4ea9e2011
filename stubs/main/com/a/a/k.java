package com.a.a;

import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;

/**
 * UrlImageViewHelper's UrlImageViewCallback under its obfuscated name.
 */
public interface k extends UrlImageViewCallback {
}
