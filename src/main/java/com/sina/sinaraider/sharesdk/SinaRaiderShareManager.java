/*
 * Installs this subclass as the shared ShareManager when the class initializes, and builds the
 * share panels that different kinds of page show. Each page method assembles a fresh list of
 * ShareSelectModel entries, starting with the same five platform targets in the same order. It
 * then appends any page-specific function entries and wraps the list in a panel class chosen for
 * that page. Every built panel is stored in the inherited oneKeyShare field before it is returned,
 * so that field holds whichever panel was built last. When no listener is given, the manager
 * itself receives the platform results.
 */
package com.sina.sinaraider.sharesdk;

import android.app.Activity;
import android.text.TextUtils;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.share.ShareManager;
import com.sina.sinagame.share.ShareMethod;
import com.sina.sinagame.share.callback.OneKeyShareView;
import com.sina.sinagame.share.callback.PlatformReturnListener;
import com.sina.sinagame.share.entity.ShareSelectModel;
import com.sina.sinaraider.support.R;

import java.util.ArrayList;
import java.util.List;

public class SinaRaiderShareManager extends ShareManager {
    static {
        // The inherited instance is removed from the running environment before being reassigned,
        // so the replaced manager does not stay registered next to this one; the static block runs
        // once, when the class is initialized.
        RunningEnvironment.getInstance().removeManager(instance);
        instance = new SinaRaiderShareManager();
        RunningEnvironment.getInstance().addManager(instance);
    }

    /**
     * Shows a page's panel with the page's title, text, link and image (the image only where the page
     * has one), as a page's share button does; pageId names the page to the panel.
     */
    public static OneKeyShareView showPage(Activity activity, OneKeyShareView panel, String pageId,
            String title, String content, String webUrl, String imgUrl) {
        ShareSelectModel page = new ShareSelectModel();
        page.setTitle(title);
        page.setContent(content);
        page.setWeb_url(webUrl);
        // TextUtils.isEmpty is true for both null and "", so with imgUrl "" the model keeps
        // whatever image value a new ShareSelectModel starts with.
        if (!TextUtils.isEmpty(imgUrl)) {
            page.setImgUrl(imgUrl);
        }
        // The model goes onto the caller's panel, which is then shown and returned, so the return
        // value is the same object that was passed in.
        panel.addSelectModel(page);
        panel.show(activity, pageId);
        return panel;
    }

    /**
     * Builds the default panel for any model list and records it in oneKeyShare.
     * getDetailPageOneKeyShare goes through this method, so overriding it also changes the detail
     * page, while the other page methods construct their panels directly and bypass it.
     */
    @Override
    public OneKeyShareView getOneKeyShare(Activity activity,
            List<ShareSelectModel> modelList,
            PlatformReturnListener returnListener) {
        // A null returnListener falls back to this manager, so the panel always has a listener to
        // report to.
        oneKeyShare = new DefaultOneKeyShare(activity, modelList,
                returnListener == null ? this : returnListener);
        return oneKeyShare;
    }

