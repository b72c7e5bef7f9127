/*
 * Tracks brand usage records, keyed by ex_menu and brand id. Lookups return a fresh unsaved record
 * when none exists, so updateBrandUse(exMenu, brandId) either inserts a new row or bumps an
 * existing one, stamping the current time before saving.
 */
package com.jaltanex.commer.db.Reader;

import androidx.collection.SparseArrayCompat;

import com.jaltanex.commer.data.BrandUse;
import com.jaltanex.diag.utils.SLog;

import java.util.List;

public class BrandUseReader extends BaseDbReader {


    /**
     * Indexed by brand id; if two rows share a brand id under the same menu, the later one
     * replaces the earlier.
     */
    public SparseArrayCompat<BrandUse> getBrandUse(int exMenu){
        SparseArrayCompat<BrandUse> results = new SparseArrayCompat<>();
        try {
            List<BrandUse> list = this.mDb.selector(BrandUse.class).where("ex_menu","=",exMenu).findAll();
            if(list != null){
                for(BrandUse it:list){
                    results.put(it.getBrandId(),it);
                }
            }

        }catch (Exception e){
            SLog.d("getBrandUse error:"+SLog.parseException(e));
            e.printStackTrace();
        }
        return results;
    }

    public BrandUse getBrandUse(int exMenu,int brandId){
        BrandUse result;
        try {
            result = this.mDb.selector(BrandUse.class).where("ex_menu","=",exMenu).and("brand_id","=",brandId).findFirst();
        }catch (Exception e){
            result = null;
            e.printStackTrace();
        }
        // Never returns null; a missing row or a failed query gives a new record carrying only the
        // two keys.
        if(result == null){
            result = new BrandUse().setExMenu(exMenu).setBrandId(brandId);
        }
        return result;
    }

    public BrandUse createNewBrandUse(int exMenu,int brandId){
        BrandUse brandUse = this.getBrandUse(exMenu,brandId);
        // Stamps epoch milliseconds and adds one to the count of the found or fresh record;
        // nothing is saved here.
        brandUse.setLastUse(System.currentTimeMillis());
        brandUse.setUseCount(brandUse.getUseCount()+1);
        return brandUse;
    }

    /**
     * saveOrUpdate picks insert or update from the entity's id; errors are logged and swallowed.
     */
    public void updateBrandUse(BrandUse item){
        SLog.d("updateBrandUse brandUse = " + item);
        try {
            this.mDb.saveOrUpdate(item);
        }catch (Exception e){
            SLog.d("updateBrandUse error:"+SLog.parseException(e));
            e.printStackTrace();
        }
    }

    public void updateBrandUse(int exMenu,int brandId){
        this.updateBrandUse(this.createNewBrandUse(exMenu,brandId));
    }


}
