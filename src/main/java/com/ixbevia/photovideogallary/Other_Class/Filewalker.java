/*
 * Recursively walks a directory depth first and appends an Album with path and name for every
 * non-directory entry to the shared Glob.fileList. It never clears the list, so results of an
 * earlier walk stay in front. Entry order follows listFiles, which promises none.
 */
package com.ixbevia.photovideogallary.Other_Class;

import com.ixbevia.photovideogallary.Model.Album;

import java.io.File;

/**
 * Adds every file under a folder, sub folders included, to Glob.fileList.
 */
public class Filewalker {

    public void walk(String path) {
        File[] files = new File(path).listFiles();
        // A missing folder (or one that cannot be read) adds nothing
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                walk(file.getAbsolutePath());
            } else {
                Album album = new Album();
                album.strImagePath = file.getAbsolutePath();
                album.name = file.getName();
                Glob.fileList.add(album);
            }
        }
    }
}
