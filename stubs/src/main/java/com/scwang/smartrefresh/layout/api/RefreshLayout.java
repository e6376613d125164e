// Stand-in for the SmartRefreshLayout 1.0 library (com.scwang.smartrefresh.layout): the refresh
// layout as its listeners and header/footer creators see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /**
     * Colours (resource ids) of the header and footer: the first is the background, the second
     * the text.
     */
    RefreshLayout setPrimaryColorsId(int... primaryColorId);
}
