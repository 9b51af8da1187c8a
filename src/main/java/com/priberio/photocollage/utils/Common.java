/*
 * Shared static settings: a fade duration, a sticker service base address, and relative folder
 * paths for unpacked background, sticker and card content.
 */
package com.priberio.photocollage.utils;

public class Common {
    public static int DOWNLOADABLE_TYPE;
    public static int FADE_DURATION = 1000;
    public static String BASE_URL_STICKER = "http://sticker-service.example/api/";

    public static String FOLDER_BACK_GROUND ="/unzipFolder/backGround/";
    public static String FOLDER_STICKER ="/unzipFolder/sticker/";
    public static String FOLDER_CARD ="/unzipFolder/card/";
}
