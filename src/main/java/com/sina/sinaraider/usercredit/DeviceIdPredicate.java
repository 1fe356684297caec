/*
 * db4o query predicate that selects stored statistics whose device id equals, ignoring case, the
 * device id of the model held by the given save task; a null model never matches.
 */
package com.sina.sinaraider.usercredit;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.StatisticsModel;

class DeviceIdPredicate extends Predicate<StatisticsModel> {

    final SaveStatisticsTask task;

    DeviceIdPredicate(SaveStatisticsTask task) {
        super();
        this.task = task;
    }

    @Override
    public boolean match(StatisticsModel model) {
        return model != null && model.getDeviceId().equalsIgnoreCase(this.task.model.getDeviceId());
    }
}
