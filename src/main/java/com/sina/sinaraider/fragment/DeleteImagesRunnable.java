/*
 * Deletes the local image files recorded in the ask fragment's pendingUpload, run on a background
 * thread by deleteTempImages.
 */
package com.sina.sinaraider.fragment;

import java.io.File;
import java.util.List;

class DeleteImagesRunnable implements Runnable {

    final AskFragment owner;

    DeleteImagesRunnable(AskFragment askfragment) {
        owner = askfragment;
    }

    @Override
    public void run() {
        List<String> list;
        // Nothing is deleted before a successful post, when pendingUpload is null; files that no
        // longer exist are skipped.
        if (owner.pendingUpload != null && (list = owner.pendingUpload.localPaths) != null && list.size() > 0) {
            int i = list.size();
            for (int j = 0; j < i; j++) {
                File file = new File(list.get(j));
                if (file.exists()) {
                    file.delete();
                }
            }

        }
    }
}
