/*
 * Serializable holder for one app version record: id, version number and name, download URL,
 * upgrade notes, remark, creation time and a force flag, all stored as strings. Each getter and
 * setter passes values through unchecked, so any field may be null, and toString prints every
 * field.
 */
package com.calberia.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape, and
 * adding or renaming a field changes it.
 */
public class APKInfoBean implements Serializable {

    private String versionId;
    /**
     * A string, so ordering by it compares text unless callers parse it: "10".compareTo("9") is
     * negative because '1' sorts before '9'.
     */
    private String versionNo;
    private String versionName;
    private String downUrl;
    private String upgradeExplain;
    private String remark;
    private String createTime;
    /**
     * Kept as text rather than a boolean; nothing here parses it, so callers decide which values
     * count as forced.
     */
    private String versionForce;

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getUpgradeExplain() {
        return upgradeExplain;
    }

    public void setUpgradeExplain(String upgradeExplain) {
        this.upgradeExplain = upgradeExplain;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getVersionForce() {
        return versionForce;
    }

    public void setVersionForce(String versionForce) {
        this.versionForce = versionForce;
    }

    /**
     * String fields are wrapped in single quotes, so a null field prints as 'null' and reads the
     * same as the literal text null.
     */
    @Override
    public String toString() {
        return "APKInfoBean{" +
                "versionId='" + versionId + '\'' +
                ", versionNo='" + versionNo + '\'' +
                ", versionName='" + versionName + '\'' +
                ", downUrl='" + downUrl + '\'' +
                ", upgradeExplain='" + upgradeExplain + '\'' +
                ", remark='" + remark + '\'' +
                ", createTime='" + createTime + '\'' +
                ", versionForce='" + versionForce + '\'' +
                '}';
    }

}
