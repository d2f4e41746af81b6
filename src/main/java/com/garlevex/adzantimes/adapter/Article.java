/*
 * Plain data holder with a getter and a setter per field except imgLink; it parses and checks
 * nothing, so any field may be null.
 */
package com.garlevex.adzantimes.adapter;

/**
 * One feed item, as stored in the berita table. menu holds the feed's number as text.
 */
public class Article {
	private String title;
	private String description;
	/**
	 * Kept as the text it arrives in; nothing here parses it as a date.
	 */
	private String pubDate;
	private String url;
	private String imgLink;
	private String menu;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Nothing sets it, so it is stored as null.
	 */
	public String getImgLink() {
		return imgLink;
	}

	public String getMenu() {
		return menu;
	}

	public void setMenu(String menu) {
		this.menu = menu;
	}
}
