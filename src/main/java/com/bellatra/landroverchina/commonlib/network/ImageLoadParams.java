package com.bellatra.landroverchina.commonlib.network;

/** commonlib.http.ImageLoadParams under this package's name. */
public class ImageLoadParams extends com.bellatra.landroverchina.commonlib.http.ImageLoadParams {
}
