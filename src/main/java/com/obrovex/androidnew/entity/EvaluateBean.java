/*
 * Holds one evaluation's scalar fields beside a list of AppealEntityVOSBean objects, one per
 * appeal. fastjson fills both through the setters and builds the nested beans from the JSON array
 * keyed appealEntityVOS. The label chips are not parsed here: they stay as JSON text in labelJson.
 */
package com.obrovex.androidnew.entity;

import java.util.List;

/**
 * A customer's evaluation of the rider, with the rider's appeals against it.
 */
public class EvaluateBean {
    private String id;   // 评价id
    private String userNickName;   // 用户昵称
    private String userHeadUrl;   // 用户头像
    private String dateStr;   // 评价时间
    private int score;   // 评分
    private int orderType;   // 订单类型
    /**
     * A JSON array kept as text, not a list. Parsing it with fastjson into RiderLabel objects
     * (name, type) gives the chips to show.
     */
    private String labelJson;   // 标签 JSON数组文本
    private String content;   // 评价内容
    /**
     * When the key is absent this reads 0, which is none of 1, 2 or 3. Code that branches on the
     * three states must allow a fourth value.
     */
    private int appealStatus;   // 申诉状态 1申诉中 2成功 3失败
    private int isComplaint;   // 是否投诉 1是
    /**
     * Null, not an empty list, when the reply has no appealEntityVOS key. Check before iterating.
     */
    private List<AppealEntityVOSBean> appealEntityVOS;   // 申诉记录

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getLabelJson() {
        return labelJson;
    }

    public void setLabelJson(String labelJson) {
        this.labelJson = labelJson;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAppealStatus() {
        return appealStatus;
    }

    public void setAppealStatus(int appealStatus) {
        this.appealStatus = appealStatus;
    }

    public int getIsComplaint() {
        return isComplaint;
    }

    public void setIsComplaint(int isComplaint) {
        this.isComplaint = isComplaint;
    }

    /**
     * Returns the stored list object itself, so adding to or removing from it changes this bean.
     */
    public List<AppealEntityVOSBean> getAppealEntityVOS() {
        return appealEntityVOS;
    }

    public void setAppealEntityVOS(List<AppealEntityVOSBean> appealEntityVOS) {
        this.appealEntityVOS = appealEntityVOS;
    }

    /**
     * One appeal against the evaluation: what the rider wrote and the reviewer's remarks.
     */
    public static class AppealEntityVOSBean {
        /**
         * The rider's text and the reviewer's remarks are separate strings. Either one stays null
         * when the server omits it.
         */
        private String content;          // 骑手描述
        private String examineRemarks;   // 审核备注

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getExamineRemarks() {
            return examineRemarks;
        }

        public void setExamineRemarks(String examineRemarks) {
            this.examineRemarks = examineRemarks;
        }
    }

}
