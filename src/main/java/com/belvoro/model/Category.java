/*
 * Plain fields filled from either table; fields that a row lacks keep 0 or null.
 */
package com.belvoro.model;

/**
 * One category row, or with ref_id and imgName one sub_category (step) row.
 */
public class Category {
    public int id;
    public String name;
    public String imgName;
    public int fav;
    public String fill_image;
    public int ref_id;
}
