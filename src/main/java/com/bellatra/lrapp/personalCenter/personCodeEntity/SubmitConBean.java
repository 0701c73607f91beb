/*
 * Empty class with no fields or methods.
 */
package com.bellatra.lrapp.personalCenter.personCodeEntity;

public class SubmitConBean {
}
