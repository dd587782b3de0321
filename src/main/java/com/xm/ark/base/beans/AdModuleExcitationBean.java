package com.xm.ark.base.beans;

/**
 * An ad module's reward settings: whether its exit tip is on (1), the rewards still to be had
 * and the module's name.
 */
public class AdModuleExcitationBean {

    public int exitPopupSwitch;

    public int usableAwardCount;

    public String moduleName;

    public int getExitPopupSwitch() {
        return exitPopupSwitch;
    }

    public int getUsableAwardCount() {
        return usableAwardCount;
    }

    public String getModuleName() {
        return moduleName;
    }
}
