/*
 * Holds a university's id, name, logo and tags as plain public fields.
 */
package edu.ralriria.android.entity;

public class UniversityItem {

    public long id;
    public String name;
    public String logo;
    public String tags;
    
}
