/*
 * Plain holder for one list row: the raw file name, its Uri, the shown name and whether its tone
 * is playing now.
 */
package com.gardeza.radhe.ringtons.model;

import android.net.Uri;

/**
 * One tone of res/raw, as the ringtone list shows it.
 */
public class RingtoneData {

    /**
     * Starts false and stays so until setIsPlay(true); the object fields start null until their
     * setters run.
     */
    private boolean isPlay;
    private String fileName;
    private Uri ringtone;
    private String ringtoneName;

    public boolean getIsPlay() {
        return isPlay;
    }

    public void setIsPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Uri getRingtone() {
        return ringtone;
    }

    public void setRingtone(Uri ringtone) {
        this.ringtone = ringtone;
    }

    public String getRingtoneName() {
        return ringtoneName;
    }

    public void setRingtoneName(String ringtoneName) {
        this.ringtoneName = ringtoneName;
    }
}
