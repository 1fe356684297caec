/*
 * Shows an attached window with a grid of share targets for Sina Weibo, WeChat and QQ. The public
 * constructor builds the three models into selectedModels, filters them into visibleModels and
 * gives those to ShareItemAdapter. onInnerViewCreated finds the grid, and onVirtualViewCreated
 * then binds the adapter to it. Callers register one click listener per method, which getView
 * attaches to the matching cell. setMethodEnabled and addSelectModel change the models and rebuild
 * the visible list through refreshList, while show attaches the window and close detaches it.
 */
package com.sina.sinaraider.sharesdk;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.sina.engine.base.core.SinaEngine;
import com.sina.sinagame.share.ShareMethod;
import com.sina.sinagame.share.callback.OneKeyShareView;
import com.sina.sinagame.share.entity.ShareSelectModel;
import com.sina.sinagame.sharesdk.PlatformCallbacks;
import com.sina.sinagame.windowattacher.WindowAttacher;
import com.sina.sinaraider.support.R;

import java.util.ArrayList;
import java.util.List;

public class SharePopupWindow extends WindowAttacher implements
        OneKeyShareView {

	// view
    protected GridView gridView;

    // data
    protected List<ShareSelectModel> selectedModels= new ArrayList<ShareSelectModel>();
    /**
     * Holds, in their original order, the entries of selectedModels that have a method and are
     * visible; refreshList rebuilds it.
     */
    protected List<ShareSelectModel> visibleModels= new ArrayList<ShareSelectModel>();
    /**
     * Keeps its own copy of the items, so changes to the models show only after refreshList.
     */
    protected ShareItemAdapter adapter;

    // 控制变量----------------
    protected boolean hasShown = false;

    /**
     * The last id passed to show.
     */
    protected String newsId;

    // 分享回调
    protected PlatformCallbacks shareCallback;
    /**
     * Null until setMethodClickListener sets them. getView assigns the listener when a cell is
     * bound, so a listener set later reaches an already-bound cell only on its next rebind.
     */
    protected View.OnClickListener onWeiboClickListener;
    protected View.OnClickListener onWechatClickListener;
    protected View.OnClickListener onQqClickListener;

    protected SharePopupWindow(Activity context, int attacherLayoutId,
            int inner_animation_layout_id) {
        super(context, R.layout.invite_onekeyshare_popupwindow, R.id.popup_animation_layout);
    }

    /**
     * 默认三方分享的弹出窗
     * @param context
     */
    public SharePopupWindow(Activity context) {
        this(context, R.layout.invite_onekeyshare_popupwindow, R.id.popup_animation_layout);
        this.setAnimations(R.anim.mysharesdk_select_in, R.anim.mysharesdk_select_out);

        // 添加分享的方式
        ShareSelectModel sinamodel = new ShareSelectModel(ShareMethod.SinaWeibo,
                getActivity().getResources().getString(R.string.share_sina), null, null,
                R.drawable.share_sinaweibo);
        ShareSelectModel weixinmodel = new ShareSelectModel(ShareMethod.Wechat,
                getActivity().getResources().getString(R.string.share_wx_friend), null, null,
                R.drawable.share_weixin);
        ShareSelectModel qqmodel = new ShareSelectModel(ShareMethod.QQ,
                getActivity().getResources().getString(R.string.share_qq_friend), null, null,
                R.drawable.share_tencentqq);
        // This order fixes the grid order: Weibo, WeChat, then QQ.
        List<ShareSelectModel> selectModels = new ArrayList<ShareSelectModel>();
        selectModels.add(sinamodel);
        selectModels.add(weixinmodel);
        selectModels.add(qqmodel);
        this.selectedModels= selectModels;

        // Only models with a method and isVisible() true reach the adapter.
        this.visibleModels= this.filterVisible(selectedModels);

        // Created before any view exists, so onVirtualViewCreated has an adapter to bind.
        adapter = new ShareItemAdapter(visibleModels);
    }

    @Override
    public void onInnerViewCreated(View inner) {
        // Giving the inner panel a click listener makes it take its own taps, separately from the
        // grid cells.
        inner.setOnClickListener(new PopupClickListener(this));
        gridView = (GridView) inner.findViewById(R.id.adapter_view);

    }

    @Override
    public void onVirtualViewCreated(View virtual) {
        super.onVirtualViewCreated(virtual);
        // gridView is set in onInnerViewCreated, so this relies on that callback having run first.
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /*******************************************************************************************************
     * View的相关操作
     ***********************************/
    /********************************************************************************************************/
    class ShareItemAdapter extends BaseAdapter {

        List<ShareSelectModel> models = new ArrayList<ShareSelectModel>();

        public ShareItemAdapter(List<ShareSelectModel> models) {
            setItems(models);
        }

        public void setItems(List<ShareSelectModel> models) {
            // Copies the items instead of keeping the caller's list, so later edits to that list
            // stay hidden until setItems is called again.
            this.models.clear();
            this.models.addAll(models);
        }

        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public Object getItem(int position) {
            return models.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they shift when the list is filtered. For example, after
            // WeChat is disabled, QQ moves from id 2 to id 1.
            return position;
        }

        class ItemViewHolder {

            TextView titleView;
        }

        protected int getItemLayoutId(){
            return R.layout.one_key_share_item;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShareSelectModel model = models.get(position);

            String title = model.getIcon_name();

            ItemViewHolder itemViewHolder;

            // Inflates only when no recycled view is given; the holder kept as the tag avoids
            // another findViewById when a view is reused.
            if (convertView == null) {
                itemViewHolder = new ItemViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(
                        getItemLayoutId(), null);
                itemViewHolder.titleView = (TextView) convertView
                        .findViewById(R.id.myshare_select_item_title);

                convertView.setTag(itemViewHolder);

            } else {
                itemViewHolder = (ItemViewHolder) convertView.getTag();
            }

            // 设置于坐标图标等图片显示
            itemViewHolder.titleView.setText(title);

            Drawable topDrawable = getActivity().getResources().getDrawable(
                    model.getIconId());
            // setCompoundDrawables draws nothing without bounds, so the icon is sized to its
            // minimum width and height and placed above the title.
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(),
                    topDrawable.getMinimumHeight());
            itemViewHolder.titleView.setCompoundDrawables(null, topDrawable,
                    null, null);

            // The listener is reassigned on every bind because a recycled cell may have served
            // another method. An unregistered method gives a null listener, so tapping that cell
            // triggers no share listener.
            if(ShareMethod.SinaWeibo == model.getMethod()){
                convertView.setOnClickListener(onWeiboClickListener);
            }
            else if(ShareMethod.Wechat == model.getMethod()){
                convertView.setOnClickListener(onWechatClickListener);
            }
            else if(ShareMethod.QQ == model.getMethod()){
                convertView.setOnClickListener(onQqClickListener);
            }

            return convertView;
        }
    }

    @Override
    public void addSelectModel(ShareSelectModel model) {
        // Calls cloneAttribute(model) on each existing entry and adds no new entry; refreshList
        // then shows any change in visibility.
        List<ShareSelectModel> selectModels = selectedModels;

        // 将自己补充进去
        for (ShareSelectModel sm : selectModels) {
            sm.cloneAttribute(model);
        }

        this.refreshList();
    }

    /*******************************************************************************************************
     * 控制分享内容相关的操作
     ***********************************/
    /********************************************************************************************************/

    private List<ShareSelectModel> filterVisible(List<ShareSelectModel> models){
        // Returns a new list even for null input, and skips null entries and entries without a
        // method before isVisible is checked.
        List<ShareSelectModel> list = new ArrayList<ShareSelectModel>();

        if (null != models) {
            for (ShareSelectModel item : models) {
                if (null != item && null != item.getMethod()) {
                    if (item.isVisible()) {
                        list.add(item);
                    }
                }
            }
        }

        return list;
    }

    protected void refreshList() {
        // Rebuilding from selectedModels means a model that was hidden reappears once it is set
        // visible again.
        this.visibleModels= this.filterVisible(selectedModels);
        adapter.setItems(this.visibleModels);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void show(Activity switchActivity, String newsId) {
        // The null check runs only when SinaEngine.debugLog is on; otherwise a null id is stored
        // and the window still attaches.
        if (SinaEngine.debugLog)
            if (newsId == null) {
                throw new IllegalArgumentException("newsid should not be null!");
            }

        this.newsId= newsId;

        this.attach();
    }

    @Override
    public void setMethodClickListener(ShareMethod method, View.OnClickListener listener) {
        // Other methods are ignored, and a second call for the same method replaces the earlier
        // listener.
        if(ShareMethod.SinaWeibo == method){
            onWeiboClickListener= listener;
        }
        else if(ShareMethod.Wechat == method){
            onWechatClickListener= listener;
        }
        else if(ShareMethod.QQ == method){
            onQqClickListener= listener;
        }
    }

    @Override
    public boolean isShowing() {
        return this.isAttached();
    }

    @Override
    public void close() {
        this.detach();
    }

    @Override
    public void setMethodEnabled(ShareMethod method, boolean enabled) {
        // A null method does nothing. Otherwise every entry with that method is updated and the
        // list is refreshed even if none matched; for example, disabling Wechat leaves a two-cell
        // grid of Weibo and QQ.
        if(method != null && selectedModels != null){
            for(ShareSelectModel item : this.selectedModels){
                if(item != null && method == item.getMethod()){
                    item.setVisible(enabled);
                }
            }

            this.refreshList();
        }
    }

    @Override
    public void setShareCallback(PlatformCallbacks callback) {
        this.shareCallback = callback;
    }

}
