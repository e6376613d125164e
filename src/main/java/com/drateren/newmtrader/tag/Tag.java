/*
 * Base tag whose only state is the final integer code mType, set once at construction.
 */
package com.drateren.newmtrader.tag;

public class Tag {
    public final int mType;

    public Tag(int type) {
        mType = type;
    }
}
