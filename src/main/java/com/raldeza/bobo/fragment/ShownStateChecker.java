/*
 * Reports the wrapped fragment as checked exactly while its mIsHide flag is false.
 */
package com.raldeza.bobo.fragment;

import com.raldeza.bobo.adapter.Checkable;

class ShownStateChecker implements Checkable {
    final AbsBaseFragment fragment;

    ShownStateChecker(AbsBaseFragment f) {
        fragment = f;
    }

    @Override
    public boolean isChecked() {
        return !fragment.mIsHide;
    }
}
