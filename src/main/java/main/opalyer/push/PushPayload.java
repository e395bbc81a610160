package main.opalyer.push;

import android.os.Bundle;

import main.opalyer.Data.TranBundleData;

/**
 * What a push message carries: the screen type to open (the TranBundleData types), its content (a
 * game index, a URL...), a name, and the text to show.
 */
public class PushPayload {
    /**
     * The fields default to empty strings rather than null.
     */
    public String type = "";
    public String content = "";
    public String name = "";
    public String message = "";

    /**
     * The launch extras for the screen this message opens: "extra_bundle" with the payload as a
     * TranBundleData; null when the type is not a number.
     */
    public Bundle getBundle() {
        try {
            Bundle bundle = new Bundle();
            // type must be a decimal int such as "3". An empty or non-numeric type throws here and
            // yields null, and the click intent then carries only its id.
            bundle.putSerializable("extra_bundle", new TranBundleData(Integer.parseInt(type), content, name));
            return bundle;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
