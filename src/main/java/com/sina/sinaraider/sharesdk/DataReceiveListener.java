/*
 * Manager and UI listener that receives one raw data string per callback.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;

public abstract interface DataReceiveListener extends BaseManagerInterface, BaseUIListener {

	public abstract void onDataReceived(String dataStr);
}
