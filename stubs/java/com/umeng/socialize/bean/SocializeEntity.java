package com.umeng.socialize.bean;

/** Stand-in for the umeng social share SDK: the content a controller shares. */
public class SocializeEntity {
    private String title;
    private String content;
    private String targetUrl;
    private String imageUrl;

    public void setShareContent(String title, String content, String targetUrl, String imageUrl) {
        this.title = title;
        this.content = content;
        this.targetUrl = targetUrl;
        this.imageUrl = imageUrl;
    }

    @Override
    public String toString() {
        return title + ": " + content + " " + targetUrl + " " + imageUrl;
    }
}
