/*
 * Plain data holder with public email, name and avata fields and no behavior.
 */
package com.renvorio.palestinearchive.LoginFile;

public class User {

    public  String email;
    public  String name;
    public String avata;

}
