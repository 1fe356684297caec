/*
 * Announces that a social account was added, passing the account id, platform type, UserItem, two
 * strings and a TaskModel to onAccountAdded, either on one supplied SocialAccountListener or, when
 * none is supplied, on every one registered with RunningEnvironment.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinagame.share.platforms.PlatformType;

class SocialAccountAddedNotifier implements Runnable {

    final UserManager manager;
    final SocialAccountListener listener;
    final String accountId;
    final PlatformType platformType;
    final UserItem userItem;
    final String title;
    final String content;
    final TaskModel taskModel;

    SocialAccountAddedNotifier(UserManager manager, SocialAccountListener listener, String accountId,
            PlatformType platformType, UserItem userItem, String title, String content, TaskModel taskModel) {
        this.manager = manager;
        this.listener = listener;
        this.accountId = accountId;
        this.platformType = platformType;
        this.userItem = userItem;
        this.title = title;
        this.content = content;
        this.taskModel = taskModel;
    }

    public void run() {
        // A non-null listener receives the event alone; title and content fill the interface's
        // accessToken and refreshToken parameters, in that order.
        if (listener != null) {
            listener.onAccountAdded(accountId, platformType, userItem, title, content, taskModel);
        } else {
            for (SocialAccountListener l : RunningEnvironment.getInstance().getUIListeners(
                    SocialAccountListener.class)) {
                l.onAccountAdded(accountId, platformType, userItem, title, content, taskModel);
            }
        }
    }

}
