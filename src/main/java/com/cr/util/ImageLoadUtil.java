/*
 * Wraps Picasso loads into an ImageView, with each call building a request from the app context
 * held by the app data. The overloads differ in source (URL string, drawable resource id or Uri),
 * optional placeholder, completion callback, resizing with rotation, or a circle transformation
 * whose border defaults to white. getImage loads synchronously and returns the Bitmap instead of
 * filling a view.
 */
package com.cr.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;

import com.cr.common.appData.AppDataFactory;
import com.cr.util.part.RotateTransFormation;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.IOException;

public class ImageLoadUtil {

    public static void loadResizeRotateBitmap(String imgUrl,int width,int height,int rotation,ImageView imageView){
        // A rotation of 0 skips the rotate transformation. Any other value passes the URL and the
        // angle to RotateTransFormation after the resize.
        if(rotation==0){
            Picasso.with(AppDataFactory.getAppData().getContext())
                    .load(imgUrl)
                    .resize(width,height)
                    .into(imageView);
        }else{
            Picasso.with(AppDataFactory.getAppData().getContext())
                    .load(imgUrl)
                    .resize(width,height)
                    .transform(new RotateTransFormation(imgUrl,rotation))
                    .into(imageView);
        }
    }

    public static void loadCirImage(ImageView imageView, int imgId, int borderSize , int borderColor){
        // The resource id, turned into text, goes to CircleImageTransForm along with the border
        // size and colour.
        Picasso.with(AppDataFactory.getAppData().getContext())
                .load(imgId)
                .transform(new CircleImageTransForm(imgId+"",borderSize,borderColor))
                .into(imageView);
    }

    /**
     * Same as above, but with a white border.
     */
    public static void loadCirImage(ImageView imageView, int imgId, int borderSize){
        Picasso.with(AppDataFactory.getAppData().getContext())
                .load(imgId)
                .transform(new CircleImageTransForm(imgId+"",borderSize,Color.WHITE))
                .into(imageView);
    }
    public static void loadCirImage(String url, ImageView imageView,int placeholder, int borderSize , int borderColor){
        // The placeholder shows while the URL loads, and the URL is also passed to the circle
        // transformation.
        Picasso.with(AppDataFactory.getAppData().getContext())
                .load(url)
                .placeholder(placeholder)
                .transform(new CircleImageTransForm(url ,borderSize,borderColor))
                .into(imageView);
    }

    public static void loadCirImage(String url, ImageView imageView,int placeholder, int borderSize){
        Picasso.with(AppDataFactory.getAppData().getContext())
                .load(url)
                .placeholder(placeholder)
                .transform(new CircleImageTransForm(url , borderSize,Color.WHITE))
                .into(imageView);
    }

    public static void loadCirImage(String url, ImageView imageView, int borderSize){
        Picasso.with(AppDataFactory.getAppData().getContext())
                .load(url)
                .transform(new CircleImageTransForm(url , borderSize,Color.WHITE))
                .into(imageView);
    }

    /**
     * The callback is handed to into(), so Picasso reports success or error after the circular
     * image is set.
     */
    public static void loadCirImage(String url, ImageView imageView,int placeholder,  int borderSize,Callback callback ){
        Picasso.with(AppDataFactory.getAppData().getContext())
                .load(url)
                .placeholder(placeholder)
                .transform(new CircleImageTransForm(url, borderSize ,Color.WHITE))
                .into(imageView,callback);
    }

    /**
     * No transformation is applied, and the placeholder resource shows until the download
     * finishes.
     */
    public static void loadImage(String url, ImageView imageView, int placeholder){
        Picasso.with(AppDataFactory.getAppData().getContext())
                .load(url)
                .placeholder(placeholder)
                .into(imageView);
    }

    /**
     * The callback learns whether the load succeeded or failed, and the placeholder shows in the
     * meantime.
     */
    public static void loadImage(String url, ImageView imageView, int placeholder, Callback callback){
        Picasso.with(AppDataFactory.getAppData().getContext())
                .load(url)
                .placeholder(placeholder)
                .into(imageView,callback);
    }

    public static void loadImage(String url, ImageView imageView, int placeholder, Transformation transformation){
        Picasso.with(AppDataFactory.getAppData().getContext())
                .load(url)
                .placeholder(placeholder)
                .transform(transformation)
                .into(imageView);
    }

    public static void loadImage(String url, ImageView imageView){
        Picasso.with(AppDataFactory.getAppData().getContext())
                .load(url)
                .into(imageView);
    }

    /**
     * The caller's transformation runs on the decoded image before it is displayed.
     */
    public static void loadImage(String url, ImageView imageView, Transformation transformation){
        Picasso.with(AppDataFactory.getAppData().getContext())
                .load(url)
                .transform(transformation)
                .into(imageView);
    }

    public static void loadImage(String url, ImageView imageView, Callback callback){
        Picasso.with(AppDataFactory.getAppData().getContext())
                .load(url)
                .into(imageView,callback);
    }

    /**
     * noPlaceholder keeps the view's current image in place while the Uri loads, rather than
     * clearing it.
     */
    public static void loadImage(Uri uri, ImageView imageView){
        Picasso.with(AppDataFactory.getAppData().getContext())
                .load(uri)
                .noPlaceholder()
                .into(imageView);
    }

    public static Bitmap getImage(String url){
       try {
           // Picasso's get() blocks until the bitmap has loaded, so this must run off the main
           // thread. An IOException is printed and null is returned.
           return Picasso.with(AppDataFactory.getAppData().getContext())
                   .load(url).get();
       } catch (IOException e) {
           e.printStackTrace();
       }
        return null;
   }
}
