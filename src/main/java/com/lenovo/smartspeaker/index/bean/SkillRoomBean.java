/*
 * Data holder for a skill-room reply: top-level code, msg, status and notify strings plus res. The
 * res object carries a total and a list of SkillRooms rows, and each row holds its own list of
 * SkillElem entries. The SHOW_ and ACT_ constants give string codes "0" to "4" and "0" to "3".
 * Every class has only getters and setters, and nothing checks values or fills in defaults.
 */
package com.lenovo.smartspeaker.index.bean;

import java.util.List;

public class SkillRoomBean {

    /**
     * All four top-level fields are Strings, so a code such as "0" must be compared with equals.
     */
    private  String code;
    private  String msg;
    private  String status;
    private  String notify;
    /**
     * Null until set; callers reach the rows through getRes().getRows() and must check both for
     * null.
     */
    private SkillRoomRes res;

    /**
     * String codes, so matching one against a field needs equals rather than ==.
     */
    public static final String SHOW_BANNER="0";
    public static final String SHOW_AD="1";
    public static final String SHOW_5RNDS="2";
    public static final String SHOW_2ROWS="3";
    public static final String SHOW_1ROWS="4";

    /**
     * These reuse the values "0" to "3" from the SHOW_ set, so a bare value does not tell which
     * set it belongs to.
     */
    public static final String ACT_INNER_H5="0";
    public static final String ACT_OUTER_H5="1";
    public static final String ACT_SKILL="2";
    public static final String ACT_FUNC_PAGE="3";

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNotify() {
        return notify;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }

    public SkillRoomRes getRes() {
        return res;
    }

    public void setRes(SkillRoomRes res) {
        this.res = res;
    }

    /**
     * An inner, non-static class, like SkillRooms and SkillElem, so each instance created in code
     * needs an enclosing SkillRoomBean.
     */
    public class SkillRoomRes {
        /**
         * Stored apart from rows, and nothing here keeps it equal to rows.size().
         */
        private int total;
        private List<SkillRooms> rows;
        public int getTotal() {
            return total;
        }
        public void setTotal(int total) {
            this.total = total;
        }
        /**
         * Returns the stored list itself, so changes made through it change this object.
         */
        public List<SkillRooms> getRows() {
            return rows;
        }
        public void setRows(List<SkillRooms> rows) {
            this.rows = rows;
        }
    }
    public class SkillRooms {
        private String clientType;
        private String sysUserName;
        /**
         * Timestamps in this class are long, so values past the int range are kept.
         */
        private long created;
        private String conName;
        private String showType;
        private String conId;
        private long updateTime;
        /**
         * The elements of this row; null until set.
         */
        private List<SkillElem> eles;
        /**
         * An int, so an unset value reads as 0.
         */
        private int sort;
        private long manualUpDateTime;
        /**
         * Kept as a String here and in SkillElem, not a boolean.
         */
        private String valid;

        public String getValid() {
            return valid;
        }

        public void setValid(String valid) {
            this.valid = valid;
        }

        public String getClientType() {
            return clientType;
        }

        public void setClientType(String clientType) {
            this.clientType = clientType;
        }
        public String getSysUserName() {
            return sysUserName;
        }

        public void setSysUserName(String sysUserName) {
            this.sysUserName = sysUserName;
        }
        public long getCreated() {
            return created;
        }

        public void setCreated(long created) {
            this.created = created;
        }
        public String getConName() {
            return conName;
        }

        public void setConName(String conName) {
            this.conName = conName;
        }
        public String getShowType() {
            return showType;
        }

        public void setShowType(String showType) {
            this.showType = showType;
        }
        public String getConId() {
            return conId;
        }

        public void setConId(String conId) {
            this.conId = conId;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public List<SkillElem> getEles() {
            return eles;
        }

        public void setEles(List<SkillElem> eles) {
            this.eles = eles;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public long getManualUpDateTime() {
            return manualUpDateTime;
        }

        public void setManualUpDateTime(long manualUpDateTime) {
            this.manualUpDateTime = manualUpDateTime;
        }
    }

    /**
     * One element of a row. Its conId is a separate field, and nothing here links it to the row's
     * conId.
     */
    public class SkillElem {
        private String sysUserName;
        private long updateTime;
        private int sort;
        /**
         * A String code; compare it with equals.
         */
        private String type;
        private String linkApi;
        private String valid;
        /**
         * yesTime and noTime are ints and read 0 when unset.
         */
        private int yesTime;
        private String subTitle;
        private int noTime;
        private String eleId;
        private String conId;
        private String eleName;
        /**
         * Stored as a long, like updateTime.
         */
        private long manualUpDateTime;
        /**
         * iconUrl and imgUrl are separate fields, and either can be null on its own.
         */
        private String iconUrl;
        private String imgUrl;

        public String getSysUserName() {
            return sysUserName;
        }

        public void setSysUserName(String sysUserName) {
            this.sysUserName = sysUserName;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLinkApi() {
            return linkApi;
        }
        public void setLinkApi(String linkApi) {
            this.linkApi = linkApi;
        }
        public String getValid() {
            return valid;
        }
        public void setValid(String valid) {
            this.valid = valid;
        }
        public int getYesTime() {
            return yesTime;
        }

        public void setYesTime(int yesTime) {
            this.yesTime = yesTime;
        }
        public String getSubTitle() {
            return subTitle;
        }
        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }
        public int getNoTime() {
            return noTime;
        }
        public void setNoTime(int noTime) {
            this.noTime = noTime;
        }
        public String getEleId() {
            return eleId;
        }
        public void setEleId(String eleId) {
            this.eleId = eleId;
        }
        public String getConId() {
            return conId;
        }
        public void setConId(String conId) {
            this.conId = conId;
        }
        public String getEleName() {
            return eleName;
        }
        public void setEleName(String eleName) {
            this.eleName = eleName;
        }
        public long getManualUpDateTime() {
            return manualUpDateTime;
        }
        public void setManualUpDateTime(long manualUpDateTime) {
            this.manualUpDateTime = manualUpDateTime;
        }
        public String getIconUrl() {
            return iconUrl;
        }
        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }
        public String getImgUrl() {
            return imgUrl;
        }
        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }

}
