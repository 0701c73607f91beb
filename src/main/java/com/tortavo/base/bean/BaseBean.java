package com.tortavo.base.bean;

import java.io.Serializable;

/**
 * 无内容的返回数据
 */
public class BaseBean implements Serializable {
}
