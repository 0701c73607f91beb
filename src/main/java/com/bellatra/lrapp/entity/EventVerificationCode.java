/*
 * Empty class with no fields or methods; an instance carries nothing but its type.
 */
package com.bellatra.lrapp.entity;

public class EventVerificationCode {
}
