/*
 * An abstract AskBaseFragment base whose subclasses name their layout through getLayoutResId.
 */
package com.sina.sinaraider.fragment;

abstract public class LayoutFragment extends AskBaseFragment {

    protected abstract int getLayoutResId();
}
