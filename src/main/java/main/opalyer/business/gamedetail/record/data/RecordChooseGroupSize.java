/*
 * Parsed group size data: two quality values, a low and a high size, and a seg_path string, each
 * taken from the JSON key in its annotation. check only defers to DataBase.
 */
package main.opalyer.business.gamedetail.record.data;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class RecordChooseGroupSize extends DataBase {

    @SerializedName("quality_oph")
    private int qualityOph;
    @SerializedName("quality_opl")
    private int qualityOpl;
    /**
     * Sizes are plain ints copied as sent, with no unit conversion here, and a missing key leaves
     * 0.
     */
    @SerializedName("low_size")
    private int lowSize;
    @SerializedName("high_size")
    private int highSize;
    @SerializedName("seg_path")
    private String segPath;


    public int getQualityOph() {
        return qualityOph;
    }

    public void setQualityOph(int qualityOph) {
        this.qualityOph = qualityOph;
    }

    public int getQualityOpl() {
        return qualityOpl;
    }

    public void setQualityOpl(int qualityOpl) {
        this.qualityOpl = qualityOpl;
    }

    public int getLowSize() {
        return lowSize;
    }

    public void setLowSize(int lowSize) {
        this.lowSize = lowSize;
    }

    public int getHighSize() {
        return highSize;
    }

    public void setHighSize(int highSize) {
        this.highSize = highSize;
    }

    public String getSegPath() {
        return segPath;
    }

    public void setSegPath(String segPath) {
        this.segPath = segPath;
    }

    @Override
    public void check() {
        super.check();
    }
}
