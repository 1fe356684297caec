/*
 * Runs a three-step image guide over the views passed to setOperationViews. showFirstStep points
 * the first image at view 0 and sets the step count to 3. onClick then switches on the currentStep
 * left by GuideBaseFragment's click handling: step 1 shows the second image at view 1, step 2
 * shows the third at view 2, and step 3 finishes the guide and records it as shown.
 */
package com.sina.sinaraider.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import com.sina.sinaraider.request.process.UserGuideSettings;
import com.sina.sinaraider.support.R;

import java.util.ArrayList;
import java.util.List;

public final class OperationGuideFragment extends GuideBaseFragment
{
  private List<View> operationViews = new ArrayList<View>();

  public void setOperationViews(List<View> operationViews) {
    this.operationViews = operationViews;
  }

  @Override
  public void showFirstStep()
  {
    // Both -2 values are LayoutParams.WRAP_CONTENT, so the image keeps its natural size.
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
    guideImage.setLayoutParams(params);
    guideImage.setImageResource(R.drawable.img_ask_operation_guide1);
    // With no target views, the image resource is set but it is not placed, and the step count is
    // not set.
    if ((this.operationViews == null) || (this.operationViews.size() == 0))
      return;
    setTargetView(this.operationViews.get(0));
    layoutFirstGuide(guideImage, 100, 0);
    guideContainer.removeAllViews();
    guideContainer.addView(guideImage);
    setStepCount(3);
  }

  @Override
  public void onClick(View view)
  {
    super.onClick(view);
    switch (currentStep)
    {   
    case 1: 
    {
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
      guideImage.setLayoutParams(params);
      guideImage.setImageResource(R.drawable.img_ask_operation_guide2);
      // If the second view is missing, only the image resource changes and the container keeps its
      // previous content.
      if ((operationViews == null) || (operationViews.size() < 2) || (operationViews.get(1) == null))
        break;
      setTargetView(operationViews.get(1));
      layoutSecondGuide(guideImage, 5, 5);
      guideContainer.removeAllViews();
      guideContainer.addView(guideImage);
      break;
    }
    case 2: 
    {
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
      guideImage.setLayoutParams(params);
      guideImage.setImageResource(R.drawable.img_ask_operation_guide3);
      if ((operationViews == null) || (operationViews.size() < 3) || (operationViews.get(2) == null))
        break;
      setTargetView(operationViews.get(2));
      layoutThirdGuide(guideImage, 0, 0);
      guideContainer.removeAllViews();
      guideContainer.addView(guideImage);
      break;
    }
    case 3: 
      finishGuide();
    }
  }

  @Override
  protected void finishGuide()
  {
    // The guide is recorded as shown in UserGuideSettings before the base class finishes it.
    UserGuideSettings.getInstance().setAskOperationGuideShown(true);
    super.finishGuide();
  }
}
