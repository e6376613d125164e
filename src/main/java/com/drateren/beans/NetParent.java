package com.drateren.beans;

/**
 * A wire record: MyToString() writes it, MyReadString(String) reads it back, MyPropToString()
 * names its fields in wire order ("a@b@c"). Fields inside a record are joined by "@"; several
 * records in one NetInfo.infoT are joined by "^". No escaping exists, so values never contain
 * "@", "^" or "&".
 */
public interface NetParent {

    String MyToString();

    String MyPropToString();

    void MyReadString(String s);
}
