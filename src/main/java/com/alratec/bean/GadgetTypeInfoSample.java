/*
 * Holds one gadget type or gadget class entry. isTypeTitle treats an entry with a non-empty
 * gadgetClassName as a title, and setGadgetNumber stores the count already formatted for display.
 * Most fields are package-private with accessors, while type is a public field with no accessor.
 */
package com.alratec.bean;

public class GadgetTypeInfoSample {

    String gadgetTypeId;
    String gadgetTypeName;
    String gadgetClassName;
    String gadgetClassId;
    String gadgetNumber;
    /**
     * Stored as a short, and setGadgetType takes a short, so int values need a cast at the call
     * site.
     */
    short gadgetType;
    /**
     * Public with no getter or setter, so it is read and written directly; it appears in toString
     * but plays no part in isTypeTitle.
     */
    public int type;
    private int childPosition;
    private int parentPosition;

    private String ssid;
    private String displayId;
    private String displayDesc;

    /**
     * True only for a non-null, non-empty class name: null or "" gives false, "A" gives true;
     * gadgetTypeName is not consulted.
     */
    public boolean isTypeTitle(){
        return (null != getGadgetClassName() && getGadgetClassName().length() > 0);
    }

    public int getChildPosition() {
        return childPosition;
    }

    public String getDisplayDesc() {
        return displayDesc;
    }

    public String getDisplayId() {
        return displayId;
    }

    public String getGadgetClassId() {
        return gadgetClassId;
    }

    public String getGadgetClassName() {
        return gadgetClassName;
    }

    public String getGadgetNumber() {
        return gadgetNumber;
    }

    public short getGadgetType() {
        return gadgetType;
    }

    public String getGadgetTypeId() {
        return gadgetTypeId;
    }

    public String getGadgetTypeName() {
        return gadgetTypeName;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public String getSsid() {
        return ssid;
    }

    public void setChildPosition(int childPosition) {
        this.childPosition = childPosition;
    }

    public void setDisplayDesc(String displayDesc) {
        this.displayDesc = displayDesc;
    }

    public void setDisplayId(String displayId) {
        this.displayId = displayId;
    }

    public void setGadgetClassId(String gadgetClassId) {
        this.gadgetClassId = gadgetClassId;
    }

    public void setGadgetClassName(String gadgetClassName) {
        this.gadgetClassName = gadgetClassName;
    }

    /**
     * Takes a count but stores a formatted string, so getGadgetNumber never returns the number
     * itself: 3 becomes "(3个)", 0 becomes "(0个)" and -1 becomes "(-1个)".
     */
    public void setGadgetNumber(int gadgetNumber) {
        this.gadgetNumber = "("+gadgetNumber+"个)";
    }

    public void setGadgetType(short gadgetType) {
        this.gadgetType = gadgetType;
    }

    public void setGadgetTypeId(String gadgetTypeId) {
        this.gadgetTypeId = gadgetTypeId;
    }

    public void setGadgetTypeName(String gadgetTypeName) {
        this.gadgetTypeName = gadgetTypeName;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * String fields are wrapped in quotes, so a null prints as 'null' inside quotes, while numeric
     * fields print bare.
     */
    @Override
    public String toString() {
        return "GadgetTypeInfoSample{" +
                "gadgetTypeId='" + gadgetTypeId + '\'' +
                ", gadgetTypeName='" + gadgetTypeName + '\'' +
                ", gadgetClassName='" + gadgetClassName + '\'' +
                ", gadgetClassId='" + gadgetClassId + '\'' +
                ", gadgetNumber='" + gadgetNumber + '\'' +
                ", gadgetType=" + gadgetType +
                ", type=" + type +
                ", childPosition=" + childPosition +
                ", parentPosition=" + parentPosition +
                ", ssid='" + ssid + '\'' +
                ", displayId='" + displayId + '\'' +
                ", displayDesc='" + displayDesc + '\'' +
                '}';
    }
}
