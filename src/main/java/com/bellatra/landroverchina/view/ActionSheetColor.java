package com.bellatra.landroverchina.view;

/**
 * Text colours of the items of an action sheet (ActionSheetBuilder).
 */
public enum ActionSheetColor {
    Blue(0xFF037BFF);

    final int color;

    ActionSheetColor(int color) {
        this.color = color;
    }
}
