/*
 * Groups three integral figures, kept as strings, with two lists of name, type and count entries,
 * one for orders and one for members. The two nested bean classes have identical fields but are
 * separate types, so a list of one cannot be assigned to the other. Accessors only read or assign
 * fields with no checks, and the list getters hand back the stored list itself, so changes made
 * through a returned list show up in this object.
 */
package com.lansaren.store.api.resp;

import java.util.List;

public class MyTeamIncomeResp {

    public String todayIntegral;
    public String curIntegral;
    public String totalIntegral;
    /**
     * Both lists are null until set, so callers must handle null as well as an empty list.
     */
    public List<OrderListBean> orderList;
    public List<MemberListBean> memberList;

    public String getCurIntegral() {
        return curIntegral;
    }

    public List<MemberListBean> getMemberList() {
        return memberList;
    }

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public String getTodayIntegral() {
        return todayIntegral;
    }

    public String getTotalIntegral() {
        return totalIntegral;
    }

    public void setCurIntegral(String curIntegral) {
        this.curIntegral = curIntegral;
    }

    public void setMemberList(List<MemberListBean> memberList) {
        this.memberList = memberList;
    }

    public void setOrderList(List<OrderListBean> orderList) {
        this.orderList = orderList;
    }

    public void setTodayIntegral(String todayIntegral) {
        this.todayIntegral = todayIntegral;
    }

    public void setTotalIntegral(String totalIntegral) {
        this.totalIntegral = totalIntegral;
    }

    /**
     * count and type are ints that default to 0, while name defaults to null.
     */
    public static class OrderListBean {
        public int getCount() {
            return count;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String name;
        public int type;
        public int count;
    }

    /**
     * Same fields as OrderListBean, but a change to one class does not carry over to the other.
     */
    public static class MemberListBean {
        public int getCount() {
            return count;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String name;
        public int type;
        public int count;
    }
}
