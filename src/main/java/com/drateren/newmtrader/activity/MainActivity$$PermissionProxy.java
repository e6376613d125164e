/*
 * Routes permission results for MainActivity to its annotated methods: request code 2 calls
 * requestSdcardSuccess when granted and requestSdcardFailed when denied, and no rationale is ever
 * requested or shown.
 */
package com.drateren.newmtrader.activity;

import com.zhy.m.permission.PermissionProxy;

public class MainActivity$$PermissionProxy implements PermissionProxy<MainActivity> {
  @Override
  public void grant(MainActivity target, int requestCode) {
    if(requestCode == 2) {
       target.requestSdcardSuccess();
    }
  }

  @Override
  public void denied(MainActivity target, int requestCode) {
    if(requestCode == 2) {
       target.requestSdcardFailed();
    }
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    boolean result = false;
    return result;
  }

  @Override
  public void rationale(MainActivity target, int requestCode) {
  }
}
