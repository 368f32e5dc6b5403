/*
 * Plain holder for one experience entry: id, free-text content, and start and end dates kept as
 * strings.
 */
package com.cyrorel.mx.model;

/**
 * A teaching-experience entry; end "1970-01-01" stands for "until now".
 */
public class Experience extends Entity {
    private int id;
    private String start;
    /**
     * A string, not a date, so the 1970-01-01 marker must be matched as text; nothing here parses
     * either date.
     */
    private String end;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
