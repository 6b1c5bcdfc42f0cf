/*
 * Holds one followed post as a plain object. UserInfoDao maps its eight fields to the USER_INFO
 * columns, in the same order as the full constructor.
 */
package com.valnerix.wj.qhtzpt.Gson;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 关注的帖子 (table USER_INFO, see UserInfoDao). id is the row key, null until insert assigns it;
 * follow is a plain column (TuiJianFragment stores 1), so any number of rows can hold the same value.
 * tuijianid is the post's id.
 */
@Entity
public class UserInfo {

    /**
     * AUTOINCREMENT in the table means ids of deleted rows are not reused.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * A primitive int, so it is never null and defaults to 0 when not set. This matches the NOT
     * NULL FOLLOW column.
     */
    private int follow;
    private String user;
    private String time;
    private String content;
    /**
     * Stored as the text received, like reply_num.
     */
    private String laud;
    private String reply_num;
    private String tuijianid;

    /**
     * Full constructor used by UserInfoDao.readEntity. The argument order must match the cursor
     * columns there.
     */
    public UserInfo(Long id, int follow, String user, String time, String content, String laud,
                    String reply_num, String tuijianid) {
        this.id = id;
        this.follow = follow;
        this.user = user;
        this.time = time;
        this.content = content;
        this.laud = laud;
        this.reply_num = reply_num;
        this.tuijianid = tuijianid;
    }

    /**
     * For new rows: passes a null id so insert leaves the key to the database, which writes it
     * back afterwards.
     */
    public UserInfo(int follow, String user, String time, String content, String laud,
                    String reply_num, String tuijianid) {
        this(null, follow, user, time, content, laud, reply_num, tuijianid);
    }

    public Long getId() {
        return id;
    }

    /**
     * Set by the DAO after insert. Setting it by hand makes save and update target that row id.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLaud() {
        return laud;
    }

    public void setLaud(String laud) {
        this.laud = laud;
    }

    public String getReply_num() {
        return reply_num;
    }

    public void setReply_num(String reply_num) {
        this.reply_num = reply_num;
    }

    public String getTuijianid() {
        return tuijianid;
    }

    public void setTuijianid(String tuijianid) {
        this.tuijianid = tuijianid;
    }
}
