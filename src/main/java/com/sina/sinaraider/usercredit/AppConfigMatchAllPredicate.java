/*
 * A db4o query predicate over AppConfigModel whose match accepts every object, so a query built
 * from it returns every stored config.
 */
package com.sina.sinaraider.usercredit;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.AppConfigModel;

class AppConfigMatchAllPredicate extends Predicate<AppConfigModel> {

    final SaveAppConfigRunnable owner;

    AppConfigMatchAllPredicate(SaveAppConfigRunnable owner) {
        this.owner = owner;
    }

    @Override
    public boolean match(AppConfigModel model) {
        return true;
    }
}
