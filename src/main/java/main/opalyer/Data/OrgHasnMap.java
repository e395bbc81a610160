/*
 * Wraps a string-to-string HashMap; put returns this so calls can chain, and getHashMap returns
 * the field itself.
 */
package main.opalyer.Data;

import java.util.HashMap;

/**
 * D_HANSMAP
 * hashmap的上层的数据
 */
public class OrgHasnMap {
    private HashMap<String,String> hashMap=new HashMap<>();

    public OrgHasnMap put(String key,String keyValue){
        hashMap.put(key,keyValue);
        return this;
    }

    public HashMap<String, String> getHashMap() {
        return hashMap;
    }
}
