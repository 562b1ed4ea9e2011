package com.a.a;

import android.widget.ImageView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

/**
 * UrlImageViewHelper under its obfuscated name: a(...) is setUrlDrawable.
 */
public class l {
    public static void a(ImageView imageView, String url, int defaultResource, k callback) {
        UrlImageViewHelper.setUrlDrawable(imageView, url, defaultResource, callback);
    }
}
