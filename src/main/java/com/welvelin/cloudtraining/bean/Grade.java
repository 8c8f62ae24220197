/*
 * Holds one stage of a staged challenge as eight String fields, each tagged @JsonKey to match the
 * reply's keys, with plain getters and setters and no conversion. The class is Serializable, and
 * every field it holds is a String.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.io.Serializable;

public class Grade implements Serializable{
//    [{
//    "gatelevel": "等级",  => 关卡等级
    @JsonKey
    private String gatelevel;
//            "counts": "5", => 需完成次数
    @JsonKey
    private String counts;
//            "numbers": "0",    => 已完成次数
    @JsonKey
    private String numbers;
//            "bonus": "0",  => 闯关奖励体格币
    @JsonKey
    private String bonus;
//            "gatetime": "",    => 闯关时间
    @JsonKey
    private String gatetime;
//            "ispass": "1"  => 是否通过
    @JsonKey
    private String ispass;
    @JsonKey
    private  String gateid;
//    "condition": "完成4次不限时段进食，完成2次不限时段心境心德",
    @JsonKey
    private String condition;

    public String getGatelevel() {
        return gatelevel;
    }

    public void setGatelevel(String gatelevel) {
        this.gatelevel = gatelevel;
    }

    /**
     * counts and numbers are both text, so comparing them as strings orders "10" before "5". Parse
     * both with Integer.parseInt before checking whether numbers has reached counts.
     */
    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public String getNumbers() {
        return numbers;
    }

    public void setNumbers(String numbers) {
        this.numbers = numbers;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public String getGatetime() {
        return gatetime;
    }

    public void setGatetime(String gatetime) {
        this.gatetime = gatetime;
    }

    /**
     * Returns the raw pass flag text, not a boolean. Compare it with equals rather than ==, since
     * == on strings tests identity.
     */
    public String getIspass() {
        return ispass;
    }

    public void setIspass(String ispass) {
        this.ispass = ispass;
    }

    public String getGateid() {
        return gateid;
    }

    public void setGateid(String gateid) {
        this.gateid = gateid;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    @Override
    public String toString() {
        // Quotes every field, so a missing value shows as 'null' and an empty one as ''.
        return "Grade{" +
                "gatelevel='" + gatelevel + '\'' +
                ", counts='" + counts + '\'' +
                ", numbers='" + numbers + '\'' +
                ", bonus='" + bonus + '\'' +
                ", gatetime='" + gatetime + '\'' +
                ", ispass='" + ispass + '\'' +
                ", gateid='" + gateid + '\'' +
                ", condition='" + condition + '\'' +
                '}';
    }
}
