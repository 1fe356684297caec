/*
 * Inflates the start page and, before returning it, resizes the thumb and name views from the size
 * map QaManager gives. scaleToWidth does the same work for both views with different keys, and
 * leaves a view as the layout set it when either size is missing or the width is not positive.
 */
package com.sina.sinaraider.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.sinaraider.support.R;
import com.sina.sinaraider.usercredit.QaManager;
import com.sina.sinaraider.util.AppUtil;

import java.util.Map;

/**
 * The page shown while the app starts: the start picture (thumb) with the app's name picture over
 * its bottom. A build whose QaManager gives the pictures' sizes (name_w/name_h, thumb_w/thumb_h)
 * gets them scaled to the screen's width; otherwise the layout's sizes stay.
 */
public class StartPageFragment extends LayoutFragment {

    @Override
    protected int getLayoutResId() {
        return R.layout.start_page_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!needsCreate()) {
            return rootView;
        }
        rootView = inflater.inflate(getLayoutResId(), container, false);
        Map<String, Integer> scale = QaManager.getInstance().getStartPageScale();
        scaleToWidth(rootView.findViewById(R.id.start_page_thumb), scale, "thumb_w", "thumb_h");
        scaleToWidth(rootView.findViewById(R.id.start_page_name), scale, "name_w", "name_h");
        return rootView;
    }

    private void scaleToWidth(View view, Map<String, Integer> scale, String widthKey, String heightKey) {
        Integer width = scale.get(widthKey);
        Integer height = scale.get(heightKey);
        // The width is the divisor that matters, so 0 or less leaves the view alone; a thumb_w of
        // 0 keeps the layout's size, while a height of 0 is still passed on.
        if (width == null || height == null || width <= 0) {
            return;
        }
        // size[0] is used as the new width and size[1] as the new height.
        int[] size = AppUtil.getScaledSize(getActivity(), width, height, 1, 0, 0, 0);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = size[0];
        params.height = size[1];
        // The changed params are set back on the view so that the new size takes effect.
        view.setLayoutParams(params);
    }
}
