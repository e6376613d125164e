// Stand-in for the IndexBar library (com.mcxtzhang.indexlib): what a list item tells the
// SuspensionDecoration: the group it belongs to and whether that group gets a header.
package com.mcxtzhang.indexlib.suspension;

public interface ISuspensionInterface {
    boolean isShowSuspension();

    String getSuspensionTag();
}
