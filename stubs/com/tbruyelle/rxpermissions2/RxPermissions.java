package com.tbruyelle.rxpermissions2;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.PermissionUtils;

import io.reactivex.Observable;

/**
 * Stand-in for RxPermissions (the library is not served): asks for runtime permissions through
 * utilcode's PermissionUtils and hands each answer on as a {@link Permission}.
 */
public class RxPermissions {

    public RxPermissions(Fragment fragment) {
    }

    public boolean isGranted(String permission) {
        return PermissionUtils.isGranted(permission);
    }

    /** Emits one Permission for each name asked for, then completes. */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.create(emitter -> PermissionUtils.permission(permissions)
                .callback((allGranted, granted, deniedForever, denied) -> {
                    for (String name : permissions) {
                        emitter.onNext(new Permission(name, granted.contains(name), denied.contains(name)));
                    }
                    emitter.onComplete();
                })
                .request());
    }
}
