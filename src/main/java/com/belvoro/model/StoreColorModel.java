/*
 * Constant stores a list of these as JSON in shared preferences.
 */
package com.belvoro.model;

/**
 * The category a saved coloring was made from, kept in the same order as the coloring files.
 */
public class StoreColorModel {
    public int ref_id;

    public StoreColorModel(int ref_id) {
        this.ref_id = ref_id;
    }
}
