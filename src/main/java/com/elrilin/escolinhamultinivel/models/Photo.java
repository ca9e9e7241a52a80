package com.elrilin.escolinhamultinivel.models;

import com.elrilin.escolinhamultinivel.utils.Config;

/**
 * A picture on the photo server; url is the path below Config.URL_PHOTO.
 */
public class Photo {

    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFullUrl() {
        // This is plain concatenation. If url was never set, the result ends in "null".
        return Config.URL_PHOTO + url;
    }
}
