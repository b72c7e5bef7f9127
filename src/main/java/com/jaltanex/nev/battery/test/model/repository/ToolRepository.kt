/*
 * Wraps the cache-size lookup, cache clearing and JPEG saving as cold flows that each emit one
 * Result.Success. The work runs on Dispatchers.Default, and only when a collector subscribes.
 */
package com.jaltanex.nev.battery.test.model.repository

import android.content.Context
import android.graphics.Bitmap
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.utils.AppCacheMgr
import com.jaltanex.lib.utils.bmp.BitmapUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ToolRepository {

    suspend fun getTotalCacheSize(context: Context): Flow<Result<Long>> {
        return flow {
            emit(Result.Success(AppCacheMgr.getTotalCacheSize(context)))
        }.flowOn(Dispatchers.Default)
    }

    suspend fun clearAllCache(context: Context): Flow<Result<Boolean>> {
        return flow {
            // The clear call must return normally before true is emitted; if it throws, the
            // exception reaches the collector and no Result is emitted.
            AppCacheMgr.clearAllCache(context)
            emit(Result.Success(true))
        }.flowOn(Dispatchers.Default)
    }

    suspend fun saveBmpToJPG(bmp: Bitmap, savePath: String, fileName: String, recycle: Boolean): Flow<Result<String>> =
            flow {
                emit(Result.Success(BitmapUtils.saveBmpToJPG(bmp, savePath, fileName, recycle)))
            }.flowOn(Dispatchers.Default)

}