    /**
     * Detail pages get exactly the five platform targets and no function entries, and through
     * getOneKeyShare they get DefaultOneKeyShare.
     */
    @Override
    public OneKeyShareView getDetailPageOneKeyShare(Activity activity,
            PlatformReturnListener returnListener) {

        // A new list is built on every call, and each label is read from the activity's resources,
        // so the activity must be able to supply those strings.
        List<ShareSelectModel> modelList = new ArrayList<ShareSelectModel>();

        // Each entry pairs a ShareMethod with its label and icon resource, and the two middle
        // arguments are null for every entry built this way in this file.
        ShareSelectModel sinaWeibo = new ShareSelectModel(ShareMethod.SinaWeibo,
                activity.getResources().getString(R.string.share_sina),
                null, null, R.drawable.share_sinaweibo);
        ShareSelectModel weChat = new ShareSelectModel(ShareMethod.Wechat,
                activity.getResources().getString(R.string.share_wx_friend),
                null, null, R.drawable.share_weixin);
        ShareSelectModel weChatMoment = new ShareSelectModel(
                ShareMethod.WechatMoment,
                activity.getResources().getString(R.string.share_wx_circle),
                null, null, R.drawable.share_weixin_friend);
        ShareSelectModel QQConnect = new ShareSelectModel(ShareMethod.QQ,
                activity.getResources().getString(R.string.share_qq_friend),
                null, null, R.drawable.share_tencentqq);
        ShareSelectModel Qzone = new ShareSelectModel(ShareMethod.QZone,
                activity.getResources().getString(R.string.share_qq_zone), null,
                null, R.drawable.share_tencentqzone);

        // The list keeps insertion order, the same order every page method here uses for its five
        // platform entries: Sina Weibo, WeChat friend, WeChat moments, QQ, QZone.
        modelList.add(sinaWeibo);
        modelList.add(weChat);
        modelList.add(weChatMoment);
        modelList.add(QQConnect);
        modelList.add(Qzone);

        return getOneKeyShare(activity, modelList, returnListener);
    }

    /**
     * The web browser page builds 8 entries: the five platform targets followed by refresh,
     * open-in-browser and copy-link, all wrapped in WeiboContentFromTitleAdapter.
     */
    @Override
    public OneKeyShareView getWebBrowserPageOneKeyShare(Activity activity,
            PlatformReturnListener returnListener) {

        List<ShareSelectModel> modelList = new ArrayList<ShareSelectModel>();

        ShareSelectModel sinaWeibo = new ShareSelectModel(ShareMethod.SinaWeibo,
                activity.getResources().getString(R.string.share_sina),
                null, null, R.drawable.share_sinaweibo);
        ShareSelectModel weChat = new ShareSelectModel(ShareMethod.Wechat,
                activity.getResources().getString(R.string.share_wx_friend),
                null, null, R.drawable.share_weixin);
        ShareSelectModel weChatMoment = new ShareSelectModel(
                ShareMethod.WechatMoment,
                activity.getResources().getString(R.string.share_wx_circle),
                null, null, R.drawable.share_weixin_friend);
        ShareSelectModel QQConnect = new ShareSelectModel(ShareMethod.QQ,
                activity.getResources().getString(R.string.share_qq_friend),
                null, null, R.drawable.share_tencentqq);
        ShareSelectModel Qzone = new ShareSelectModel(ShareMethod.QZone,
                activity.getResources().getString(R.string.share_qq_zone), null,
                null, R.drawable.share_tencentqzone);
        modelList.add(sinaWeibo);
        modelList.add(weChat);
        modelList.add(weChatMoment);
        modelList.add(QQConnect);
        modelList.add(Qzone);

        // Function entries come after all platform entries, so in this list index 5 is refresh, 6
        // is open-url and 7 is copy-url.
        ShareSelectModel refresh = new ShareSelectModel(ShareMethod.REFRESH,
                activity.getResources().getString(R.string.function_do_refresh),
                null, null, R.drawable.func_do_refresh);
        ShareSelectModel OpenUrl = new ShareSelectModel(ShareMethod.OPEN_URL,
                activity.getResources().getString(
                        R.string.function_open_browser),
                null, null, R.drawable.func_open_browser);
        ShareSelectModel copyUrl = new ShareSelectModel(ShareMethod.COPY_URL,
                activity.getResources().getString(R.string.function_do_copy),
                null, null, R.drawable.func_copy_link);

        modelList.add(refresh);
        modelList.add(OpenUrl);
        modelList.add(copyUrl);

        // The panel is built here rather than through getOneKeyShare, but with the same
        // null-listener fallback.
        oneKeyShare = new WeiboContentFromTitleAdapter(activity, modelList,
                returnListener == null ? this : returnListener);

        return oneKeyShare;
    }

