/*
 * Holds one viewed-article entry as a plain object. RecordDao reads and writes it column by
 * column.
 */
package com.valnerix.wj.qhtzpt.Gson;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 浏览记录 (table RECORD, see RecordDao). id is null until insert assigns the row id.
 */
@Entity
public class Record {

    /**
     * AUTOINCREMENT in the table means ids of deleted rows are not handed out again.
     */
    @Id(autoincrement = true)
    private Long id;
    private String title;
    private String time;
    private String url;

    /**
     * Full constructor used by RecordDao.readEntity. The argument order must match the cursor
     * order there.
     */
    public Record(Long id, String title, String time, String url) {
        this.id = id;
        this.title = title;
        this.time = time;
        this.url = url;
    }

    /**
     * Builds an empty record with all fields null, to be filled through setters. Until setId or
     * insert runs, id stays null.
     */
    public Record() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
