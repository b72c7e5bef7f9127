/*
 * Fixed set of a link, a device string and a switch-mode flag, all set once in the constructor and
 * read back through package-private getters.
 */
package com.welrorel.vcilink.vcimanager;

/**
 * updateLink 消息的参数
 */
class LinkInfo {
    private final LinkBase link;
    private final String ind;
    private final boolean switchMode;

    LinkInfo(LinkBase link, String ind, boolean switchMode) {
        this.link = link;
        this.ind = ind;
        this.switchMode = switchMode;
    }

    LinkBase getLink() {
        return link;
    }

    String getInd() {
        return ind;
    }

    boolean getSwitchMode() {
        return switchMode;
    }
}
