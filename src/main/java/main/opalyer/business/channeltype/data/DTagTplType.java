/*
 * Gson model for one tag's template settings. It holds a template id and type, several status
 * codes kept as strings, two solicit URLs, and a list of EditorContentBean entries. Each entry
 * gives an editor id, content, uname and avator. Both classes extend DataBase, and their check and
 * displayAll overrides only call the parent version.
 */
package main.opalyer.business.channeltype.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class DTagTplType extends DataBase{
    @SerializedName("tpl_id")
    private String tplId;
    /**
     * The status values arrive as strings, so code must compare them with string equality rather
     * than as numbers.
     */
    @SerializedName("c_status")
    private String cStatus;
    @SerializedName("tpl_type")
    private String tplType;
    @SerializedName("solicit_url")
    private String solicitUrl;
    @SerializedName("solicit_href_url")
    private String solicitHrefUrl;
    @SerializedName("solicit_status")
    private String solicitStatus;
    @SerializedName("editor_status")
    private String editorStatus;
    private List<EditorContentBean> editorContent;

    public String getTplId() {
        return tplId;
    }

    public void setTplId(String tplId) {
        this.tplId = tplId;
    }

    /**
     * The getter and setter spell the c_status field as CStatus.
     */
    public String getCStatus() {
        return cStatus;
    }

    public void setCStatus(String cStatus) {
        this.cStatus = cStatus;
    }

    public String getTplType() {
        return tplType;
    }

    public void setTplType(String tplType) {
        this.tplType = tplType;
    }

    public String getSolicitUrl() {
        return solicitUrl;
    }

    public void setSolicitUrl(String solicitUrl) {
        this.solicitUrl = solicitUrl;
    }

    public String getSolicitHrefUrl() {
        return solicitHrefUrl;
    }

    public void setSolicitHrefUrl(String solicitHrefUrl) {
        this.solicitHrefUrl = solicitHrefUrl;
    }

    public String getSolicitStatus() {
        return solicitStatus;
    }

    public void setSolicitStatus(String solicitStatus) {
        this.solicitStatus = solicitStatus;
    }

    public String getEditorStatus() {
        return editorStatus;
    }

    public void setEditorStatus(String editorStatus) {
        this.editorStatus = editorStatus;
    }

    /**
     * Returns the field directly rather than a copy.
     */
    public List<EditorContentBean> getEditorContent() {
        return editorContent;
    }

    public void setEditorContent(List<EditorContentBean> editorContent) {
        this.editorContent = editorContent;
    }

    @Override
    public void check() {
        super.check();
    }

    @Override
    protected void displayAll() {
        super.displayAll();
    }

    public static class EditorContentBean extends DataBase{
        @SerializedName("editor_id")
        private String editorId;
        @SerializedName("content")
        private String content;
        @SerializedName("uname")
        private String uname;
        /**
         * The JSON key is spelled avator, and the field and its accessors keep that spelling.
         */
        @SerializedName("avator")
        private String avator;

        public String getEditorId() {
            return editorId;
        }

        public void setEditorId(String editorId) {
            this.editorId = editorId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        @Override
        public void check() {
            super.check();
        }

        @Override
        protected void displayAll() {
            super.displayAll();
        }
    }
}
