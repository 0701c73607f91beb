/*
 * Holds one vehicle check photo: its module and scene codes, upload time and URL. Only module and
 * url can be read back; scene and uploadTime have setters only.
 */
package cn.com.obnoro.service_booking.biz.bean;

public class CheckCarBean {

    private int module;
    private int scene;
    private String uploadTime;
    private String url;

    public int getModule() {
        return module;
    }

    public void setModule(int module) {
        this.module = module;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
