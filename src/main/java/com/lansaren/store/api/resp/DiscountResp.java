/*
 * Describes one discount entry. It holds a float amount, a day, a start and end date, an ID, a
 * rule description and rule type, an int state and a type string, all with getters and setters.
 */
package com.lansaren.store.api.resp;

public class DiscountResp {
    /**
     * amount is a float, and 0.1f, for example, is not exactly 0.1, so format it to a fixed number
     * of decimals before showing it.
     */
    public float amount;
    public String day;
    /**
     * The date fields are plain strings with no parsing, so their format is whatever the data
     * carries.
     */
    public String endDate;
    public String id;
    public String ruleDesc;
    public String ruleType;
    public String startDate;
    /**
     * state is an int and type is a String; no constants for either are defined here, so the
     * allowed values come from the data.
     */
    public int state;
    public String type;

    public float getAmount() {
        return amount;
    }

    public String getDay() {
        return day;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getId() {
        return id;
    }

    public String getRuleDesc() {
        return ruleDesc;
    }

    public String getRuleType() {
        return ruleType;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRuleDesc(String ruleDesc) {
        this.ruleDesc = ruleDesc;
    }

    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(String type) {
        this.type = type;
    }
}
