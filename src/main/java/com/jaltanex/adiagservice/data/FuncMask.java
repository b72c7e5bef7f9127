/*
 * Holds a function-mask configuration in two parts, base and special, each a FuncMaskItem with
 * hide and show lists, and turns it into JSON under the keys BASEFUNC and SPECFUNC. Callers add
 * entries with putFunction, which first picks the part by function type and then the list by list
 * type. toJsonString prunes the object in place before serializing it: empty lists and empty parts
 * become null.
 */
package com.jaltanex.adiagservice.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 功能屏蔽信息对象
 */
public class FuncMask implements Serializable {
    @JSONField(name = "BASEFUNC")
    private FuncMaskItem baseFunction;
    @JSONField(name = "SPECFUNC")
    private FuncMaskItem specialFunction;

    /**
     * Both parts start non-null, so putFunction works right after construction.
     */
    public FuncMask() {
        baseFunction = new FuncMaskItem();
        specialFunction = new FuncMaskItem();
    }

    public FuncMaskItem getBaseFunction() {
        return baseFunction;
    }

    /**
     * Only 0 selects the base part; any other value, negatives included, selects the special part.
     */
    private FuncMaskItem getItem(int functionType) {
        FuncMaskItem item;
        if (functionType == 0) {
            item = baseFunction;
        } else {
            item = specialFunction;
        }
        return item;
    }

    public void putFunction(int functionType, int listType, String function) {
        // For example, putFunction(1, 1, "X") adds "X" to the special part's show list. If that
        // part has been set to null, this throws NullPointerException.
        getItem(functionType).putFunction(listType, function);
    }

    public FuncMask setBaseFunction(FuncMaskItem baseFunction) {
        this.baseFunction = baseFunction;
        return this;
    }

    public FuncMaskItem getSpecialFunction() {
        return specialFunction;
    }

    public FuncMask setSpecialFunction(FuncMaskItem specialFunction) {
        this.specialFunction = specialFunction;
        return this;
    }

    public String toJsonString() {
        if (baseFunction != null) {
            // Pruning changes the fields themselves, so after this call the getters may return
            // null.
            setBaseFunction(baseFunction.releaseEmpty());
        }
        if (specialFunction != null) {
            setSpecialFunction(specialFunction.releaseEmpty());
        }
        // fastjson leaves null fields out by default, so a part that was pruned away has no key in
        // the output.
        return (baseFunction == null && specialFunction == null) ? null : JSON.toJSONString(this);
    }

    @Override
    public String toString() {
        return "\n    FuncMask{" +
                "\n        baseFunction=" + baseFunction +
                "\n        specialFunction=" + specialFunction +
                "\n    }FuncMask\n";
    }
}
