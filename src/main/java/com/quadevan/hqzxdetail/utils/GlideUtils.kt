/*
 * Top-level helpers that turn an image path into a full address and load it into an ImageView
 * through Glide, with full disk caching and a placeholder drawable. Each helper builds the address
 * the same way: a path starting with "http" is used as it is, and any other path gets urlCdn put
 * in front of it. Some helpers start the request from the view's context and others from
 * App.instance. glideBanner and glideWithBig catch and print any exception.
 */
package com.quadevan.hqzxdetail.utils

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.quadevan.hqzxdetail.R
import com.quadevan.hqzxdetail.app.App

fun glideWithTransform30(urlCdn: String, url: String, imageView: ImageView) {
    val imageUrl = if (url.startsWith("http")) url else urlCdn + url
    Glide.with(imageView.context).load(imageUrl)
        .placeholder(R.drawable.shape_f9_10)
        .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView)
}

fun glideWithTransform10(urlCdn: String, url: String, imageView: ImageView) {
    val imageUrl = if (url.startsWith("http")) url else urlCdn + url
    Glide.with(imageView.context).load(imageUrl)
        .placeholder(R.drawable.shape_f9_10)
        .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView)
}

fun glideBanner(urlCdn: String, url: String, imageView: ImageView) {
    try {
        val imageUrl = if (url.startsWith("http")) url else urlCdn + url
        // The check is case-sensitive and runs on the full address, so a path ending in ".GIF"
        // takes the static branch below.
        if (imageUrl.endsWith("gif")) {
            Glide.with(App.instance).asGif().load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.shape_f9_10)
                .into(imageView)
        } else {
            Glide.with(App.instance).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.shape_f9_10)
                .into(imageView)
        }
    } catch (e:Exception) {
        e.printStackTrace()
    }
}

fun glideWithBig(urlCdn: String, url: String, imageView: ImageView, transformInt: Int) {
    try {
        val imageUrl = if (url.startsWith("http")) url else urlCdn + url
        Glide.with(App.instance).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.shape_f9_10).dontAnimate()
            .into(imageView)
    } catch (e:Exception) {
        e.printStackTrace()
    }
}

fun glideTransform(urlCdn: String, url: String, imageView: ImageView, transformInt: Int) {
    val imageUrl = if (url.startsWith("http")) url else urlCdn + url
    Glide.with(imageView.context).load(imageUrl)
        .placeholder(R.drawable.shape_f9_10)
        .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView)
}

fun glideWithTransform(urlCdn: String, url: String, imageView: ImageView) {
    val imageUrl = if (url.startsWith("http")) url else urlCdn + url
    Glide.with(imageView.context).load(imageUrl)
        .placeholder(R.drawable.shape_f9)
        .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView)
}
