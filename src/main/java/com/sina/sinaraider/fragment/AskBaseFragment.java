/*
 * Base for the ask fragments: it keeps the inflated layout in rootView for the life of the
 * fragment instance, so a subclass inflates once and returns the same view whenever its view is
 * recreated. Subclasses call needsCreate at the top of onCreateView, and the other lifecycle
 * overrides only call the superclass.
 */
package com.sina.sinaraider.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class AskBaseFragment extends Fragment {
  protected View rootView;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

  }

  @Override
  public void onActivityCreated(Bundle outState) {
    super.onActivityCreated(outState);
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  public void onNewIntent(Intent intent) {
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }
  
  /**
   * Returns true only while rootView is null; otherwise it first detaches rootView from its old
   * parent, because Android throws IllegalStateException when a view that still has a parent is
   * added to another container.
   */
  boolean needsCreate() {
    if (rootView != null) {
      ViewGroup vGroup = (ViewGroup)rootView.getParent();
      if (vGroup != null) {
        vGroup.removeView(rootView);
      }
      return false;
    } else {
      return true;
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Runs after the superclass has written the bundle, so any entry under the support library's
    // fragment key is dropped from this fragment's saved state.
    outState.remove("android:support:fragments");
  }
  
}
