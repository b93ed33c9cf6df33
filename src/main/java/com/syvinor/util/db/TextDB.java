package com.syvinor.util.db;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Row of the DBFlow demo table TextDB; TextDB_Adapter reads and writes the public fields.
 */
public class TextDB extends BaseModel {
    public long id;
    public String name;
    public int age;
    public String content;

    public void setName(String name) {
        this.name = name;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
