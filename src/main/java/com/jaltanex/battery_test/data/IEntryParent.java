/*
 * Contract for menu rows that point at an EntryInfo by id. The defaults treat id 0 as none and
 * read notice text and images from the filled-in object, returning false while it is null.
 */
package com.jaltanex.battery_test.data;

public interface IEntryParent {
    int getEntryInfoId();

    void fillEntryInfo(EntryInfo entryInfo);

    EntryInfo getEntryInfo();

    default boolean hasEntryInfo() {
        return getEntryInfoId() != 0;
    }

    default boolean hasEntryInfoNotice() {
        EntryInfo info = getEntryInfo();
        return info != null && info.hasNoticeInfo();
    }

    default boolean hasJumperImage() {
        EntryInfo info = getEntryInfo();
        return info != null && info.hasImage();
    }
}
