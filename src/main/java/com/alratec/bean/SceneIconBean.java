/*
 * Pairs an icon string with a flag for showing a foot icon. The no-argument constructor leaves
 * iconStr null and showFootIcon false, while the second constructor sets both at once.
 */
package com.alratec.bean;

public class SceneIconBean {
    private String iconStr;
    private boolean showFootIcon;

    public SceneIconBean(){ }

    public SceneIconBean(String iconStr, boolean showFootIcon) {
        this.iconStr = iconStr;
        this.showFootIcon = showFootIcon;
    }

    public String getIconStr() {
        return iconStr;
    }

    public boolean isShowFootIcon() {
        return showFootIcon;
    }

    public void setIconStr(String iconStr) {
        this.iconStr = iconStr;
    }

    public void setShowFootIcon(boolean showFootIcon) {
        this.showFootIcon = showFootIcon;
    }
}
