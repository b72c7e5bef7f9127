package com.jaltanex.lib.database;

public final class R {
    private R() {
    }
}
