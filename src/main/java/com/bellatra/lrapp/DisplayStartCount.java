package com.bellatra.lrapp;

/**
 * 分页：第 page 页（从 1 开始）第一条数据的偏移量
 */
public class DisplayStartCount {

    public static int getDisplayStartCount(int page, int pageSize) {
        return (page - 1) * pageSize;
    }
}
