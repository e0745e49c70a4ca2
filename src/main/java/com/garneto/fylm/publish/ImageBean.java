/*
 * Public so callers read msg directly; it stays null when the reply carries none.
 */
package com.garneto.fylm.publish;

/**
 * Reply of LyServerApi.uploadImage: msg carries the address of the uploaded file.
 */
public class ImageBean {
    public String msg;
}
