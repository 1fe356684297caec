package com.sina.sinaraider.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

public abstract class AskBaseFragment extends Fragment {
  protected View rootView;

  @Override
  public void a(Activity activity) {
    super.a(activity);
  }

  @Override
  public void a(Bundle savedInstanceState) {
    super.a(savedInstanceState);
  }

  @Override
  public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return super.a(inflater, container, savedInstanceState);
  }

  @Override
  public void a(View view, Bundle savedInstanceState) {
    super.a(view, savedInstanceState);

  }

  @Override
  public void d(Bundle outState) {
    super.d(outState);
  }

  @Override
  public void b_() {
    super.b_();
  }

  @Override
  public void d() {
    super.d();

    // Through reflection, the Fragment field "E" is cleared after the super call; the failure of
    // the lookup or of the set is ignored.
    try {
      Field field = Fragment.class.getDeclaredField("E");
      field.setAccessible(true);
      field.set(this, null);
    } catch (Exception e) {
    }
  }

  @Override
  public void v() {
    super.v();
  }

  @Override
  public void u() {
    super.u();
  }

  public void onNewIntent(Intent intent) {
  }

  @Override
  public void t() {
    super.t();
  }

  @Override
  public void e() {
    super.e();
  }

  @Override
  public void f() {
    super.f();
  }
  
  /**
   * Returns false and detaches rootView from its old parent when a view already exists, so it can
   * be added to a new container.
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
  public void e(Bundle outState) {
    super.e(outState);
    // The saved support-fragment state is dropped, so child fragments are not restored from the
    // bundle.
    outState.remove("android:support:fragments");
  }
  
}
