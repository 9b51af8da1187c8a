/*
 * Gson-mapped model of one store entry read from JSON. Each annotated field takes the JSON key
 * named in its SerializedName, and nested objects are decoded into the cover and Detailmage types.
 * Callers read and replace values through plain getters and setters, none of which validate or
 * copy. The one field without annotations, isdowload, is set by the caller rather than taken from
 * the feed.
 */
package com.priberio.photocollage.models.store;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Detail {

    /**
     * Gson gives this untyped list JSON objects as maps and numbers as Double, so readers must
     * cast each element by its runtime type.
     */
    @SerializedName("payInfo")
    @Expose
    private List<Object> payInfo = null;

    /**
     * Numeric fields use Integer rather than int, so a key missing from the JSON leaves null, and
     * unboxing that into an int throws NullPointerException.
     */
    @SerializedName("blendMode")
    @Expose
    private Integer blendMode;
    @SerializedName("IAPItemId")
    @Expose
    private String iAPItemId;
    /**
     * Gson reads this key into an Integer, so the JSON value must be a whole number; a value with
     * a fractional part makes parsing fail.
     */
    @SerializedName("IAPPriceFloat")
    @Expose
    private Integer iAPPriceFloat;
    @SerializedName("sloganBgColor")
    @Expose
    private String sloganBgColor;
    @SerializedName("payitems")
    @Expose
    private String payitems;
    @SerializedName("iconValue")
    @Expose
    private String iconValue;
    @SerializedName("bundleId")
    @Expose
    private String bundleId;
    @SerializedName("videoUrl")
    @Expose
    private String videoUrl;
    @SerializedName("detailDescription")
    @Expose
    private String detailDescription;
    @SerializedName("previewBackgroundColor")
    @Expose
    private String previewBackgroundColor;
    @SerializedName("marketUrl")
    @Expose
    private String marketUrl;
    /**
     * The SerializedName string must match the feed key letter for letter; if the array is absent
     * the field stays null, not an empty list.
     */
    @SerializedName("detailmages")
    @Expose
    private List<Detailmage> detailmages = null;

    @SerializedName("isLimitedFree")
    @Expose
    private Integer isLimitedFree;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("displayName")
    @Expose
    private String displayName;
    @SerializedName("binaryData")
    @Expose
    private String binaryData;
    @SerializedName("ver")
    @Expose
    private Integer ver;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * This holds whatever number the feed sends; a check such as getIsVip() == 1 unboxes the value
     * and throws when the key was missing.
     */
    @SerializedName("isVip")
    @Expose
    private Integer isVip;

    @SerializedName("colorful")
    @Expose
    private Integer colorful;

    @SerializedName("unlockType")
    @Expose
    private Integer unlockType;

    @SerializedName("materialType")
    @Expose
    private Integer materialType;

    /**
     * Gson fills only the fields of the cover class whose names match the JSON keys. Extra keys
     * are ignored, and a missing object leaves this field null.
     */
    @SerializedName("longMainCover")
    @Expose
    private LongMainCover longMainCover;
    @SerializedName("squareMainCover")
    @Expose
    private SquareMainCover squareMainCover;
    @SerializedName("marketType")
    @Expose
    private Integer marketType;

    @SerializedName("isNew")
    @Expose
    private Integer isNew;

    @SerializedName("mainCover")
    @Expose
    private MainCover mainCover;
    @SerializedName("icon")
    @Expose
    private String icon;

    /**
     * This field has no SerializedName or Expose. A Gson built with
     * excludeFieldsWithoutExposeAnnotation therefore never reads or writes it. It starts false on
     * each new object, and in this class it changes only through setIsdowload.
     */
    private boolean isdowload;

    public boolean isIsdowload() {
        return isdowload;
    }

    public void setIsdowload(boolean isdowload) {
        this.isdowload = isdowload;
    }

    public String getPreviewBackgroundColor() {
        return previewBackgroundColor;
    }

    public void setPreviewBackgroundColor(String previewBackgroundColor) {
        this.previewBackgroundColor = previewBackgroundColor;
    }

    /**
     * Returns null when the key was absent. Comparing the result with == to another Integer
     * compares references, which matches by value only inside the small cached range of -128 to
     * 127.
     */
    public Integer getIAPPriceFloat() {
        return iAPPriceFloat;
    }

    public void setIAPPriceFloat(Integer iAPPriceFloat) {
        this.iAPPriceFloat = iAPPriceFloat;
    }

    public String getBundleId() {
        return bundleId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public String getIAPItemId() {
        return iAPItemId;
    }

    public void setIAPItemId(String iAPItemId) {
        this.iAPItemId = iAPItemId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPayitems() {
        return payitems;
    }

    public void setPayitems(String payitems) {
        this.payitems = payitems;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBinaryData() {
        return binaryData;
    }

    public void setBinaryData(String binaryData) {
        this.binaryData = binaryData;
    }

    public MainCover getMainCover() {
        return mainCover;
    }

    public void setMainCover(MainCover mainCover) {
        this.mainCover = mainCover;
    }

    public SquareMainCover getSquareMainCover() {
        return squareMainCover;
    }

    public void setSquareMainCover(SquareMainCover squareMainCover) {
        this.squareMainCover = squareMainCover;
    }

    public LongMainCover getLongMainCover() {
        return longMainCover;
    }

    public void setLongMainCover(LongMainCover longMainCover) {
        this.longMainCover = longMainCover;
    }

    public String getIconValue() {
        return iconValue;
    }

    public void setIconValue(String iconValue) {
        this.iconValue = iconValue;
    }

    /**
     * Returns the stored list itself, so changes made through the result change this object.
     */
    public List<Detailmage> getDetailmages() {
        return detailmages;
    }

    /**
     * Stores the given reference without copying, so later edits to the caller's list show up
     * here.
     */
    public void setDetailmages(List<Detailmage> detailmages) {
        this.detailmages = detailmages;
    }

    public String getDetailDescription() {
        return detailDescription;
    }

    public void setDetailDescription(String detailDescription) {
        this.detailDescription = detailDescription;
    }

    public Integer getIsNew() {
        return isNew;
    }

    public void setIsNew(Integer isNew) {
        this.isNew = isNew;
    }


    public Integer getIsVip() {
        return isVip;
    }

    public void setIsVip(Integer isVip) {
        this.isVip = isVip;
    }

    public Integer getColorful() {
        return colorful;
    }

    public void setColorful(Integer colorful) {
        this.colorful = colorful;
    }

    public Integer getUnlockType() {
        return unlockType;
    }

    public void setUnlockType(Integer unlockType) {
        this.unlockType = unlockType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public Integer getVer() {
        return ver;
    }

    public void setVer(Integer ver) {
        this.ver = ver;
    }

    public Integer getBlendMode() {
        return blendMode;
    }

    public void setBlendMode(Integer blendMode) {
        this.blendMode = blendMode;
    }

    public String getSloganBgColor() {
        return sloganBgColor;
    }

    public void setSloganBgColor(String sloganBgColor) {
        this.sloganBgColor = sloganBgColor;
    }

    public Integer getMarketType() {
        return marketType;
    }

    public void setMarketType(Integer marketType) {
        this.marketType = marketType;
    }

    public Integer getMaterialType() {
        return materialType;
    }

    public void setMaterialType(Integer materialType) {
        this.materialType = materialType;
    }

    public String getMarketUrl() {
        return marketUrl;
    }

    public void setMarketUrl(String marketUrl) {
        this.marketUrl = marketUrl;
    }

    public Integer getIsLimitedFree() {
        return isLimitedFree;
    }

    public void setIsLimitedFree(Integer isLimitedFree) {
        this.isLimitedFree = isLimitedFree;
    }

    /**
     * Shares its list the same way getDetailmages does: the live list comes back, and its elements
     * keep the types Gson gave them.
     */
    public List<Object> getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(List<Object> payInfo) {
        this.payInfo = payInfo;
    }


}
