/*
 * The constructor sets the layout, animations and a PanelItemAdapter, then calls refreshList. Each
 * grid cell gets an ItemClickListener bound to its own model, which routes the click to
 * onItemSelected. Platform items go through shareSelection and doShare to a SharePlatform from
 * PlatformManager, and ShareCallbackListener forwards the outcome to shareCallback. Function items
 * look up methodListeners, the only state the click path keeps besides the return listener.
 */
package com.sina.sinaraider.sharesdk;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sina.sinagame.share.ShareMethod;
import com.sina.sinagame.share.callback.PlatformReturnListener;
import com.sina.sinagame.share.callback.SharePlatform;
import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.share.entity.ShareSelectModel;
import com.sina.sinagame.share.platforms.PlatformManager;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.AuthorizeListener;
import com.sina.sinagame.sharesdk.AuthorizeManager;
import com.sina.sinagame.sharesdk.PlatformCallbacks;
import com.sina.sinaraider.support.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The one-key share panel: the share popup's grid with the items a page gives. Picking a social item
 * (a ShareMethod named like a PlatformType) closes the panel and shares that item's title, content,
 * link and image to its platform; the platform is handed to the return listener, so activity results
 * reach it. Any other item (copy link, refresh, edit, ...) runs the listener the page set for it; copy
 * link first copies the item's link. The page fills the items with addSelectModel.
 * <p>
 * The page adapters change the item before it is shared: shareSelection runs first, then doShare,
 * on a copy of the item, so the panel's own items stay as the page set them.
 */
public class DefaultOneKeyShare extends SharePopupWindow {

    /**
     * Told of each platform just before it shares; when null, no platform is handed on.
     */
    protected PlatformReturnListener returnListener;

    /**
     * Actions for function items, keyed by method; setting a method again replaces its earlier
     * listener.
     */
    protected Map<ShareMethod, View.OnClickListener> methodListeners = new HashMap<ShareMethod, View.OnClickListener>();

    public DefaultOneKeyShare(Activity activity, List<ShareSelectModel> models,
            PlatformReturnListener returnListener) {
        super(activity, R.layout.invite_onekeyshare_popupwindow, R.id.popup_animation_layout);
        this.setAnimations(R.anim.mysharesdk_select_in, R.anim.mysharesdk_select_out);
        this.returnListener = returnListener;
        this.selectedModels = models;
        this.adapter = new PanelItemAdapter();
        // Called last, once the models and adapter are in place.
        this.refreshList();
    }

    @Override
    public void setMethodClickListener(ShareMethod method, View.OnClickListener listener) {
        methodListeners.put(method, listener);
    }

    protected void onItemSelected(ShareSelectModel model, View view) {
        // The panel closes before any action runs, whatever kind of item was picked.
        close();
        if (getPlatformType(model.getMethod()) != null) {
            // cloneAttribute fills a fresh model from the chosen one; the callback wrapper is
            // built around shareCallback as it is at this moment.
            ShareSelectModel selection = new ShareSelectModel();
            selection.cloneAttribute(model);
            shareSelection(selection, new ShareCallbackListener(shareCallback));
        } else {
            // Copying needs a link; with a null link nothing is copied, but the page's listener
            // below still runs.
            if (ShareMethod.COPY_URL == model.getMethod() && model.getWeb_url() != null) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(
                        Context.CLIPBOARD_SERVICE);
                // The item's title serves as the clip's label and its link as the text.
                clipboard.setPrimaryClip(ClipData.newPlainText(model.getTitle(), model.getWeb_url()));
            }
            // An item with no listener does nothing beyond closing the panel (and copying, for
            // copy link).
            View.OnClickListener listener = methodListeners.get(model.getMethod());
            if (listener != null) {
                listener.onClick(view);
            }
        }
    }

    /**
     * The default goes straight to doShare; an override that never calls doShare shares nothing.
     */
    protected void shareSelection(ShareSelectModel model, AuthorizeListener listener) {
        doShare(model, listener);
    }

    protected void doShare(ShareSelectModel model, AuthorizeListener listener) {
        // Each ShareParams field is taken from the model as it is; null values pass through.
        ShareParams params = new ShareParams();
        params.title = model.getTitle();
        params.text = model.getContent();
        params.web_url = model.getWeb_url();
        params.imgUrl = model.getImgUrl();
        params.img = model.getImage();
        params.appname = model.getAppname();

        // The platform is looked up by the method's type, with an authorize adapter built from the
        // listener.
        SharePlatform platform = PlatformManager.getInstance().getPlatform(getActivity(),
                getPlatformType(model.getMethod()), AuthorizeManager.getInstance().getAuthorizeAdapter(listener));
        // When no platform comes back, nothing is shared and no callback fires from here.
        if (platform != null) {
            // The return listener gets the platform before share starts, so it already holds it
            // when results come back.
            if (returnListener != null) {
                returnListener.returnPlatform(platform);
            }
            platform.share(params);
        }
    }

    /**
     * The platform of the same name as the method, or null for a function item.
     */
    protected static PlatformType getPlatformType(ShareMethod method) {
        // Matching is by exact, case-sensitive name: ShareMethod.SinaWeibo maps to
        // PlatformType.SinaWeibo.
        for (PlatformType type : PlatformType.values()) {
            // A null method matches nothing, so it yields null after the loop.
            if (method != null && type.name().equals(method.name())) {
                return type;
            }
        }
        return null;
    }

    class PanelItemAdapter extends ShareItemAdapter {

        PanelItemAdapter() {
            // Starts from an empty list rather than the models given to the panel.
            super(new ArrayList<ShareSelectModel>());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            // The listener is set anew on every getView, so a recycled cell always acts for the
            // model now at its position.
            view.setOnClickListener(new ItemClickListener(models.get(position)));
            return view;
        }
    }

    class ItemClickListener implements View.OnClickListener {

        final ShareSelectModel model;

        ItemClickListener(ShareSelectModel model) {
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            // Goes through the outer panel, so a subclass override of onItemSelected applies.
            onItemSelected(model, v);
        }
    }

    /**
     * Hands the outcome of a share to the callbacks the page set.
     */
    static class ShareCallbackListener extends AuthorizeListener {

        /**
         * May be null; each callback then does nothing.
         */
        final PlatformCallbacks callbacks;

        ShareCallbackListener(PlatformCallbacks callbacks) {
            this.callbacks = callbacks;
        }

        /**
         * Only these three outcomes are forwarded; other AuthorizeListener callbacks keep the base
         * behaviour.
         */
        @Override
        public void onAuthorized(PlatformType type) {
            if (callbacks != null) {
                callbacks.onAuthorized(type);
            }
        }

        @Override
        public void onCancel(PlatformType type) {
            if (callbacks != null) {
                callbacks.onCancel(type);
            }
        }

        @Override
        public void onShareSuccess(PlatformType type) {
            if (callbacks != null) {
                callbacks.onShareSuccess(type);
            }
        }
    }
}
