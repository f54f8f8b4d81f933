/*
 * Jackson binds a task's JSON object onto these private fields by name through @JsonProperty; with
 * no setters, the values come from deserialization and are read through the getters.
 */
package ru.jaltario.post.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Tasks {

    @JsonProperty
    private Integer id;
    @JsonProperty
    private Integer tracks;
    @JsonProperty
    private String name;
    @JsonProperty
    private String description;
    @JsonProperty
    private String link;
    @JsonProperty
    private Integer albums;
    @JsonProperty
    private String style;
    @JsonProperty
    private Cover cover;

    public Integer getId() {
        return id;
    }

    public Integer getTracks() {
        return tracks;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    public Integer getAlbums() {
        return albums;
    }

    /**
     * Named without the get prefix; in the tests style carries three comma-separated parts, such
     * as "15.12.2026,Согласовать,no".
     */
    public String style() {
        return style;
    }

    public Cover getCover() {
        return cover;
    }
}
