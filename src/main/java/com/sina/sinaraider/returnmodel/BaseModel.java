/*
 * Serializable base class extended by most models in this package.
 */
package com.sina.sinaraider.returnmodel;

import java.io.Serializable;

public class BaseModel implements Serializable {
    public static final long serialVersionUID = 1L;
}
