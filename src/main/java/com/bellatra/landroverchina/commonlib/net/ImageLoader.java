package com.bellatra.landroverchina.commonlib.net;

/** commonlib.http.ImageLoader under this package's name. */
public class ImageLoader extends com.bellatra.landroverchina.commonlib.http.ImageLoader {
}
