/*
 * Holds one carousel entry: an image address, a link target and an optional already-loaded Bitmap.
 * Equality and hashing use only the two strings, so entries with the same addresses are equal
 * whether or not their bitmaps are loaded.
 */
package com.ixterix.hxzt.bean;

import android.graphics.Bitmap;

/** 
 * @ClassName: AdvertiseGallery
 * @Description: 图片轮播对象类
 */
public class AdvertiseGallery {
	private String bmpUrl;
	private String url;
	/**
	 * Set only through the three-argument constructor, since there is no setter; the other
	 * constructors leave it null.
	 */
	private Bitmap bmp;
	public AdvertiseGallery() {
	}
	public AdvertiseGallery(String bmpUrl, String url) {
		this.bmpUrl = bmpUrl;
		this.url = url;
	}
	public AdvertiseGallery(String bmpUrl, String url,Bitmap bmp) {
		this.bmpUrl = bmpUrl;
		this.url = url;
		this.bmp = bmp;
	}
	public String getBmpUrl() {
		return bmpUrl;
	}
	public void setBmpUrl(String bmpUrl) {
		this.bmpUrl = bmpUrl;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public Bitmap getBmp() {
		return bmp;
	}
	@Override
	public String toString() {
		return "AdvertiseGallery [BmpUrl=" + bmpUrl + ", url=" + url + "]";
	}
	/**
	 * Combines the two strings with multiplier 31, with null counting as 0. This matches equals
	 * treating two nulls as equal.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((bmpUrl == null) ? 0 : bmpUrl.hashCode());
		result = prime * result + ((url == null) ? 0 : url.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		AdvertiseGallery other = (AdvertiseGallery) obj;
		if (bmpUrl == null) {
			if (other.bmpUrl != null)
				return false;
		} else if (!bmpUrl.equals(other.bmpUrl))
			return false;
		if (url == null) {
			if (other.url != null)
				return false;
		} else if (!url.equals(other.url))
			return false;
		return true;
	}
}
