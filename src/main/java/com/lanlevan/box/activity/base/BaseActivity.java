/*
 * Base activity that turns on AppCompat vector drawables from resources at class load and stores
 * itself in the activity field during onCreate.
 */
package com.lanlevan.box.activity.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;

public class BaseActivity extends AppCompatActivity {
  public AppCompatActivity activity;

  static {
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activity = this;
  }
}
