package com.lansaren.store.bean;

import java.util.List;

/**
 * The city list read from city.json.
 */
public class CityJsonBean {
    public List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One city: name and the code whose first letter groups it.
     */
    public static class RecordsBean {
        public String code;
        public String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
