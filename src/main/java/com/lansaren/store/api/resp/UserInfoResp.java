/*
 * The user's profile as returned by the server. Its four text fields have the same names and types
 * as UpdateUserInfoReq, so edits can start from these values. Any field may be null if omitted.
 */
package com.lansaren.store.api.resp;

/**
 * The user's profile: avatar path, name, gender and birthday.
 */
public class UserInfoResp {
    public String birthday;
    public String gender;
    public String name;
    public String path;

    public String getBirthday() {
        return birthday;
    }

    public String getGender() {
        return gender;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
