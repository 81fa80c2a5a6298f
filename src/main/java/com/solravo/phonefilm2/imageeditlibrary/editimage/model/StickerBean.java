package com.solravo.phonefilm2.imageeditlibrary.editimage.model;

/**
 * One entry of the sticker list.
 */
public class StickerBean {
}
