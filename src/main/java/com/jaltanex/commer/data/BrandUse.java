/*
 * Database row for table brand_use that records how many times a brand was used under an ex_menu
 * value and when it was last used. The setters return this, so a row can be built in one chained
 * expression before it is saved. Only brandId and useCount can be read back through getters.
 */
package com.jaltanex.commer.data;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 品牌使用记录：使用次数与最近使用时间
 */
@Table(name = "brand_use")
public class BrandUse {
    /**
     * The database generates this key because autoGen is true, and the class has no setter for it.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "ex_menu")
    private int exMenu;
    @Column(name = "brand_id")
    private int brandId;
    @Column(name = "use_count")
    private int useCount;
    @Column(name = "last_use")
    private long lastUse;

    public BrandUse setExMenu(int exMenu) {
        this.exMenu = exMenu;
        return this;
    }

    public int getBrandId() {
        return brandId;
    }

    public BrandUse setBrandId(int brandId) {
        this.brandId = brandId;
        return this;
    }

    public int getUseCount() {
        return useCount;
    }

    public BrandUse setUseCount(int useCount) {
        this.useCount = useCount;
        return this;
    }

    public BrandUse setLastUse(long lastUse) {
        this.lastUse = lastUse;
        return this;
    }

    @Override
    public String toString() {
        // Prints the fields in a fixed order (exMenu, brandId, useCount, lastUse) and leaves out
        // id.
        return "BrandUse{" + exMenu + ", " + brandId + ", " + useCount + ", " + lastUse + '}';
    }
}
