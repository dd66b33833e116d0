/*
 * Base activity that gives subclasses a short-toast helper and asks for a garbage collection each
 * time the activity becomes visible. The other lifecycle overrides only call the superclass.
 */
package com.raldeza.bobo.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.raldeza.bobo.utils.ToastHelper;

public class BaseFragmentActivity extends FragmentActivity {

  private long lastTapTime = 0l;
  private long lastBackTime = 0l;

  // show "TOAST" view
  protected void showToast(String str) {
    // The helper is given the application context, so it gets no reference to this activity
    // through this argument.
    ToastHelper.getInstance(getApplicationContext()).showText(str, Toast.LENGTH_SHORT);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override protected void onStart() {
    super.onStart();
    // System.gc() is only a request, and the VM may ignore it.
    System.gc();
  }

  @Override protected void onStop() {
    super.onStop();
  }
}
