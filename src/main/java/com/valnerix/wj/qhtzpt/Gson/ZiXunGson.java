/*
 * Plain data holder for one list-style response: a numeric code, a message string and a list of
 * items. Each item bundles category, title, text, picture and link values. It holds no logic, so
 * every value arrives through the setters or through a field-based mapper and is read back through
 * the getters.
 */
package com.valnerix.wj.qhtzpt.Gson;

import java.util.List;

public class ZiXunGson {

    /**
     * Read back unchanged; the class gives no meaning to any code value.
     */
    private int code;
    private String msg;
    /**
     * Stays null until set, so callers that iterate getData() must handle a missing list as well
     * as an empty one.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The fields carry no annotations, so any mapper that binds by field name must find these
     * exact spellings, capital letters included. Renaming a field, or only its getter, would break
     * that match.
     */
    public static class DataBean {

        /**
         * Every item value is kept as a String, ids and times included, so callers must parse them
         * before doing arithmetic or comparing them.
         */
        private String CatId;
        private String Pic;
        private String Title;
        private String CreatedTime;
        private String ParentId;
        private String Name;
        private String EnName;
        private String Content;
        private String CatUrl;
        private String Url;
        private String Addtime;
        /**
         * Unlike its neighbours, this field starts with a lower-case letter. A name-based binding
         * needs a source key spelled the same way.
         */
        private String thumb;
        private String Thumb2;
        /**
         * The getters and setters below keep the source field names in their method names.
         */
        private String ContId;
        public String getContId() {
            return ContId;
        }

        public void setContId(String value) {
            this.ContId = value;
        }
        public String getCatId() {
            return CatId;
        }

        public void setCatId(String value) {
            this.CatId = value;
        }

        public String getThumb2() {
            return Thumb2;
        }

        public void setThumb2(String value) {
            this.Thumb2 = value;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String value) {
            this.Title = value;
        }

        public String getCreatedTime() {
            return CreatedTime;
        }

        public void setCreatedTime(String value) {
            this.CreatedTime = value;
        }

        public String getParentId() {
            return ParentId;
        }

        public void setParentId(String value) {
            this.ParentId = value;
        }

        public String getName() {
            return Name;
        }

        public void setName(String value) {
            this.Name = value;
        }

        public String getEnName() {
            return EnName;
        }

        public void setEnName(String value) {
            this.EnName = value;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String value) {
            this.Content = value;
        }

        public String getCatUrl() {
            return CatUrl;
        }

        public void setCatUrl(String value) {
            this.CatUrl = value;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String value) {
            this.Url = value;
        }

        public String getAddtime() {
            return Addtime;
        }

        public void setAddtime(String value) {
            this.Addtime = value;
        }

        public String getPic() {
            return Pic;
        }

        public void setPic(String value) {
            this.Pic = value;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }
}
