package com.belrito.base.model;

import java.io.Serializable;

import io.realm.RealmObject;

/**
 * One medium of a product: an image, a video, an external (hosted) video or a 3D model.
 */
public class Media extends RealmObject implements Serializable {
    private String url;
    private String mediaType;
    private String previewUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }
}
