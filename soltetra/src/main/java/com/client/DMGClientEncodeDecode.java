package com.client;

/**
 * Client-side encoding and decoding for the DMG web service; the controller only creates it.
 */
public class DMGClientEncodeDecode {
}
