package main.opalyer.business.gamedetail.comment.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * A game's fine comment types (comment_type_list). Each type has an id, which filters the
 * comment list and is sent when a fine comment is given a type, and the name shown for it.
 */
public class FineCommentTypeData extends DataBase {

    @SerializedName("fine_type_list")
    private List<FineTypeListBean> fineTypeList;

    public List<FineTypeListBean> getFineTypeList() {
        return fineTypeList;
    }

    public void setFineTypeList(List<FineTypeListBean> fineTypeList) {
        this.fineTypeList = fineTypeList;
    }

    @Override
    public void check() {
        super.check();
        if (fineTypeList == null) {
            fineTypeList = new ArrayList<>();
        }
        for (FineTypeListBean bean : fineTypeList) {
            if (bean != null) {
                bean.check();
            }
        }
    }

    public static class FineTypeListBean extends DataBase {
        @SerializedName("type_id")
        private int typeId;
        @SerializedName("type_name")
        private String typeName;

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        @Override
        public void check() {
            super.check();
            if (typeName == null) {
                typeName = "";
            }
        }
    }
}
