/*
 * A volume in the directory response: its book and volume ids, its name and its ChapterDTO
 * entries.
 */
package com.beldebex.k17reader_sdk.Model;

import java.io.Serializable;
import java.util.List;

public class VolumeDTO implements Serializable {

    public static final long serialVersionUID = 2986974480202093282L;
    public Long bookId;
    public String volumeName;
    public Long volumeId;
    public List<ChapterDTO> chapterList;
}
