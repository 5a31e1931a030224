/*
 * Read-only holder for the GetAppInfo reply that VolleyRequests.parse builds, one value per JSON
 * field, read back only through getters.
 */
package com.renvorio.palestinearchive.Model;

// the app's info on the server: versions, open flag, links and the server's credentials (encrypted)
public class MAppInfo {
    private String url, version, oldversion, username, p, website;
    private int open;

    /**
     * open is taken fourth, between oldversion and username, not in the order the fields are
     * declared.
     */
    public MAppInfo(String url, String version, String oldversion, int open, String username, String p, String website) {
        this.url = url;
        this.version = version;
        this.oldversion = oldversion;
        this.open = open;
        this.username = username;
        this.p = p;
        this.website = website;
    }

    public String getUrl() { return url; }
    public String getVersion() { return version; }
    public String getOldversion() { return oldversion; }
    public int getOpen() { return open; }
    public String getUsername() { return username; }
    public String getP() { return p; }
    public String getWebsite() { return website; }
}
