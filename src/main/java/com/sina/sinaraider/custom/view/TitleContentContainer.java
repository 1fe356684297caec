/*
 * Centers a child TextView with id title_content on the screen rather than within its parent. It
 * does so by clearing the TextView's RelativeLayout CENTER_HORIZONTAL rule and setting a left
 * margin. Every measure and size change calls adjustTitleContent, which binds the title to a
 * TitleTextWatcher once the view is found and afterwards re-runs the adjustment. Text changes post
 * a RelayoutTask so the margin is recomputed later. On detach the watcher unregisters itself and
 * is replaced, so the title is looked up again after reattaching.
 */
package com.sina.sinaraider.custom.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.overlay.utils.LogUtils;
import com.sina.sinaraider.support.R;

public class TitleContentContainer extends FrameLayout {
    /**
     * Display width in pixels, read once at construction.
     */
    int screenWidth;

    TitleTextWatcher titleWatcher;

    public TitleContentContainer(Context context) {
        super(context);
        initScreenWidth(context);
    }



    public TitleContentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScreenWidth(context);
    }

    public TitleContentContainer(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        initScreenWidth(context);
    }

    /**
     * Also creates the watcher, which adjustTitleContent uses without a null check, so every
     * constructor must call this.
     */
    protected void initScreenWidth(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        titleWatcher = new TitleTextWatcher();
    }

    protected void adjustTitleContent() {
        // The lookup repeats until the title exists; removing the watcher before adding it keeps
        // it from being registered twice.
        if(titleWatcher.getTitleView() == null){
            TextView titleView = (TextView) findViewById(R.id.title_content);
            if(titleView != null){
                titleWatcher.setTitleView(titleView);
                titleWatcher.adjustTitleLayout();
                titleView.removeTextChangedListener(titleWatcher);
                titleView.addTextChangedListener(titleWatcher);
            }
        }else{
            titleWatcher.adjustTitleLayout();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LogUtils.d("TITLE","onSizeChanged->adjustTitleContent");
        adjustTitleContent();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs after super measures the children, but getWidth reflects the last layout and may
        // still be 0, in which case centering is restored.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        LogUtils.d("TITLE","onMeasure->adjustTitleContent");
        adjustTitleContent();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.d("TITLE","onDetachedFromWindow");
        if(titleWatcher != null){
            titleWatcher.detach();
            // A fresh watcher holds no title reference, so the next adjustment finds the title
            // again.
            titleWatcher = new TitleTextWatcher();
        }
    }




    class TitleTextWatcher implements TextWatcher, ViewTreeObserver.OnGlobalLayoutListener{
        TextView titleView;

        RelayoutTask layoutTask = new RelayoutTask();

        /**
         * Counts successful margin updates; onGlobalLayout stops listening at 20.
         */
        int adjustCount;


        class RelayoutTask implements Runnable{

            @Override
            public void run() {
                adjustTitleLayout();
            }
        }


        public TextView getTitleView() {
            return titleView;
        }

        public void setTitleView(TextView titleView) {
            this.titleView = titleView;
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            LogUtils.d("TITLE", "afterTextChanged(...)");
            // Posting defers the adjustment to a later message on the UI thread instead of running
            // it inside the text change.
            TitleContentContainer.this.post(layoutTask);

        }

        public synchronized void adjustTitleLayout() {
            if (titleView == null) {
                return;
            }
            int titleWidth = titleView.getWidth();
            // The container's left edge relative to its own parent, subtracted to turn a
            // screen-centered position into a margin.
            int parentLeft = getLeft();

            LogUtils.d("TITLE","screenWidth=" + screenWidth + ", titleWidth=" + titleWidth + ", parentLeft=" + parentLeft);

            if(titleWidth > 0){
                // offset that centers the title on the screen
                int leftOffset = screenWidth / 2 - titleWidth / 2 - parentLeft;

                LogUtils.d("TITLE","leftOffset=" + leftOffset);
                // Offsets that would be negative clamp to 0. Example: screen 1080, title 300 and
                // parentLeft 100 give 540 - 150 - 100 = 290, while parentLeft 500 gives -110,
                // clamped to 0.
                if (leftOffset < 0) {
                    leftOffset = 0;
                }

                // Any exception, such as a ClassCastException when the params are not
                // RelativeLayout params, is logged and the title left as it is.
                try {


                    // The rule is cleared with a 0 anchor so that the left margin decides the
                    // position.
                    if (((RelativeLayout.LayoutParams) titleView.getLayoutParams()).getRules()[RelativeLayout.CENTER_HORIZONTAL] != 0) {
                        ((RelativeLayout.LayoutParams) titleView.getLayoutParams()).addRule(
                                RelativeLayout.CENTER_HORIZONTAL, 0);
                    }
                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) titleView
                            .getLayoutParams();
                    param.setMargins(leftOffset, 0, 0, 0);

                    titleView.setLayoutParams(param);

                    adjustCount++;
                    LogUtils.d("TITLE","count=" + adjustCount);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d("TITLE","Exception=" + e.getMessage());
                }
            }else{
                try {
                    // Without a width yet (or with empty text), centering within the parent is
                    // switched back on.
                    if (((RelativeLayout.LayoutParams) titleView.getLayoutParams()).getRules()[RelativeLayout.CENTER_HORIZONTAL] == 0) {
                        ((RelativeLayout.LayoutParams) titleView.getLayoutParams()).addRule(
                                RelativeLayout.CENTER_HORIZONTAL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d("TITLE", "Exception=" + e.getMessage());
                }

            }
        }

        @Override
        public void onGlobalLayout() {
            LogUtils.d("TITLE","onGlobalLayout");
            // Once 20 adjustments have been made, the listener removes itself and resets the
            // count; until then every global layout re-adjusts the title.
            if(titleView != null && adjustCount >= 20){
                titleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                adjustCount = 0;
            }else{
                adjustTitleLayout();
            }
        }

        /**
         * Unregisters both callbacks from the bound title view, and does nothing if no title was
         * ever bound.
         */
        public void detach() {
            TextView titleView = getTitleView();
            if (titleView != null) {
                titleView.removeTextChangedListener(this);
                ViewTreeObserver vto = titleView.getViewTreeObserver();
                vto.removeGlobalOnLayoutListener(this);
                layoutTask = null;
            }
        }
    }
}
