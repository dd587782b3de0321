package com.xm.callshow128062;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * The @Autowired injector that arouter-compiler writes for FakeVirtualInCallActivity;
 * ARouter.inject finds it by this name.
 */
public class FakeVirtualInCallActivity$$ARouter$$Autowired implements ISyringe {
    @Override
    public void inject(Object target) {
        FakeVirtualInCallActivity substitute = (FakeVirtualInCallActivity) target;
        substitute.isPreView = substitute.getIntent().getBooleanExtra("isPreView", substitute.isPreView);
        substitute.bgRes = substitute.getIntent().getIntExtra("bgRes", substitute.bgRes);
        substitute.backRes = substitute.getIntent().getIntExtra("backRes", substitute.backRes);
    }
}
