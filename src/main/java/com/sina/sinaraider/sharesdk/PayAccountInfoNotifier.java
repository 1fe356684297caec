/*
 * Holds the values received for one user; when run, it calls each UI listener registered for
 * PayAccountListener in turn with the same four strings.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.RunningEnvironment;

/**
 * Passes the user, pay account, real name and QR code to every registered PayAccountListener.
 */
class PayAccountInfoNotifier implements Runnable {

    final AccountInfoManager manager;
    final String user;
    final String payAccount;
    final String payRealName;
    final String payQrcode;

    PayAccountInfoNotifier(AccountInfoManager manager, String user, String payAccount, String payRealName,
            String payQrcode) {
        this.manager = manager;
        this.user = user;
        this.payAccount = payAccount;
        this.payRealName = payRealName;
        this.payQrcode = payQrcode;
    }

    public void run() {
        // Listeners are looked up at run time, so only those registered then are told; with none,
        // nothing happens.
        for (PayAccountListener listener : RunningEnvironment.getInstance().getUIListeners(PayAccountListener.class)) {
            listener.OnUserPayAccountInfoReceived(user, payAccount, payRealName, payQrcode);
        }
    }

}
