/*
 * Reuses IntegralShoppingMallActivity as it is, adding only iv_shop_close, which calls the
 * inherited shopClose.
 */
package com.capgemini.app.ui.activity;

import android.widget.ImageView;

/**
 * 原厂附件网页；与积分商城同一页面
 */
public class OriginalAccessActivity extends IntegralShoppingMallActivity {
    ImageView ivShopClose;

    public void iv_shop_close() {
        shopClose();
    }
}
