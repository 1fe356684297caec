/*
 * Writes one UserItem into the UserManager's Db4o database, opening it by name, updating the
 * matching entry and closing it again.
 */
package com.sina.sinaraider.sharesdk;

import com.sina.engine.base.db4o.Db4oDatabase;

class UserItemSaveTask implements Runnable {

    final UserManager manager;
    final UserItem item;

    UserItemSaveTask(UserManager manager, UserItem item) {
        this.manager = manager;
        this.item = item;
    }

    public void run() {
        Db4oDatabase database = new Db4oDatabase(manager.getDbName()).open();
        // close sits in finally so the database is released even when update throws.
        try {
            database.update(item, new UserItemMatcher(this), UserItem.class.getName());
        } finally {
            database.close();
        }
    }

}
