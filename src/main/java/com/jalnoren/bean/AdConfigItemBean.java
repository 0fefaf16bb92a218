/*
 * Holds one ad slot's settings, filled through setters and passed around by the plugin and the
 * framework as the key for that slot; checkAd accepts only the format codes "2" and "4".
 */
package com.jalnoren.bean;

/**
 * Des: 广告配置项
 */
public class AdConfigItemBean {
    /**
     * 广告类型："2" 插页，"4" 激励
     */
    private String adFormat;
    private String adAppId;
    private String adUnitId;

    public String getAdFormat() {
        return adFormat;
    }

    public void setAdFormat(String adFormat) {
        this.adFormat = adFormat;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public void setAdAppId(String adAppId) {
        this.adAppId = adAppId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
