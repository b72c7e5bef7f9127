package com.jaltanex.lib.diagnosis;

public final class R {
    private R(){}
}
