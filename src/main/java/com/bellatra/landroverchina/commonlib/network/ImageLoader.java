package com.bellatra.landroverchina.commonlib.network;

/** commonlib.http.ImageLoader under this package's name. */
public class ImageLoader extends com.bellatra.landroverchina.commonlib.http.ImageLoader {
}
