/*
 * Keeps the car-type and menu tables in one database per language, stored in the directory
 * GlobalVar gives for that language. getInstance hands out one cached instance per language
 * string. reInsertCarData replaces every table from a downloaded CarMenuData tree, and the two
 * query methods read from those tables. Methods that touch data are synchronized per instance, so
 * a reload and a query on the same language cannot interleave.
 */
package com.jaltanex.lib.diagnosis.passenger.db

import com.jaltanex.lib.database.BaseXDb
import com.jaltanex.lib.diagnosis.app.GlobalVar
import com.jaltanex.lib.diagnosis.passenger.db.entity.CarClassic
import com.jaltanex.lib.diagnosis.passenger.db.entity.CarGroup
import com.jaltanex.lib.diagnosis.passenger.db.entity.CarKind
import com.jaltanex.lib.diagnosis.passenger.db.entity.Function
import com.jaltanex.lib.diagnosis.passenger.db.entity.ProductInfo
import com.jaltanex.lib.diagnosis.passenger.model.CarMenuData
import com.jaltanex.lib.diagnosis.tools.CarNamePinyinHelper
import com.jaltanex.lib.diagnosis.tools.PinyinGetter

import java.io.File

/**
 * 汽车服务的车型表和菜单表的数据库
 */
class CarMenuDb private constructor(private val lang: String) : BaseXDb() {
    override fun getDbDir(): File {
        return GlobalVar.getInstance().getCarMenuDir(lang)
    }

    override fun getDbName(): String {
        return DB_NAME
    }

    override fun getDBVersion(): Int {
        return DB_VERSION
    }

    @Synchronized
    fun reInsertCarData(data: CarMenuData?) {
        // Wipes every table first, so a null argument leaves the database empty rather than
        // unchanged.
        deleteAll()
        if (data == null) return
        val classicList = data.classicList
        if (classicList != null) {
            val groupList = ArrayList<CarGroup>()
            val kindList = ArrayList<CarKind>()
            for (classic in classicList) {
                val group = classic.groupList
                if (group != null) {
                    for (carGroup in group) {
                        // Copies the classic's id and name onto each group and each car, and the
                        // group's id and name onto each car, so rows can be queried without
                        // walking back up the tree.
                        carGroup.classicId = classic.classicId
                        carGroup.classicName = classic.name
                        groupList.add(carGroup)
                        val car = carGroup.carList
                        if (car != null) {
                            for (c in car) {
                                c.classicId = classic.classicId
                                c.classicName = classic.name
                                c.groupId = carGroup.groupId
                                c.groupName = carGroup.name
                                val pinyin = c.pinyin
                                val firstPinyin = c.firstPinyin
                                // Pinyin is derived only when either value is missing. The name
                                // goes through CarNamePinyinHelper.replaceWithRef before
                                // PinyinGetter produces the initials and the full spelling.
                                if (pinyin.isNullOrBlank() || firstPinyin.isNullOrBlank()) {
                                    val name =
                                        CarNamePinyinHelper.replaceWithRef(c.name)
                                    c.firstPinyin = PinyinGetter.getPinyinHead(name)
                                    c.pinyin = PinyinGetter.getPinyin(name)
                                }
                                kindList.add(c)
                            }
                        }
                    }
                }
            }
            // Rows are saved only after the walk finishes, so each group and car already carries
            // its copied parent fields.
            saveAll(classicList)
            saveAll(groupList)
            saveAll(kindList)
        }
        save(data.productInfo)
        val functions = data.functions
        if (functions != null) {
            saveAll(functions)
        }
    }

    @Synchronized
    fun getCarKindByPath(path: String): CarKind? {
        // Returns the first row whose car_path matches, or null when no row does.
        return query(CarKind::class.java)?.where("car_path", "=", path)?.findFirst()
    }

    @Synchronized
    fun getCarList(type: Int): List<CarKind>? {
        return query(CarKind::class.java)?.where("car_type", "=", type)?.findAll()
    }

    private fun deleteAll() {
        delete(ProductInfo::class.java)
        delete(CarClassic::class.java)
        delete(CarGroup::class.java)
        delete(CarKind::class.java)
        delete(Function::class.java)
    }

    companion object {
        private const val DB_NAME = "CarMenu.db"
        private const val DB_VERSION = 1
        private val dbMap = HashMap<String, CarMenuDb>()

        /**
         * Lookup and creation share one lock on the companion, so two threads asking for the same
         * language get the same instance.
         */
        fun getInstance(lang: String): CarMenuDb {
            synchronized(this) {
                var db = dbMap[lang]
                if (db == null) {
                    db = CarMenuDb(lang)
                    dbMap[lang] = db
                }
                return db!!
            }
        }
    }
}
