/*
 * Represents one row of a city list, which is either a letter heading or a city, told apart by the
 * type field.
 */
package com.lansaren.store.bean;

public class CityBean {

    /**
     * Values for type. Nothing in this class links type to which of letter or cityName is filled
     * in.
     */
    public static final int LETTER = 1;
    public static final int CITY = 2;

    public int type;
    public String letter;
    public String cityName;

    public String getCityName() {
        return cityName;
    }

    public String getLetter() {
        return letter;
    }

    public int getType() {
        return type;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setType(int type) {
        this.type = type;
    }
}
