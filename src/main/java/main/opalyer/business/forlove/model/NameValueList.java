/*
 * Gson model for a reply whose data key holds a list of name and value pairs, both kept as
 * strings. getData returns null when the key is absent.
 */
package main.opalyer.business.forlove.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import main.opalyer.Data.DataBase;

public class NameValueList extends DataBase{

    @SerializedName("data")
    private List<NameValue> data;

    public List<NameValue> getData() {
        return data;
    }

    public static class NameValue extends DataBase{

        @SerializedName("name")
        private String name;

        @SerializedName("value")
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
