/*
 * Writes one UserStatistics object into the UserStatisticsManager's Db4o database, opening it by
 * name, updating the entry chosen by UserStatisticsMatcher and closing it again.
 */
package com.sina.sinaraider.sharesdk;

import com.sina.engine.base.db4o.Db4oDatabase;

class UserStatisticsSaveTask implements Runnable {

    final UserStatisticsManager manager;
    final UserStatistics statistics;

    UserStatisticsSaveTask(UserStatisticsManager manager, UserStatistics statistics) {
        this.manager = manager;
        this.statistics = statistics;
    }

    public void run() {
        Db4oDatabase database = new Db4oDatabase(manager.getDbName()).open();
        // close sits in finally so the database is released even when update throws.
        try {
            database.update(statistics, new UserStatisticsMatcher(this), UserStatistics.class.getName());
        } finally {
            database.close();
        }
    }

}
