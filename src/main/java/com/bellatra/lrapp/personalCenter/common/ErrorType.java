/*
 * Three failure categories: network, parse, and everything else.
 */
package com.bellatra.lrapp.personalCenter.common;

public enum ErrorType {
    Network,
    PARSE,
    OTHER
}
