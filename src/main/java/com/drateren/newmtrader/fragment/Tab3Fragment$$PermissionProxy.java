/*
 * Routes permission results for request code 1 to the fragment: a grant calls
 * requestCameraSuccess, a denial calls requestCameraFailed, and any other code is ignored. No
 * rationale is ever shown, because needShowRationale always returns false.
 */
package com.drateren.newmtrader.fragment;

import com.zhy.m.permission.PermissionProxy;

public class Tab3Fragment$$PermissionProxy implements PermissionProxy<Tab3Fragment> {
    @Override
    public void grant(Tab3Fragment target, int requestCode) {
        switch (requestCode){
            case 1:
                target.requestCameraSuccess();
                break;
        }
    }

    @Override
    public void denied(Tab3Fragment target, int requestCode) {
        switch (requestCode){
            case 1:
                target.requestCameraFailed();
                break;
        }
    }

    @Override
    public void rationale(Tab3Fragment target, int requestCode) {
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }
}
