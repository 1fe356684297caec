/*
 * Keeps account records in memory for a process-wide singleton, keyed by account string. Loaded
 * items arrive through onLoaded, and new or edited ones through addAccount and updateAccount.
 * Storing goes to requestToWriteAccount and removal to removeAccountWithoutCallback; both throw
 * UnsupportedOperationException here, so a subclass must override them. After a change, managers
 * are told directly, and AccountChangedNotifier, AccountAddedNotifier or AccountRemovedNotifier is
 * queued for UI listeners on the UI thread.
 */
package com.sina.sinagame.usercredit;

import android.content.Intent;

import com.android.overlay.OnInitializedListener;
import com.android.overlay.OnLoadListener;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.utils.LogUtils;
import com.sina.sinagame.share.ShareManager;
import com.sina.sinagame.share.callback.AccountAddedListener;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.AuthorizeManager;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AccountManager implements OnInitializedListener, OnLoadListener,
        Serializable {

    protected static AccountManager instance = new AccountManager();

    static {
        // This runs at class initialization, after the instance field above is set, so the first
        // use of AccountManager registers the singleton with RunningEnvironment as a manager.
        RunningEnvironment.getInstance().addManager(instance);
    }

    public static AccountManager getInstance() {
        return instance;
    }

    /**
     * HashMap iteration order is unspecified, so scans over values(), such as
     * getCurrentAccountItem, return whichever match they meet first.
     */
    protected Map<String, AccountItem> accountItems = new HashMap<String, AccountItem>();

    public void onLoad() {

    }

    /**
     * Each loaded item is stored under its own getAccount() value, not under its key in the
     * argument, so a later item with the same account replaces an earlier one. No demotion of
     * extra current accounts happens here. Ready listeners are then notified off the UI thread
     * through ManagerInitNotifier.
     */
    protected void onLoaded(Map<String, AccountItem> accountItems) {
        Collection<AccountItem> items = accountItems.values();
        for (final AccountItem item : items) {
            LogUtils.d(
                    "ACCOUNT",
                    "AccountManager onLoaded:"
                            + item.toString());
            this.accountItems.put(item.getAccount(), item);
        }
        RunningEnvironment.getInstance().runInBackground(
                new ManagerInitNotifier(this));
    }


    public String getCurrentAccount() {
        AccountItem item = getCurrentAccountItem();
        return item != null ? item.getAccount() : null;

    }

    public String getAvatar(String account) {
        AccountItem item = getAccount(account);
        return item != null ? item.getAvatar() : null;
    }

    public String getCurrentAccountAvatar() {
        AccountItem item = getCurrentAccountItem();
        return item != null ? item.getAvatar() : null;
    }


    public String getNickName(String account) {
        AccountItem item = getAccount(account);
        return item != null ? item.getNickName() : null;
    }

    public String getCurrentAccountNickName() {
        AccountItem item = getCurrentAccountItem();
        return item != null ? item.getNickName() : null;
    }


    /**
     * An unknown account gives null, but a stored item with no gender gives "1": for example, an
     * item whose getGender() is null yields "1", while an absent key yields null.
     */
    public String getGender(String account) {
        final AccountItem item = getAccount(account);
        String gender = item != null ? item.getGender() : null;
        return item != null && gender == null ? String.valueOf(1) : gender;
    }

    /**
     * Applies the same defaulting as getGender to the current account item.
     */
    public String getCurrentAccountGender() {
        final AccountItem item = getCurrentAccountItem();
        String gender = item != null ? item.getGender() : null;
        return item != null && gender == null ? String.valueOf(1) : gender;
    }


    public String getResource(String account) {
        AccountItem item = getAccount(account);
        return item != null ? item.getResource() : null;
    }

    public String getCurrentAccountResource() {
        final AccountItem item = getCurrentAccountItem();
        return item != null ? item.getResource() : null;
    }

    /**
     * Returns the first item whose priority equals ACTION_ACCOUNT_PRIORITY, or null when no item
     * has it; every getCurrentAccount* helper goes through this method.
     */
    public AccountItem getCurrentAccountItem() {
        for (AccountItem item : accountItems.values()) {
            if (item != null && ACTION_ACCOUNT_PRIORITY == item.getPriority()) {
                return item;
            }
        }
        return null;
    }
    
    /**
     * Among items whose protocol equals the platform's enum name (ignoring case), returns the one
     * with the newest lastSync. The threshold starts at 0 and the comparison is strict, so items
     * with no lastSync (mapped to -1) or with lastSync at epoch 0 are never picked. For example,
     * matches synced at 100 and 200 ms return the 200 one; a null platformType returns null.
     */
    public AccountItem getPlatformAccountItem(final PlatformType platformType) {
        long item_latestsync = 0;
        AccountItem result = null;
        for (AccountItem item : accountItems.values()) {
            if (item != null && platformType != null && platformType.name().equalsIgnoreCase(item.getProtocol())) {
                long latestsync = item.getLastSync() == null ? -1 : item.getLastSync().getTime();
                if (latestsync > item_latestsync) {
                    result = item;
                    item_latestsync = latestsync;
                }
            }
        }
        return result;
    }
    
    public String getPlatformAccount(PlatformType platformType) {
        AccountItem item = getPlatformAccountItem(platformType);
        return item != null ? item.getAccount() : null;
    }
    
    /**
     * Returns null when there is no current item, when it has no protocol, or when no enum name
     * matches the protocol ignoring case.
     */
    public PlatformType getCurrentAccountPlatformType() {
        final AccountItem item = getCurrentAccountItem();
        final String protocol = item != null ? item.getProtocol() : null;
        if (protocol != null) {
            final PlatformType[] platforms = PlatformType.values();
            for (PlatformType platform : platforms) {
                if (platform.name().equalsIgnoreCase(protocol)) {
                    return platform;
                }
            }
        }
        return null;
    }

    public String getCurrentAccountProtocol() {
        final AccountItem item = getCurrentAccountItem();
        return item != null ? item.getProtocol() : null;
    }


    /**
     * Resubmits the item through addAccount with lastSync set to now, keyed by item.getUserName().
     * When nothing has changed, addAccount returns the existing item with its old lastSync. The
     * check below then stamps now on that item and writes it. A new or changed item already
     * carries now, so it is not written a second time.
     */
    protected void updateAccount(final AccountItem item) {
        if (item != null) {
            final Date now = new Date();
            final AccountItem result = addAccount(item.getUserName(),
                    item.getNickName(),
                    item.getAvatar(),
                    item.getGender(),
                    item.getProtocol(),
                    item.getUnionName(),
                    item.getResource(),
                    item.getPassword()
                    , item.getPriority(),
                    now, item.getExpiresin());
            if (result != null && (result.getLastSync() == null
                    || result.getLastSync().getTime() != now.getTime())) {
                result.setLastSync(now);
                requestToWriteAccount(result);
            }
        }
    }

    /**
     * Creates or updates the item stored under account and returns it. Here changed is true
     * whenever an item already existed. If checkChanged finds no difference, that item is returned
     * at once with no write, no demotion and no notice; lastSync is not one of the compared
     * values.
     */
    public AccountItem addAccount(final String account,
            final String nickname, final String avatar, final String gender,
            final String protocol, final String unionName, final String resource,
            final String password, final int priority, final Date lastSync,
            final Date expiresin) {

        LogUtils.d("ACCOUNT",
                "#1 requestAddAccount:" + account + ", nickname:" + nickname
                        + ", avatar:" + avatar + ", gender:" + gender + ", protocol:"
                        + protocol + ", resource:" + resource
                        + ", priority:" + priority + ", lastSync:"
                        + lastSync + ", expiresin:" + expiresin);

        AccountItem request = accountItems.get(account);
        boolean changed = request != null;
        if (changed) {
            if (!request.checkChanged(account, nickname, avatar, gender,
                    password, resource, priority, protocol, unionName, expiresin)) {
                LogUtils.d("ACCOUNT",
                        "#2 CheckAccount:" + account + ", Check NoChanges.");
                return request;
            }
            request.update(account, nickname, avatar, gender, password,
                    resource, priority, protocol, unionName, lastSync, expiresin);
            LogUtils.d(
                    "ACCOUNT",
                    "#2 CheckAccount:" + account
                            + ", Check Changed:" + account + ", nickname:"
                            + nickname + ", avatar:" + avatar + ", gender:"
                            + gender + ", protocol:" + protocol + ", unionName:"
                            + unionName + ", resource:" + resource
                            + ", priority:"
                            + priority + ", lastSync:" + lastSync
                            + ", expiresin:" + expiresin);
        } else {
            LogUtils.d("ACCOUNT",
                    "#2 CheckAccount:" + account + ", Not Exist, Create.");
            request = new AccountItem(account, nickname, avatar, gender,
                    protocol, unionName, resource, password, priority, lastSync,
                    expiresin);
        }

        // Keeps a single current account: when the stored item has ACTION_ACCOUNT_PRIORITY, every
        // other current item drops to INACTION_ACCOUNT_PRIORITY and is written. Accounts are
        // compared ignoring case, so an item whose key differs from reqaccount only in case keeps
        // its priority.
        if (ACTION_ACCOUNT_PRIORITY == request.getPriority()) {
            final String reqaccount = request.getAccount();
            for (AccountItem item : accountItems.values()) {
                if (item != null && item.getAccount() != null) {
                    if (!item.getAccount().equalsIgnoreCase(reqaccount)
                            && ACTION_ACCOUNT_PRIORITY == item.getPriority()) {
                        item.setPriority(INACTION_ACCOUNT_PRIORITY);
                        requestToWriteAccount(item);
                    }
                }
            }
        }

        LogUtils.d("ACCOUNT",
                "#3 WriteAccount:" + request.getAccount() + ", write:"
                        + request.getAccount() + ", " + request.getNickName()
                        + ", " + request.getAvatar() + ", " + request.getGender()
                        + ", " + request.getProtocol() + ", "
                        + request.getUnionName() + ", " + request.getResource()
                        + ", " + request.getPriority()
                        + ", " + request.getLastSync() + ", " + request.getExpiresin());

        // The map is updated only after the demotion loop, so that loop never visits a newly
        // created request.
        accountItems.put(request.getAccount(), request);

        requestToWriteAccount(request);

        // An existing item triggers only the changed notice. A new one first calls manager-level
        // AccountAddedListeners on this thread, then queues the changed notice and the added
        // notice, in that order.
        if (changed) {
            LogUtils.d(
                    "ACCOUNT",
                    "#4 PostAccount:" + request.getAccount()
                            + ", Post Changed.");
            onAccountChanged(request.getAccount());
        } else {
            LogUtils.d(
                    "ACCOUNT",
                    "#4 PostAccount:" + request.getAccount()
                            + ", Post Add & Changed.");
            addAccount(request);
            onAccountChanged(request.getAccount());
            onAccountStateAdded(request);
        }

        return request;
    }

    /**
     * addAccount and updateAccount call this for every item they store or demote, so each of those
     * calls fails here until a subclass overrides it.
     */
    protected void requestToWriteAccount(final AccountItem request) {
        throw new UnsupportedOperationException(
                "Method requestToWriteAccount() should be implement.");
    }

    /**
     * Unlike onAccountStateAdded, this reaches listeners registered as managers and calls them on
     * the caller's thread before returning.
     */
    protected void addAccount(AccountItem accountItem) {
        LogUtils.d("ACCOUNT", "onAccountAdded:" + accountItem);
        Collection<AccountAddedListener> listeners = RunningEnvironment.getInstance()
                .getManagers(AccountAddedListener.class);
        for (AccountAddedListener listener : listeners) {
            listener.onAccountAdded(accountItem);
        }
    }

    public void onAccountChanged(String account) {
        LogUtils.d("ACCOUNT", "onAccountChanged:" + account);
        RunningEnvironment.getInstance().runOnUiThread(
                new AccountChangedNotifier(this, account));
    }

    public void onAccountStateAdded(AccountItem account) {
        LogUtils.d("ACCOUNT", "onAccountStateAdded:" + account);
        RunningEnvironment.getInstance().runOnUiThread(
                new AccountAddedNotifier(this, account));
    }
    
    /**
     * The item is null when removeAccount was given an unknown account, and it is posted as is.
     */
    public void onAccountStateRemoved(AccountItem account) {
        LogUtils.d("ACCOUNT", "onAccountStateRemoved:" + account);
        RunningEnvironment.getInstance().runOnUiThread(
                new AccountRemovedNotifier(this, account));
    }

    public AccountItem getAccount(String account) {
        return this.accountItems.get(account);
    }

    /**
     * Fetches the item before removing it so the removed notice can still carry it; the changed
     * notice is queued before the removed one.
     */
    public void removeAccount(String account) {
        final AccountItem item = getAccount(account);
        removeAccountWithoutCallback(account);
        onAccountChanged(account);
        onAccountStateRemoved(item);
    }

    protected void removeAccountWithoutCallback(String account) {
        throw new UnsupportedOperationException(
                "Method removeAccountWithoutCallback() should be implement.");
    }
    
    /**
     * A priority of 1 marks the current account found by getCurrentAccountItem; addAccount resets
     * other current accounts to 0.
     */
    public static final int ACTION_ACCOUNT_PRIORITY = 1;
    public static final int INACTION_ACCOUNT_PRIORITY = 0;

    public void onInitialized() {

    }

    /**
     * Passes the same activity result first to AuthorizeManager, then to ShareManager.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AuthorizeManager.getInstance().onActivityResult(requestCode, resultCode, data);
        ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

}