    /**
     * The game page has the five platform targets only, like the detail page, but wraps them in
     * TitleOnlyShareAdapter instead of the default panel.
     */
    @Override
    public OneKeyShareView getGamePageOneKeyShare(Activity activity,
            PlatformReturnListener returnListener) {

        List<ShareSelectModel> modelList = new ArrayList<ShareSelectModel>();

        ShareSelectModel sinaWeibo = new ShareSelectModel(ShareMethod.SinaWeibo,
                activity.getResources().getString(R.string.share_sina),
                null, null, R.drawable.share_sinaweibo);
        ShareSelectModel weChat = new ShareSelectModel(ShareMethod.Wechat,
                activity.getResources().getString(R.string.share_wx_friend),
                null, null, R.drawable.share_weixin);
        ShareSelectModel weChatMoment = new ShareSelectModel(
                ShareMethod.WechatMoment,
                activity.getResources().getString(R.string.share_wx_circle),
                null, null, R.drawable.share_weixin_friend);
        ShareSelectModel QQConnect = new ShareSelectModel(ShareMethod.QQ,
                activity.getResources().getString(R.string.share_qq_friend),
                null, null, R.drawable.share_tencentqq);
        ShareSelectModel Qzone = new ShareSelectModel(ShareMethod.QZone,
                activity.getResources().getString(R.string.share_qq_zone), null,
                null, R.drawable.share_tencentqzone);

        modelList.add(sinaWeibo);
        modelList.add(weChat);
        modelList.add(weChatMoment);
        modelList.add(QQConnect);
        modelList.add(Qzone);

        oneKeyShare = new TitleOnlyShareAdapter(activity, modelList,
                returnListener == null ? this : returnListener);
        return oneKeyShare;
    }

    /**
     * Raider pages add a single function entry, copy-link, which becomes the sixth item after the
     * five platforms.
     */
    @Override
    public OneKeyShareView getRaiderPageOneKeyShare(Activity activity,
            PlatformReturnListener returnListener) {

        List<ShareSelectModel> modelList = new ArrayList<ShareSelectModel>();

        ShareSelectModel sinaWeibo = new ShareSelectModel(ShareMethod.SinaWeibo,
                activity.getResources().getString(R.string.share_sina),
                null, null, R.drawable.share_sinaweibo);
        ShareSelectModel weChat = new ShareSelectModel(ShareMethod.Wechat,
                activity.getResources().getString(R.string.share_wx_friend),
                null, null, R.drawable.share_weixin);
        ShareSelectModel weChatMoment = new ShareSelectModel(
                ShareMethod.WechatMoment,
                activity.getResources().getString(R.string.share_wx_circle),
                null, null, R.drawable.share_weixin_friend);
        ShareSelectModel QQConnect = new ShareSelectModel(ShareMethod.QQ,
                activity.getResources().getString(R.string.share_qq_friend),
                null, null, R.drawable.share_tencentqq);
        ShareSelectModel Qzone = new ShareSelectModel(ShareMethod.QZone,
                activity.getResources().getString(R.string.share_qq_zone), null,
                null, R.drawable.share_tencentqzone);

        modelList.add(sinaWeibo);
        modelList.add(weChat);
        modelList.add(weChatMoment);
        modelList.add(QQConnect);
        modelList.add(Qzone);

        ShareSelectModel copyUrl = new ShareSelectModel(ShareMethod.COPY_URL,
                activity.getResources().getString(R.string.function_do_copy),
                null, null, R.drawable.func_copy_link);
        modelList.add(copyUrl);

        // ContentFromTitleAdapter receives all six entries and the listener, or this manager when
        // none is given.
        oneKeyShare = new ContentFromTitleAdapter(activity, modelList,
                returnListener == null ? this : returnListener);

        return oneKeyShare;
    }

