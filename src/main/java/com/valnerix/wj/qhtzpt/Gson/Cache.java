package com.valnerix.wj.qhtzpt.Gson;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 缓存 (table CACHE, see CacheDao). id is null until insert assigns the row id.
 */
@Entity
public class Cache {

    @Id(autoincrement = true)
    private Long id;
    private String content;

    public Cache(Long id, String content) {
        this.id = id;
        this.content = content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
