/*
 * Plain mutable holder with public fields and no constructor logic; any field left unset stays
 * null or zero.
 */
package com.ixbevia.photovideogallary.Model;

/**
 * One folder (bucket) or one file of the gallery, filled field by field by the screens that list
 * them.
 */
public class Album {

    public String id;

    public String name;

    // Path of the file itself, or of the folder's cover picture
    public String strImagePath;

    public long coverId;

    public int count;
}
