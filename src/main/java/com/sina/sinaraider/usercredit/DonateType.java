/*
 * Lists two donation kinds, UNKNOWN and ANSWER, for this package.
 */
package com.sina.sinaraider.usercredit;

public enum DonateType {UNKNOWN, ANSWER}
