/*
 * Fills in and styles a shared title-bar layout, found through fixed child ids such as
 * title_content, title_layout and title_turn_return. Every setter takes the inflated title view
 * and looks up its child by id on each call, so it keeps no state of its own. setThemeTitleBar
 * chains the color, icon and listener setters into one themed bar. goBack and goBackOnBackKey
 * close the activity with a slide-right exit animation, and the second one acts only on the back
 * key.
 */
package com.sina.sinaraider.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.sinaraider.support.R;

public class TitleBarUtil {

    /**
     * 添加右边按钮的view
     *
     * @param context
     * @param titleView
     */
    public static void addTitleRightView(Context context, View titleView,
                                         int resid) {

        // A zero or negative layout id is treated as "no view to add".
        if (titleView == null || resid <= 0) {
            return;
        }

        LayoutInflater mInflater = LayoutInflater.from(context);
        // With a null parent, the layout_ attributes of the inflated root are dropped, which is
        // why wrap-content params are supplied when adding.
        View view = mInflater.inflate(resid, null);

        if(view != null){
            FrameLayout rightLayout = (FrameLayout) titleView
                    .findViewById(R.id.title_right_layout);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // Views are appended, so calling this twice stacks two views in the same FrameLayout.
            rightLayout.addView(view,params);
        }
    }

    /**
     * 添加中间的底部view
     *
     * @param context
     * @param titleView
     */
    public static void addTitleCenterView(Context context, View titleView,
                                          int resid) {

        if (titleView == null || resid <= 0) {
            return;
        }

        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(resid, null);

        if(view != null){
            // Same steps as addTitleRightView, but the target container is the one below the
            // centre title.
            FrameLayout rightLayout = (FrameLayout) titleView
                    .findViewById(R.id.title_center_bottom_layout);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            rightLayout.addView(view,params);
        }
    }

    /**
     *
     * @param titleView
     * @param titleId
     */
    public static void setTitle(View titleView, int titleId) {

        // Id 0 or below is ignored, leaving the current title text unchanged.
        if (titleView != null && titleId > 0) {
            TextView title = (TextView) titleView.findViewById(R.id.title_content);

            if (title != null) {
                title.setText(titleId);
            }

        }
    }

    /**
     * @param titleView
     * @param titleText
     */
    public static void setTitleText(View titleView, String titleText) {

        // Null or empty text leaves the old title in place rather than clearing it.
        if (titleView != null && !TextUtils.isEmpty(titleText)) {
            TextView title = (TextView) titleView.findViewById(R.id.title_content);
            if (title != null) {
                title.setText(titleText);
            }

        }
    }

    /**
     * @param color
     */
    public static void setTitleColor(View titleView, int color) {
        // The title and the back button's label are both recolored, so they stay in one color;
        // either may be absent from the layout.
        if (titleView != null) {
            TextView title = (TextView) titleView.findViewById(R.id.title_content);
            if (title != null) {
                title.setTextColor(color);
            }
            TextView returnText = (TextView) titleView.findViewById(R.id.title_turn_return_text);
            if (returnText != null) {
                returnText.setTextColor(color);
            }
        }
    }

    /**
     * 设置标题栏背景资源
     *
     * @param titleView
     * @param resid
     */
    public static void setTitleBackground(View titleView, int resid) {
        // Any non-zero drawable resource id is applied to the whole bar container.
        if (titleView != null && resid != 0) {
            View line = titleView.findViewById(R.id.title_layout);
            line.setBackgroundResource(resid);
        }
    }

    /**
     * 设置标题栏背景颜色
     *
     * @param titleView
     * @param resid
     */
    public static void setTitleBackgroundColor(View titleView, int resid) {
        // Despite the parameter name, this receives a resolved color value; a value of 0, which is
        // fully transparent, is skipped.
        if (titleView != null && resid != 0) {
            View line = titleView.findViewById(R.id.title_layout);
            line.setBackgroundColor(resid);
        }
    }

    /**
     * @param titleView
     * @param resid
     */
    public static void setTitleReturnIcon(View titleView, int resid) {
        // Besides changing the icon, this makes the back label visible, so a themed bar shows both
        // the icon and its text.
        if (titleView != null && resid > 0) {
            ImageView icon = (ImageView) titleView.findViewById(R.id.title_turn_return);
            icon.setImageResource(resid);
            // the back button shows its word beside its art
            View returnText = titleView.findViewById(R.id.title_turn_return_text);
            if (returnText != null) {
                returnText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * @param titleView
     * @param listener
     */
    public static void setTitleReturnListener(View titleView,
                                              View.OnClickListener listener) {
        if (titleView != null) {
            // Only the icon gets the listener; the back label beside it is not made clickable
            // here.
            ImageView icon = (ImageView) titleView.findViewById(R.id.title_turn_return);
            icon.setOnClickListener(listener);
        }
    }

    /**
     * 主题色标题栏：白色标题和返回图标，返回按钮的点击交给 listener
     */
    public static void setThemeTitleBar(View titleView, View.OnClickListener listener) {
        // The color comes from the title view's own resources, so titleView must not be null even
        // though the setters below check for null.
        Resources resources = titleView.getResources();
        setTitleBackgroundColor(titleView, resources.getColor(R.color.title_bar_bg_color));
        setTitleColor(titleView, resources.getColor(R.color.white));
        setTitleReturnIcon(titleView, R.drawable.back_meun);
        setTitleReturnListener(titleView, listener);
    }

    /**
     * 返回：关闭 activity，向右滑出
     */
    public static void goBack(Activity activity) {
        activity.finish();
        // Called after finish so the pending transition applies to this close: the old screen
        // slides out right over a still one.
        activity.overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
    }

    /**
     * 返回键时 goBack 并返回 true，其他键返回 false
     */
    public static boolean goBackOnBackKey(Activity activity, int keyCode) {
        // Any other key returns false, so the caller's normal key handling still runs.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        goBack(activity);
        return true;
    }

}
