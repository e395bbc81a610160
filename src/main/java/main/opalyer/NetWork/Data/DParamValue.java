/*
 * Holds one query parameter as a name and value, convertible to and from "name=value" text.
 */
package main.opalyer.NetWork.Data;

/**
 * Descrip: 请求连接中参数键值对
 */

public class DParamValue {


    public String param;
    public String value;

    public DParamValue(String param, String value) {
        this.param = param;
        this.value = value;
    }

    public String getValues() {
        return param + "=" + value;
    }

    /**
     * Splits on every "=": "a=b" gives a and b, while "a=b=c", "a=" and "a" all give param a and
     * an empty value. Null input leaves both fields null.
     */
    public DParamValue(String string) {

        try {
            String[] _data = string.split("=");
            if (_data.length == 2) {
                param = _data[0];
                value = _data[1];
            } else {
                param = _data[0];
                value = "";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public DParamValue() {
        param = "";
        value = "";
    }
}
