/*
 * One archive person held as fifteen strings. It is built by VolleyRequests.parse from a search
 * reply, by the fallback with every field set to NO_DATA, and by DatabaseHandler from a stored
 * favourite. It implements Serializable, so the whole object can be written by Java serialization.
 */
package com.renvorio.palestinearchive.Model;

import java.io.Serializable;

// one person of the archive, as the server sends it
public class MPsInof implements Serializable {
    /**
     * Numbers and codes are kept as the strings the server sent, in the same order as the
     * constructor parameters and the favorites columns.
     */
    private String id, name, father, gfather, family, mother, hae, birth, numage, nahea,
            mohafzacode, areacode, numhae, numhome, image;

    public MPsInof(String id, String name, String father, String gfather, String family, String mother,
                   String hae, String birth, String numage, String nahea, String mohafzacode,
                   String areacode, String numhae, String numhome, String image) {
        this.id = id;
        this.name = name;
        this.father = father;
        this.gfather = gfather;
        this.family = family;
        this.mother = mother;
        this.hae = hae;
        this.birth = birth;
        this.numage = numage;
        this.nahea = nahea;
        this.mohafzacode = mohafzacode;
        this.areacode = areacode;
        this.numhae = numhae;
        this.numhome = numhome;
        this.image = image;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getFather() { return father; }
    public String getGfather() { return gfather; }
    public String getFamily() { return family; }
    public String getMother() { return mother; }
    public String getHae() { return hae; }
    public String getBirth() { return birth; }
    public String getNumage() { return numage; }
    public String getNahea() { return nahea; }
    public String getMohafzacode() { return mohafzacode; }
    public String getAreacode() { return areacode; }
    public String getNumhae() { return numhae; }
    public String getNumhome() { return numhome; }
    public String getImage() { return image; }

    /**
     * image is the only field that can change after construction; a change reaches the favorites
     * table only when addContact stores the object again.
     */
    public void setImage(String image) { this.image = image; }
}
