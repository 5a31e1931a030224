package com.renvorio.palestinearchive.Model;

// an area: its code and its Arabic name
public class MAreas {
    public String areacode, areaname;

    public MAreas(String areacode, String areaname) {
        this.areacode = areacode;
        this.areaname = areaname;
    }
}
