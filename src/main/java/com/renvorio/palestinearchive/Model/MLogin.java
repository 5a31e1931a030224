/*
 * Read-only record of one account row from the GetLoginUser reply, or the fallback account with
 * NO_DATA texts and all three flags 0.
 */
package com.renvorio.palestinearchive.Model;

// a user account as the server sends it on login
public class MLogin {
    private String fname, lname, email;
    private int active, block, deleted;

    public MLogin(String fname, String lname, String email, int active, int block, int deleted) {
        this.fname = fname;
        this.lname = lname;
        this.email = email;
        this.active = active;
        this.block = block;
        this.deleted = deleted;
    }

    public String getFname() { return fname; }
    public String getLname() { return lname; }
    public String getEmail() { return email; }
    public int getActive() { return active; }
    public int getBlock() { return block; }
    public int getDeleted() { return deleted; }

    @Override
    public String toString() {
        // Gives one line of the form "fname lname <email> active=1 block=0 deleted=0"; a null name
        // prints as "null".
        return fname + " " + lname + " <" + email + "> active=" + active + " block=" + block + " deleted=" + deleted;
    }
}
