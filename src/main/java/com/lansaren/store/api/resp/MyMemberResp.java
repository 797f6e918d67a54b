/*
 * One member entry with a head picture, mobile phone, name, register date and user type, all as
 * strings.
 */
package com.lansaren.store.api.resp;

public class MyMemberResp {
    public String headPic;
    /**
     * The mobile phone number is kept as text, which preserves leading zeros and plus signs.
     */
    public String mobilePhone;
    public String name;
    public String registerDate;    //注册日期
    /**
     * type is a String rather than an enum or an int, so matching on it is an exact text
     * comparison.
     */
    public String type;            //用户类型

    public String getHeadPic() {
        return headPic;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getName() {
        return name;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public String getType() {
        return type;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public void setType(String type) {
        this.type = type;
    }
}
