/*
 * Empty public class with no fields or methods.
 */
package com.sina.sinaraider.request.process;

public class ProcessPlaceholder {

}
