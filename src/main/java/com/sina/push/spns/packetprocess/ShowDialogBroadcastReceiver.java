/*
 * Handles broadcasts that carry a packet under KEY_PACKET, like those the notification processors
 * build for action "6", and shows the packet as a dialog. The DialogProcess steps run on a new
 * thread with its own Looper, so onReceive returns at once.
 */
package com.sina.push.spns.packetprocess;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sina.push.spns.response.PushDataPacket;

public class ShowDialogBroadcastReceiver extends BroadcastReceiver {
    public static final String KEY_PACKET = "key.packet";

    @Override
    public void onReceive(final Context context, Intent intent) {
        try {

            final PushDataPacket packet = (PushDataPacket) intent.getParcelableExtra(KEY_PACKET);
            if (packet != null) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The thread needs a Looper for the dialog, and loop() then keeps it
                            // running to dispatch the dialog's events.
                            Looper.prepare();
                            DialogProcess process = new DialogProcess(context, packet);
                            process.onPreExecute();
                            process.onExecute();
                            process.onPostExecute();
                            Looper.loop();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
