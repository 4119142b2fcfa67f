/*
 * Builds image URLs against the app's base image URL and adds imageMogr2 query strings for
 * thumbnails or centre crops. Full http or https URLs that point elsewhere pass through unchanged.
 * Bare keys are prefixed with the base URL, and an empty key maps to default.jpg under that base.
 */
package com.cr.util;

import android.text.TextUtils;

import com.cr.common.appData.AppDataFactory;

public class QiniuUtil {

    public static String getImageUrl(String url){

        if(isExternalUrl(url)){
            return url;
        }
         return getQiniuBaseUrl(url);
    }

    public static String getImageUrl(String url, int width){

        if(isExternalUrl(url)){
            return url;
        }

        url = getQiniuBaseUrl(url);

        // The key a/b.png with width 200 becomes the base URL plus
        // /a/b.png?imageMogr2/thumbnail/200x/format/jpg. A width of 0 or less adds no query.
        return width > 0 ? url + String.format("?imageMogr2/thumbnail/%dx/format/jpg", width) : url;
    }

    public static String getCompressImageUrl(String url, int width, int height){

        if(isExternalUrl(url)){
            return url;
        }

        url = getQiniuBaseUrl(url);
        return  width > 0 && height > 0 ?  url + String.format("?imageMogr2/thumbnail/%dx%d>/format/jpg", width, height, width, height) : url;
    }

    public static String getImageUrl(String url, int width, int height){

        if(isExternalUrl(url)){
            return url;
        }

        url = getQiniuBaseUrl(url);
        // The thumbnail step uses the !WxHr form before a centre crop of exactly width by height.
        // Both sizes must be positive, or no query is added.
        return  width > 0 && height > 0 ?  url + String.format("?imageMogr2/thumbnail/!%dx%dr/gravity/Center/crop/%dx%d/format/jpg", width, height, width, height) : url;
    }


    private static boolean isExternalUrl(String url){
        if(TextUtils.isEmpty(url)) return false;
        return ((url.indexOf("http://") > -1 ||  url.indexOf("https://") > -1) && !url.startsWith(AppDataFactory.getAppData().getBaseImageURL()));
    }


    private static String getQiniuBaseUrl(String url){
        if(!TextUtils.isEmpty(url) && url.startsWith(AppDataFactory.getAppData().getBaseImageURL()))
            return url;

        return  TextUtils.isEmpty(url) ? AppDataFactory.getAppData().getBaseImageURL()+ "/default.jpg" :  AppDataFactory.getAppData().getBaseImageURL()+ "/" + url;
    }




}
