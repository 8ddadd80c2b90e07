/*
 * Mutable static fields act as process-wide state shared by the screens: lists, counters and flags
 * set by one screen and read by another. Their values last until they are overwritten or the
 * process ends.
 */
package com.ixbevia.photovideogallary.Other_Class;

import com.ixbevia.photovideogallary.Model.Album;

import java.util.ArrayList;

/**
 * Values shared between screens.
 */
public class Glob {

    // Folder under the storage root that unhidden videos go to
    public static String app_name = "PhotoVideoGallery";

    // Hidden folders, appended to the storage root as they are, so each starts with "/"
    public static String strHiddenImageFolderName = "/.PhotoVideoGallery/HiddenImages";
    public static String strHiddenVideoFolderName = "/.PhotoVideoGallery/HiddenVideos";

    // Intent extra keys
    public static final String cropImageUri = "cropImageUri";
    public static final String strImageEffectUri = "strImageEffectUri";

    // Files found by Filewalker
    public static ArrayList<Album> fileList = new ArrayList<>();

    public static int intCount = 0;

    public static int intViewPagerPosition = 0;

    // Which of Move / Copy the folder chooser is open for
    public static boolean blnMove = false;
    public static boolean blnCopy = false;
}
