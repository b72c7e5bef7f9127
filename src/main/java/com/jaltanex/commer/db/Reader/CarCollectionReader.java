/*
 * Lists and deletes saved car collections in the attached database, filtering the list by menu
 * type.
 */
package com.jaltanex.commer.db.Reader;

import com.jaltanex.commer.data.CarCollection;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;

public class CarCollectionReader extends BaseDbReader {



    public CarCollectionReader() {
    }

    public List<CarCollection> getCollectionList(int exMenu) {
        List<CarCollection> ret;
        try{
            // The true flag sorts by time descending, newest first; an error or null result gives
            // an empty list.
            ret = this.mDb.selector(CarCollection.class).where("ex_menu","=",exMenu).orderBy("time",true).findAll();
        }catch (Exception e){
            e.printStackTrace();
            ret = null;
        }
        if(ret == null){
            ret = new ArrayList<>();
        }
        return ret;
    }

    /**
     * Deletes by id; an unknown id removes nothing, and errors are only printed.
     */
    public void deleteCollection(int id) {

        try {
            this.mDb.delete(CarCollection.class, WhereBuilder.b("id", "=", id));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




}
