/*
 * Response carrying a list of AlbumItem, plus count and page values with Lombok-made accessors.
 */
package com.garbetra.lumeapps.api.response;

import com.garbetra.lumeapps.api.model.album.AlbumItem;

import java.util.ArrayList;

import lombok.Data;

@Data
public class AlbumResponse extends GenericResponse<ArrayList<AlbumItem>> {

    private int count;
    private int page;
}
