/*
 * Defines a square tap area for a code and tests whether a touch point falls inside it.
 */
package com.capgemini.app.bean;

public class LampLocationBean {
    private String code;
    private int x;
    private int y;
    private int width;
    private int height;

    public LampLocationBean(String code, int x, int y) {
        this.code = code;
        this.x = x;
        this.y = y;
        // Every instance gets a fixed 80 by 80 box, because the constructor takes only x and y.
        this.width = 80;
        this.height = 80;
    }

    /**
     * Edges count as inside: for a bean at (100, 50), x=180, y=130 returns true and x=181 returns
     * false.
     */
    public static boolean isClick(float x, float y, LampLocationBean bean) {
        return x >= bean.x && x <= bean.x + bean.width && y >= bean.y && y <= bean.y + bean.height;
    }

    public String getCode() {
        return code;
    }

    public int getWidth() {
        return width;
    }
}
