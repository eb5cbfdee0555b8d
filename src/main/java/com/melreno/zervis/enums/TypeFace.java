/*
 * Maps each font constant to a font asset path and an index, and loads each font from the app's
 * assets the first time it is asked for. The loaded Typeface is kept in one shared cache that
 * every caller goes through. parse turns a stored index back into a constant.
 */
package com.melreno.zervis.enums;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public enum TypeFace {
  /**
   * Several constants share one file, such as BOOK and ROMAN both using Muli.ttf. Each constant
   * still gets its own cache entry.
   */
  TYPEFACE_AVENIR_BOOK(0, "fonts/Muli.ttf"), TYPEFACE_AVENIR_BLACK(1, "fonts/Muli-Bold.ttf"), TYPEFACE_AVENIR_HEAVY(2, "fonts/Muli-Bold.ttf"), TYPEFACE_AVENIR_LIGHT(3, "fonts/Muli-Light.ttf"),
        TYPEFACE_AVENIR_MEDIUM(4, "fonts/Muli-Medium.ttf"), TYPEFACE_AVENIR_ROMAN(5, "fonts/Muli.ttf"), TYPEFACE_QUICKSAND_BOLD(6, "fonts/Quicksand-Bold.ttf"), TYPEFACE_QUICKSAND_LIGHT(7, "fonts/Quicksand-Light.ttf"),
        TYPEFACE_QUICKSAND_MEDIUM(8, "fonts/Quicksand-Medium.ttf"), TYPEFACE_QUICKSAND_REGULAR(9, "fonts/Quicksand-Regular.ttf");

    /**
     * Keyed by constant and filled lazily. Entries are never removed, so each font is read from
     * assets at most once per process.
     */
    private static final Hashtable<TypeFace, Typeface> cache = new Hashtable<>();

    public static Typeface getTypeface(Context context, TypeFace typeface) {
        // Checking and loading happen under one lock, so two threads asking at once never both
        // load the same font.
        synchronized (cache) {
            if (!cache.containsKey(typeface)) {
                try {
                    cache.put(typeface, Typeface.createFromAsset(context.getAssets(), typeface.getPath()));
                } catch (Exception e) {
                    // A failed load stores nothing and returns null. A later call therefore tries
                    // the load again.
                    return null;
                }
            }
            return cache.get(typeface);
        }
    }

    private int index;
    private String path;

    TypeFace(int index, String path) {
        this.index = index;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public int getIndex() {
        return index;
    }

    public static TypeFace parse(int index) {
        switch (index) {
            case 0:
                return TYPEFACE_AVENIR_BOOK;
            case 1:
                return TYPEFACE_AVENIR_BLACK;
            case 2:
                return TYPEFACE_AVENIR_HEAVY;
            case 3:
                return TYPEFACE_AVENIR_LIGHT;
            case 4:
                return TYPEFACE_AVENIR_MEDIUM;
            case 5:
                return TYPEFACE_AVENIR_ROMAN;
            case 6:
                return TYPEFACE_QUICKSAND_BOLD;
            case 7:
                return TYPEFACE_QUICKSAND_LIGHT;
            case 8:
                return TYPEFACE_QUICKSAND_MEDIUM;
            case 9:
            // Any index outside 0 to 8, such as -1 or 42, also yields QUICKSAND_REGULAR.
            default:
                return TYPEFACE_QUICKSAND_REGULAR;
        }
    }
}
