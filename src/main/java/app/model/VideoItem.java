/*
 * Holds one video's six text fields, matching the database columns; Serializable so it can travel
 * as an Intent extra, as CategoryItemClickListener sends it.
 */
package app.model;

import java.io.Serializable;

public class VideoItem implements Serializable {

    public String idOnline;
    public String title;
    public String viewCount;
    public String favoritCount;
    public String thumb;
    public String file;

    public VideoItem(VideoItem item) {
        this.idOnline = item.idOnline;
        this.title= item.title;
        this.favoritCount=item.favoritCount;
        this.viewCount =item.viewCount;
        this.file = item.file;
        this.thumb = item.thumb;
    }

    public VideoItem() {
    }
}
