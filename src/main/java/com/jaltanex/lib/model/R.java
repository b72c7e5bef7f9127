package com.jaltanex.lib.model;

public final class R {
    private R() {}
}
