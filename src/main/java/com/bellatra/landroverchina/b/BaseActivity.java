package com.bellatra.landroverchina.b;

/**
 * base.BaseActivity under its shrunk package name, as the adviser and dealer-detail screens name it.
 */
public class BaseActivity extends com.bellatra.landroverchina.base.BaseActivity {
}
