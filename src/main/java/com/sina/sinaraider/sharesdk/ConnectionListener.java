/*
 * Implementers register as UI listeners; one callback carries a CodeNumber, the other a plain
 * string pair, each tagged with a key.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.BaseUIListener;

/**
 * Receives what the server sends for a phone login: a verification code, or a key and its value.
 */
public interface ConnectionListener extends BaseUIListener {
    public void onCodeReceived(String key, CodeNumber code);

    public void onPairReceived(String key, String value);
}