    /**
     * Question pages build 8 entries: the five platforms, then edit, copy-link and report in that
     * order.
     */
    @Override
    public OneKeyShareView getQuestionPageOneKeyShare(Activity activity,
            PlatformReturnListener returnListener) {

        List<ShareSelectModel> modelList = new ArrayList<ShareSelectModel>();

        ShareSelectModel sinaWeibo = new ShareSelectModel(ShareMethod.SinaWeibo,
                activity.getResources().getString(R.string.share_sina),
                null, null, R.drawable.share_sinaweibo);
        ShareSelectModel weChat = new ShareSelectModel(ShareMethod.Wechat,
                activity.getResources().getString(R.string.share_wx_friend),
                null, null, R.drawable.share_weixin);
        ShareSelectModel weChatMoment = new ShareSelectModel(
                ShareMethod.WechatMoment,
                activity.getResources().getString(R.string.share_wx_circle),
                null, null, R.drawable.share_weixin_friend);
        ShareSelectModel QQConnect = new ShareSelectModel(ShareMethod.QQ,
                activity.getResources().getString(R.string.share_qq_friend),
                null, null, R.drawable.share_tencentqq);
        ShareSelectModel Qzone = new ShareSelectModel(ShareMethod.QZone,
                activity.getResources().getString(R.string.share_qq_zone), null,
                null, R.drawable.share_tencentqzone);

        modelList.add(sinaWeibo);
        modelList.add(weChat);
        modelList.add(weChatMoment);
        modelList.add(QQConnect);
        modelList.add(Qzone);

        // Unlike every other label in this file, the edit label is a string literal rather than a
        // resource lookup, so it stays the same whatever resources the activity supplies.
        ShareSelectModel editQuestion = new ShareSelectModel(ShareMethod.EDIT,
                "编辑问题",
                null, null, R.drawable.func_do_edit);
        ShareSelectModel copyUrl = new ShareSelectModel(ShareMethod.COPY_URL,
                activity.getResources().getString(R.string.function_do_copy),
                null, null, R.drawable.func_copy_link);
        ShareSelectModel report = new ShareSelectModel(ShareMethod.REPORT,
                activity.getResources().getString(R.string.function_do_report),
                null, null, R.drawable.func_do_report);
        modelList.add(editQuestion);
        modelList.add(copyUrl);
        modelList.add(report);
        // Only this page uses MomentTitleSelectionAdapter; the new panel replaces whatever panel
        // oneKeyShare held before.
        oneKeyShare = new MomentTitleSelectionAdapter(activity, modelList,
                returnListener == null ? this : returnListener);

        return oneKeyShare;
    }

    /**
     * Answer pages carry the five platform entries only, with no function entries, and use
     * BracketTitleShareAdapter.
     */
    @Override
    public OneKeyShareView getAnswerPageOneKeyShare(Activity activity,
            PlatformReturnListener returnListener) {
        List<ShareSelectModel> modelList = new ArrayList<ShareSelectModel>();

        ShareSelectModel sinaWeibo = new ShareSelectModel(ShareMethod.SinaWeibo,
                activity.getResources().getString(R.string.share_sina),
                null, null, R.drawable.share_sinaweibo);
        ShareSelectModel weChat = new ShareSelectModel(ShareMethod.Wechat,
                activity.getResources().getString(R.string.share_wx_friend),
                null, null, R.drawable.share_weixin);
        ShareSelectModel weChatMoment = new ShareSelectModel(
                ShareMethod.WechatMoment,
                activity.getResources().getString(R.string.share_wx_circle),
                null, null, R.drawable.share_weixin_friend);
        ShareSelectModel QQConnect = new ShareSelectModel(ShareMethod.QQ,
                activity.getResources().getString(R.string.share_qq_friend),
                null, null, R.drawable.share_tencentqq);
        ShareSelectModel Qzone = new ShareSelectModel(ShareMethod.QZone,
                activity.getResources().getString(R.string.share_qq_zone), null,
                null, R.drawable.share_tencentqzone);

        modelList.add(sinaWeibo);
        modelList.add(weChat);
        modelList.add(weChatMoment);
        modelList.add(QQConnect);
        modelList.add(Qzone);

        oneKeyShare = new BracketTitleShareAdapter(activity, modelList,
                returnListener == null ? this : returnListener);

        return oneKeyShare;
    }
}
