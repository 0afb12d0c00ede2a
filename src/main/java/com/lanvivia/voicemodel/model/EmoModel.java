/*
 * Plain entity for one stored emoticon, with a nullable Long key plus name, sign and url.
 * EmoModelDao builds rows into the four-argument constructor and sets id after an insert.
 */
package com.lanvivia.voicemodel.model;

/**
 * A recently used emoticon, stored by EmoModelDao (table EMO_MODEL).
 */
public class EmoModel {
    /**
     * id is a boxed Long so that null can mean the row is not inserted yet; EmoModelDao.hasKey
     * tests exactly that.
     */
    private Long id;
    private String name;
    private String sign;
    private String url;

    public EmoModel(Long id, String name, String sign, String url) {
        this.id = id;
        this.name = name;
        this.sign = sign;
        this.url = url;
    }

    public EmoModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
