/*
 * Holds the text, scores and links of one result as mutable fields, each with a getter and a
 * setter. Every field starts as null, 0 or 0f until its setter runs. Three groups (aiqing, shiye,
 * caifu) share a key, text and float value pattern, and five more pair a title with content.
 * setXiangcsText is the one setter that does not store its argument.
 */
package com.obvivia.app.bean;

import java.util.Random;

public class FaceSecondBean {

    private String title;
    private String mark;
    /**
     * score and persent are held as strings, so any numeric handling is left to the code that
     * reads them.
     */
    private String score;
    private int type;
    private String motto;
    private String linkUrl;
    private String faceUrl;
    private String faceDesc;
    private String persent;
    private String starUrl;

    private String aiqingkey;
    private String aiqingText;
    /**
     * The three float values default to 0f and take whatever float the setter receives; no range
     * is checked.
     */
    private float aiqingValue;
    private String shiyekey;
    private String shiyeText;
    private float shiyeValue;

    private String caifukey;
    private String caifuText;
    private float caifuValue;
    /**
     * xiangcsText has no matching key or value field; its setter fills it with a random number
     * written as text.
     */
    private String xiangcsText;

    /**
     * Five title and content pairs follow, each a plain pair of strings with no link between them
     * in code.
     */
    private String meimaoTitle;
    private String meimaoContent;

    private String lianxingTitle;
    private String lianxingContent;

    private String zuichunTitle;
    private String zuichunContent;

    private String biziTitle;
    private String biziContent;

    private String yanjingTitle;
    private String yanjingContent;

    public String getTitle() {
        return title;
    }

    public String getMark() {
        return mark;
    }

    public String getScore() {
        return score;
    }

    public int getType() {
        return type;
    }

    public String getMotto() {
        return motto;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getFaceDesc() {
        return faceDesc;
    }

    public String getPersent() {
        return persent;
    }

    public String getStarUrl() {
        return starUrl;
    }

    public String getAiqingkey() {
        return aiqingkey;
    }

    public String getAiqingText() {
        return aiqingText;
    }

    public float getAiqingValue() {
        return aiqingValue;
    }

    public String getShiyekey() {
        return shiyekey;
    }

    public String getShiyeText() {
        return shiyeText;
    }

    public float getShiyeValue() {
        return shiyeValue;
    }

    public String getCaifukey() {
        return caifukey;
    }

    public String getCaifuText() {
        return caifuText;
    }

    public float getCaifuValue() {
        return caifuValue;
    }

    public String getMeimaoTitle() {
        return meimaoTitle;
    }

    public String getMeimaoContent() {
        return meimaoContent;
    }

    public String getLianxingTitle() {
        return lianxingTitle;
    }

    public String getLianxingContent() {
        return lianxingContent;
    }

    public String getZuichunTitle() {
        return zuichunTitle;
    }

    public String getZuichunContent() {
        return zuichunContent;
    }

    public String getBiziTitle() {
        return biziTitle;
    }

    public String getBiziContent() {
        return biziContent;
    }

    public String getYanjingTitle() {
        return yanjingTitle;
    }

    public String getYanjingContent() {
        return yanjingContent;
    }

    /**
     * Returns null until setXiangcsText has run at least once, since no other code assigns this
     * field.
     */
    public String getXiangcsText() {
        return xiangcsText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setFaceDesc(String faceDesc) {
        this.faceDesc = faceDesc;
    }

    public void setPersent(String persent) {
        this.persent = persent;
    }

    public void setStarUrl(String starUrl) {
        this.starUrl = starUrl;
    }

    public void setAiqingkey(String aiqingkey) {
        this.aiqingkey = aiqingkey;
    }

    public void setAiqingText(String aiqingText) {
        this.aiqingText = aiqingText;
    }

    public void setAiqingValue(float aiqingValue) {
        this.aiqingValue = aiqingValue;
    }

    public void setShiyekey(String shiyekey) {
        this.shiyekey = shiyekey;
    }

    public void setShiyeText(String shiyeText) {
        this.shiyeText = shiyeText;
    }

    public void setShiyeValue(float shiyeValue) {
        this.shiyeValue = shiyeValue;
    }

    public void setCaifukey(String caifukey) {
        this.caifukey = caifukey;
    }

    public void setCaifuText(String caifuText) {
        this.caifuText = caifuText;
    }

    public void setCaifuValue(float caifuValue) {
        this.caifuValue = caifuValue;
    }

    // The argument is ignored; a random value from 10 to 1000 is stored instead.
    public void setXiangcsText(String xiangcsText) {
        // A new Random is made on each call, so repeated calls usually store different numbers.
        Random random =new Random();
        int num = random.nextInt(1000);
        // nextInt(1000) gives 0 to 999; for num 995, 995 % 991 is 4 and "14" is stored, while num
        // 990 stores "1000".
        this.xiangcsText = String.valueOf(num%991+10);
    }


    public void setMeimaoTitle(String meimaoTitle) {
        this.meimaoTitle = meimaoTitle;
    }

    public void setMeimaoContent(String meimaoContent) {
        this.meimaoContent = meimaoContent;
    }

    public void setLianxingTitle(String lianxingTitle) {
        this.lianxingTitle = lianxingTitle;
    }

    public void setLianxingContent(String lianxingContent) {
        this.lianxingContent = lianxingContent;
    }

    public void setZuichunTitle(String zuichunTitle) {
        this.zuichunTitle = zuichunTitle;
    }

    public void setZuichunContent(String zuichunContent) {
        this.zuichunContent = zuichunContent;
    }

    public void setBiziTitle(String biziTitle) {
        this.biziTitle = biziTitle;
    }

    public void setBiziContent(String biziContent) {
        this.biziContent = biziContent;
    }

    public void setYanjingTitle(String yanjingTitle) {
        this.yanjingTitle = yanjingTitle;
    }

    public void setYanjingContent(String yanjingContent) {
        this.yanjingContent = yanjingContent;
    }
}
