/*
 * Defines two kinds of content: plain text and images.
 */
package com.sina.sinaraider.usercredit;

public enum MimeType {
	TEXT,
	IMAGE
}
