package com.capgemini.app.bean;

import java.io.Serializable;

/**
 * Serializable record of one video holding a display name, duration, _size and a _data String, all
 * fixed by the constructor. Only duration and _data can be read back through getters.
 */
public class VideoBean implements Serializable {
    private String _display_name;
    private long duration;
    private long _size;
    private String _data;

    public VideoBean(String _display_name, long duration, long _size, String _data) {
        this._display_name = _display_name;
        this.duration = duration;
        this._size = _size;
        this._data = _data;
    }

    public long getDuration() {
        return duration;
    }

    public String get_data() {
        return _data;
    }
}
