/*
 * Wraps the list of vehicle check photos. The list is null until setPhotos runs.
 */
package cn.com.obnoro.service_booking.biz.bean;

import java.util.List;

public class CheckCarData {

    private List<CheckCarBean> photos;

    public List<CheckCarBean> getPhotos() {
        return photos;
    }

    public void setPhotos(List<CheckCarBean> photos) {
        this.photos = photos;
    }
}
