/*
 * Gson-mapped news list item with an id, image, link, title, caption and writer title. It has only
 * getters, so its values are set at construction or by Gson.
 */
package zima.com.enpredictionfootball.datamodels;

import com.google.gson.annotations.SerializedName;

public class News {
    @SerializedName("n_id")
    private int n_id;
    @SerializedName("n_img")
    private String n_img;
    @SerializedName("n_link")
    private String n_link;
    @SerializedName("n_title")
    private String n_title;
    @SerializedName("figcaption")
    private String figcaption;
    @SerializedName("writer_title")
    private String writer_title;

    /**
     * The parameters come in a different order from the fields, with n_img and n_link before n_id,
     * so positional calls must follow this order. With no no-argument constructor, Gson builds
     * instances without running this one.
     */
    public News(String n_img, String n_link, int n_id, String n_title, String figcaption, String writer_title) {
        this.n_img = n_img;
        this.n_link = n_link;
        this.n_id = n_id;
        this.n_title = n_title;
        this.figcaption = figcaption;
        this.writer_title = writer_title;
    }

    public String getFigcaption() {
        return figcaption;
    }

    public int getN_id() {
        return n_id;
    }

    public String getN_img() {
        return n_img;
    }

    public String getN_link() {
        return n_link;
    }

    public String getN_title() {
        return n_title;
    }

    public String getWriter_title() {
        return writer_title;
    }
}
