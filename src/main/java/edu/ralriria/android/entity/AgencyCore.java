/*
 * Minimal agency identity, an id and a name, used as the base class of Agency.
 */
package edu.ralriria.android.entity;

public class AgencyCore {
    public String id;                   //机构 id
    public String name;                 //机构名称

    public AgencyCore() {
    }

    public AgencyCore(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
