package com.cyrorel.mx.util;

import com.cyrorel.mx.api.MxApi;

public class Tool {

    /**
     * The URL at which the backend serves a stored (uploaded) file's path.
     */
    public static String getImgThumb(String path) {
        return MxApi.getBaseUrl() + path;
    }
}
