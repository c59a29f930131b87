/*
 * Describes one module button: its code, display name, two icon references for the off and on
 * states, a click URL, an order value and a module type. Every getter and setter passes its value
 * through unchanged.
 */
package com.quasavan.voluntaryassociation.bean;

public class HomeButton {

    private String ModuleCode;
    private String ModuleName;
    private String IconOff;
    private String IconOn;
    private String ClickUrl;
    /**
     * Orderby and ModuleType are primitive ints, so on a new instance whose setters were never
     * called they read as 0, while the String fields read as null.
     */
    private int Orderby;
    private int ModuleType;

    public String getModuleCode() {
        return ModuleCode;
    }

    public void setModuleCode(String moduleCode) {
        ModuleCode = moduleCode;
    }

    public String getModuleName() {
        return ModuleName;
    }

    public void setModuleName(String moduleName) {
        ModuleName = moduleName;
    }

    public String getIconOff() {
        return IconOff;
    }

    public void setIconOff(String iconOff) {
        IconOff = iconOff;
    }

    public String getIconOn() {
        return IconOn;
    }

    public void setIconOn(String iconOn) {
        IconOn = iconOn;
    }

    public String getClickUrl() {
        return ClickUrl;
    }

    public void setClickUrl(String clickUrl) {
        ClickUrl = clickUrl;
    }

    public int getOrderby() {
        return Orderby;
    }

    public void setOrderby(int orderby) {
        Orderby = orderby;
    }

    public int getModuleType() {
        return ModuleType;
    }

    public void setModuleType(int moduleType) {
        ModuleType = moduleType;
    }
}
