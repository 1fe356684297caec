/*
 * Checks that accounts persist through the account manager. Two accounts are added, the test waits
 * until both are in accounts.db4o, and then the in-memory list is cleared and onLoad runs, as a
 * start would. It then checks which account is current and what came back for each. stored counts
 * the saved models for one user name by opening the database directly.
 */
package com.sina.sinagame.usercredit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinaraider.constant.DBConstant;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.api.StandIn;

/**
 * The app's account manager (SinaRaiderAccountManager, from the managers array) keeps the social
 * accounts in accounts.db4o: an account written there is the current one again after a start.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    static int stored(String account) {
        // The database is opened for each count and closed in finally, so an exception during the
        // query still releases it.
        Db4oDatabase database = new Db4oDatabase(DBConstant.ACCOUNTS_DB_NAME.getPath()).open();
        try {
            int n = 0;
            List<?> models = database.queryByClass(com.sina.sinaraider.sharesdk.AccountModel.class);
            for (Object model : models) {
                // Each stored AccountModel is read through the AccountItem type for its user name.
                // Duplicates are counted, so a value of 1 also shows nothing was written twice.
                if (account.equals(((AccountItem) model).getUserName())) {
                    n++;
                }
            }
            return n;
        } finally {
            database.close();
        }
    }

    @Test
    public void aStoredAccountIsTheCurrentOneAfterAStart() {
        AccountManager manager = AccountManager.getInstance();
        // 864,000,000 ms is 10 days ahead of now.
        Date expires = new Date(System.currentTimeMillis() + 864000000L);
        manager.addAccount("8001", "旧账号", null, null, "QQ", null, "qq-8001", null, 1, new Date(), null);
        // The second account is added after the first and, unlike it, carries an expiry date that
        // is later compared as a whole Date.
        manager.addAccount("8002", "新账号", "http://127.0.0.1/a.png", "2", "SinaWeibo", null, "wb-8002", null, 1,
                new Date(), expires);
        // Both writes reach the database in the background, so the wait ends only when each
        // account is stored exactly once.
        StandIn.idleUntil(() -> stored("8002") == 1 && stored("8001") == 1);

        // Clearing the in-memory list first means everything checked below must have come from
        // onLoad reading the database.
        manager.accountItems.clear();
        manager.onLoad();

        // the later account demoted the earlier one, and both came back as written
        assertEquals("8002", manager.getCurrentAccount());
        assertEquals("新账号", manager.getCurrentAccountNickName());
        assertEquals("wb-8002", manager.getCurrentAccountResource());
        assertEquals(expires, manager.getCurrentAccountItem().getExpiresin());
        // The earlier account keeps its place in the list but now has the inactive priority.
        assertEquals(AccountManager.INACTION_ACCOUNT_PRIORITY, manager.getAccount("8001").getPriority());

        manager.removeAccount("8001");
        // The removal must also reach the database before the next reload, or 8001 would reappear.
        StandIn.idleUntil(() -> stored("8001") == 0);
        manager.accountItems.clear();
        manager.onLoad();
        assertNull(manager.getAccount("8001"));
        assertEquals("8002", manager.getCurrentAccount());
        // Removed at the end so the account does not stay stored for tests that follow.
        manager.removeAccount("8002");
    }
}
