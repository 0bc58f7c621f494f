/*
 * Supplies Glide RequestOptions that use error_img_bg as both placeholder and error image.
 * getInstance must run before either getApply overload, because it builds the shared options they
 * return or clone. getApplyOfNoCache always builds a fresh set that skips the memory and disk
 * caches.
 */
package com.pribebex.intermodal.tools;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pribebex.intermodal.R;

public class GlideUtils {
    private static GlideUtils glideUtils;
    private static RequestOptions options;

    public static GlideUtils getInstance(){
        if(glideUtils==null){
            glideUtils=new GlideUtils();
        }
        if(options==null){
            options=new RequestOptions()
                    .placeholder(R.drawable.error_img_bg)
                    .error(R.drawable.error_img_bg);
        }
        return glideUtils;
    }

    public RequestOptions getApply(){
        return options;
    }

    public RequestOptions getApply(int src){
        // Cloning leaves the shared options with their default drawable, while this copy uses src
        // for both placeholder and error.
        return options.clone().error(src).placeholder(src);
    }

    public RequestOptions getApplyOfNoCache(){
        return new RequestOptions()
                .placeholder(R.drawable.error_img_bg)
                .error(R.drawable.error_img_bg)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
    }

}
