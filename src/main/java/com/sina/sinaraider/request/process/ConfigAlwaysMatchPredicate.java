/*
 * Passing it to a db4o query yields every stored AppConfigModel record, because match ignores the
 * candidate.
 */
package com.sina.sinaraider.request.process;

import com.db4o.query.Predicate;
import com.sina.sinaraider.returnmodel.AppConfigModel;

/**
 * A predicate which matches all Objects.
 *
 */
final class ConfigAlwaysMatchPredicate extends Predicate<AppConfigModel> {
    private static final long serialVersionUID = 1L;

    @Override
    public boolean match(AppConfigModel candidate) {
        return true;
    }
}
