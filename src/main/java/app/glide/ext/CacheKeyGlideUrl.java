/*
 * Hands Glide a URL whose cache key drops everything from the last question mark on, while super
 * still receives the full URL.
 */
package app.glide.ext;

import com.bumptech.glide.load.model.GlideUrl;

public class CacheKeyGlideUrl extends GlideUrl {
    private String url;
    public CacheKeyGlideUrl(String url) {
        super(url);
        this.url = url;
    }
    @Override
    public String getCacheKey() {
        if(url.contains("?")) {
            // For a/img.png?t=1 the key is a/img.png; lastIndexOf means a?b?c keeps a?b as its
            // key.
            return this.url.substring(0, this.url.lastIndexOf("?"));
        }
        else{
            return this.url;
        }
    }


}
