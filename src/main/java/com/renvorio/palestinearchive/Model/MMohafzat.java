package com.renvorio.palestinearchive.Model;

// a province: its code and its Arabic name
public class MMohafzat {
    public String nummohafza, namemohafza;

    /**
     * Both fields are kept exactly as given; nothing checks them.
     */
    public MMohafzat(String nummohafza, String namemohafza) {
        this.nummohafza = nummohafza;
        this.namemohafza = namemohafza;
    }
}
