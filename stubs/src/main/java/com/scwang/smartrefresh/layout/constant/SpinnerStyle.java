// Stand-in for the SmartRefreshLayout 1.0 library (com.scwang.smartrefresh.layout): how a header or
// footer moves as the content is pulled.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /** Moves along with the content, sliding in from the edge. */
    Translate
}
