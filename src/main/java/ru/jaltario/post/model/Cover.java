/*
 * Jackson fills big from a task's nested cover object; the tests put a file URL there.
 */
package ru.jaltario.post.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Cover {

    @JsonProperty
    private String big;

    public String getBig() {
        return big;
    }
}
